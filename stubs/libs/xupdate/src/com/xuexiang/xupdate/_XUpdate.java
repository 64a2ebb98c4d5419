/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Shared state of the updater: which URLs are being checked or prompted, and the failure listener. */
public final class _XUpdate {
    private static final Map<String, Boolean> CHECKING = new HashMap<>();
    private static final Map<String, Boolean> PROMPTING = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private _XUpdate() {}

    public static Context getContext() {
        return XUpdate.get().getContext();
    }

    public static synchronized void setCheckUrlStatus(String url, boolean checking) {
        CHECKING.put(url, checking);
    }

    public static synchronized boolean getCheckUrlStatus(String url) {
        Boolean b = CHECKING.get(url);
        return b != null && b;
    }

    public static synchronized void setIsPrompterShow(String url, boolean showing) {
        PROMPTING.put(url, showing);
    }

    public static synchronized boolean isPrompterShow(String url) {
        Boolean b = PROMPTING.get(url);
        return b != null && b;
    }

    public static void onUpdateError(int code) {
        onUpdateError(code, null);
    }

    /** Hands the failure to the listener on the main thread. */
    public static void onUpdateError(int code, String message) {
        final UpdateError error = new UpdateError(code, message);
        final OnUpdateFailureListener listener = XUpdate.get().getOnUpdateFailureListener();
        // With no failure listener set, this stub drops the error; XUpdate itself starts with a
        // default failure listener in place.
        if (listener == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onFailure(error);
        } else {
            MAIN.post(() -> listener.onFailure(error));
        }
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }

    /** Hands the APK to the system installer; reports 5000 when no installer takes it. */
    public static boolean startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        try {
            // This stub ignores the downloadEntity argument and starts the installer intent
            // itself; XUpdate passes the file and the entity on to its install listener.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            onUpdateError(5000, e.getMessage());
            return false;
        }
    }
}
