/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** @return true when the downloaded file may be installed at once */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
