/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/** Global configuration: the HTTP service and the failure listener; newBuild starts one check. */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private Context context;
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;

    private XUpdate() {}

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public IUpdateHttpService getIUpdateHttpService() {
        return httpService;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public OnUpdateFailureListener getOnUpdateFailureListener() {
        return failureListener;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
