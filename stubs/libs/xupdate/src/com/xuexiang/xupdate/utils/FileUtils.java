/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {}

    public static boolean isFileExists(File file) {
        return file != null && file.exists() && file.isFile();
    }
}
