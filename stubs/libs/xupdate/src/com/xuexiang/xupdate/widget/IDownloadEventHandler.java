/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.widget;

import java.io.File;

public interface IDownloadEventHandler {
    void handleStart();

    void handleProgress(float progress);

    boolean handleCompleted(File apkFile);

    void handleError(Throwable throwable);
}
