/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.service;

import android.content.Context;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;

/** Downloads the APK through the app's IUpdateHttpService; reports 4000 on failure and installs when allowed. */
public final class DownloadService {
    private static volatile boolean running;

    private DownloadService() {}

    public static boolean isRunning() {
        return running;
    }

    public static String defaultApkCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "xupdate").getAbsolutePath();
    }

    public static void stop() {
        running = false;
    }

    /**
     * Starts the download directly through the given http service, with no Android Service and no
     * progress notification, unlike XUpdate, where DownloadService is a Service that the prompter
     * binds to.
     */
    public static void start(final Context context, final UpdateEntity entity, IUpdateHttpService httpService,
                             final OnFileDownloadListener listener) {
        String url = entity.getDownloadUrl();
        if (url == null || url.isEmpty() || httpService == null) {
            _XUpdate.onUpdateError(4000, "download url is empty");
            if (listener != null) listener.onError(new IllegalStateException("download url is empty"));
            return;
        }
        if (entity.getApkCacheDir() == null) entity.setApkCacheDir(defaultApkCacheDir(context));
        File target = UpdateUtils.getApkFileByUpdateEntity(entity);
        target.getParentFile().mkdirs();
        running = true;
        httpService.download(url, target.getParent(), target.getName(), new IUpdateHttpService.DownloadCallback() {
            @Override public void onStart() {
                if (listener != null) listener.onStart();
            }

            @Override public void onProgress(float progress, long total) {
                if (listener != null) listener.onProgress(progress, total);
            }

            @Override public void onSuccess(File file) {
                running = false;
                boolean install = listener == null || listener.onCompleted(file);
                if (install && entity.isAutoInstall() && file != null) {
                    _XUpdate.startInstallApk(context, file, entity.getDownLoadEntity());
                }
            }

            @Override public void onError(Throwable throwable) {
                running = false;
                _XUpdate.onUpdateError(4000, throwable != null ? throwable.getMessage() : null);
                if (listener != null) listener.onError(throwable);
            }
        });
    }
}
