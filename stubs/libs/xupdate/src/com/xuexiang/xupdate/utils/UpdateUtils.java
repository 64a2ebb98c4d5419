/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate.utils;

import android.content.Context;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.File;

public final class UpdateUtils {
    private UpdateUtils() {}

    /** A parsed answer: a new version goes to the prompt, none to noNewVersion, no entity is a 2006 parse error. */
    public static void processUpdateEntity(UpdateEntity updateEntity, String json, IUpdateProxy updateProxy) {
        if (updateEntity == null) {
            _XUpdate.onUpdateError(2006, "json:" + json);
        } else if (updateEntity.isHasUpdate()) {
            // Goes straight to findNewVersion with no check for a version the user chose to
            // ignore, unlike XUpdate, which reports an ignored version through noNewVersion.
            updateProxy.findNewVersion(updateEntity, updateProxy);
        } else {
            updateProxy.noNewVersion(null);
        }
    }

    /** The APK file name is the last path segment of the download URL, ending in .apk. */
    public static File getApkFileByUpdateEntity(UpdateEntity updateEntity) {
        String url = updateEntity != null ? updateEntity.getDownloadUrl() : null;
        if (url == null) url = "";
        int q = url.indexOf('?');
        if (q >= 0) url = url.substring(0, q);
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "update";
        if (!name.endsWith(".apk")) name = name + ".apk";
        String dir = updateEntity != null ? updateEntity.getApkCacheDir() : null;
        return dir != null ? new File(dir, name) : new File(name);
    }

    /** True when the APK goes to an app-private cache dir, where no storage permission is needed. */
    public static boolean isPrivateApkCacheDir(UpdateEntity updateEntity) {
        Context context = _XUpdate.getContext();
        String dir = updateEntity.getApkCacheDir();
        if (context == null || dir == null) return false;
        File ext = context.getExternalCacheDir();
        return dir.startsWith(context.getCacheDir().getAbsolutePath())
                || dir.startsWith(context.getFilesDir().getAbsolutePath())
                || (ext != null && dir.startsWith(ext.getParentFile().getAbsolutePath()));
    }
}
