/* Stand-in for XUpdate (com.xuexiang.xupdate), which is not served: only the members the app calls. */
package com.xuexiang.xupdate;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.util.Map;
import java.util.TreeMap;

/** One update run: check (POST unless isGet), parse, prompt, download. */
public class UpdateManager implements IUpdateProxy {
    private Context context;
    private final String url;
    private final Map<String, Object> params;
    private final boolean isGet;
    private IUpdateHttpService httpService;
    private final IUpdateChecker checker;
    private final IUpdateParser parser;
    private final IUpdatePrompter prompter;
    private final PromptEntity promptEntity;
    private final Runnable afterCheck;

    private UpdateManager(Builder b) {
        context = b.context;
        url = b.url;
        params = b.params;
        isGet = b.isGet;
        httpService = b.httpService != null ? b.httpService : XUpdate.get().getIUpdateHttpService();
        // The checker, parser and prompter come only from the builder and stay null if it never
        // set them, while XUpdate falls back to its default checker, parser and prompter.
        checker = b.checker;
        parser = b.parser;
        prompter = b.prompter;
        promptEntity = b.promptEntity;
        afterCheck = b.afterCheck;
    }

    @Override public Context getContext() { return context; }

    @Override public String getUrl() { return url; }

    @Override public IUpdateHttpService getIUpdateHttpService() { return httpService; }

    @Override public void update() {
        checker.checkVersion(isGet, url, params, this);
    }

    @Override public void onAfterCheck() {
        if (afterCheck != null) _XUpdate.runOnMain(afterCheck);
    }

    @Override public void noNewVersion(Throwable throwable) {
        checker.noNewVersion(throwable);
    }

    @Override public boolean isAsyncParser() { return parser.isAsyncParser(); }

    @Override public UpdateEntity parseJson(String json) throws Exception {
        UpdateEntity entity = parser.parseJson(json);
        if (entity != null && entity.getApkCacheDir() == null) {
            entity.setApkCacheDir(DownloadService.defaultApkCacheDir(context));
        }
        return entity;
    }

    /** Shows the prompt on the main thread. */
    @Override public void findNewVersion(final UpdateEntity updateEntity, final IUpdateProxy updateProxy) {
        _XUpdate.runOnMain(() -> prompter.showPrompt(updateEntity, updateProxy, promptEntity));
    }

    @Override public void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener) {
        DownloadService.start(context, updateEntity, httpService, listener);
    }

    @Override public void backgroundDownload() {}

    @Override public void cancelDownload() {
        if (httpService != null) httpService.cancelDownload(url);
        DownloadService.stop();
    }

    @Override public void recycle() {
        // The prompt is closed; a running download keeps its own references.
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Map<String, Object> params = new TreeMap<>();
        private boolean isGet;
        private IUpdateHttpService httpService;
        private IUpdateChecker checker;
        private IUpdateParser parser;
        private IUpdatePrompter prompter;
        private PromptEntity promptEntity = new PromptEntity();
        private Runnable afterCheck;

        Builder(Context context) { this.context = context; }

        public Builder updateUrl(String url) { this.url = url; return this; }
        public Builder params(Map<String, Object> params) { this.params.putAll(params); return this; }
        public Builder isGet(boolean isGet) { this.isGet = isGet; return this; }
        public Builder updateHttpService(IUpdateHttpService service) { this.httpService = service; return this; }
        public Builder updateChecker(IUpdateChecker checker) { this.checker = checker; return this; }
        public Builder updateParser(IUpdateParser parser) { this.parser = parser; return this; }
        public Builder updatePrompter(IUpdatePrompter prompter) { this.prompter = prompter; return this; }
        public Builder promptEntity(PromptEntity entity) { this.promptEntity = entity; return this; }
        /** Runs on the main thread once the check has its answer (or failed). */
        public Builder afterCheck(Runnable r) { this.afterCheck = r; return this; }

        public UpdateManager build() { return new UpdateManager(this); }

        public void update() { build().update(); }
    }
}
