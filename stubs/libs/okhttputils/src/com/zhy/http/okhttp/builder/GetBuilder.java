/* Stand-in for hongyang okhttputils (com.zhy.http.okhttp), which is not served: only the members the app calls,
 * handed on to OkHttp. Callbacks run on the main thread. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) { this.url = url; return this; }
    public GetBuilder tag(Object tag) { this.tag = tag; return this; }
    public GetBuilder addHeader(String key, String value) { headers.put(key, value); return this; }
    public GetBuilder addParams(String key, String value) { params.put(key, value); return this; }

    public RequestCall build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        Request.Builder b = new Request.Builder().url(u.build()).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build(), 0);
    }
}
