/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.widget;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;

/** Hands download events on to a handler it holds weakly, so a closed dialog is not kept alive. */
public class WeakFileDownloadListener implements OnFileDownloadListener {
    private final WeakReference<IDownloadEventHandler> ref;

    public WeakFileDownloadListener(IDownloadEventHandler handler) {
        ref = new WeakReference<>(handler);
    }

    @Override public void onStart() {
        IDownloadEventHandler h = ref.get();
        if (h != null) h.handleStart();
    }

    @Override public void onProgress(float progress, long total) {
        IDownloadEventHandler h = ref.get();
        if (h != null) h.handleProgress(progress);
    }

    @Override public boolean onCompleted(File file) {
        IDownloadEventHandler h = ref.get();
        return h == null || h.handleCompleted(file);
    }

    @Override public void onError(Throwable throwable) {
        IDownloadEventHandler h = ref.get();
        if (h != null) h.handleError(throwable);
    }
}
