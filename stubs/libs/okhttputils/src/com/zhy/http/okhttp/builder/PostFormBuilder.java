/* Stand-in for hongyang okhttputils (com.zhy.http.okhttp), which is not served: only the members the app calls,
 * handed on to OkHttp. Callbacks run on the main thread. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A form POST; with files it is multipart/form-data. */
public class PostFormBuilder {
    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder url(String url) { this.url = url; return this; }
    public PostFormBuilder tag(Object tag) { this.tag = tag; return this; }
    public PostFormBuilder addHeader(String key, String value) { headers.put(key, value); return this; }
    public PostFormBuilder addParams(String key, String value) { params.put(key, value); return this; }
    public PostFormBuilder params(Map<String, String> params) { if (params != null) this.params.putAll(params); return this; }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) f.add(e.getKey(), e.getValue());
            body = f.build();
        } else {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) m.addFormDataPart(e.getKey(), e.getValue());
            for (int i = 0; i < files.size(); i++) {
                // Every file part is typed application/octet-stream, where okhttputils guesses the
                // type from the file name; no upload progress reaches inProgress here either,
                // while okhttputils reports it through a counting body.
                m.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1],
                        RequestBody.create(files.get(i), MediaType.parse("application/octet-stream")));
            }
            body = m.build();
        }
        Request.Builder b = new Request.Builder().url(url).post(body).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build(), 0);
    }
}
