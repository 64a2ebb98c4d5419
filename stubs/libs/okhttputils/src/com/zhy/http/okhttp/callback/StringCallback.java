/* Stand-in for hongyang okhttputils (com.zhy.http.okhttp), which is not served: only the members the app calls,
 * handed on to OkHttp. Callbacks run on the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
