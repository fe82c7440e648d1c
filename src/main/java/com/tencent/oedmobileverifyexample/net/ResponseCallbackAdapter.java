/*
 * Adapts OkHttp's asynchronous Callback to OkHttpUtils.ICallback. It hands over either the
 * response body as text or a fixed error string when the call fails.
 */
package com.tencent.oedmobileverifyexample.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallbackAdapter implements Callback {

    final OkHttpUtils utils;
    final OkHttpUtils.ICallback callback;

    ResponseCallbackAdapter(OkHttpUtils utils, OkHttpUtils.ICallback callback) {
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.invoke("数据错误");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any HTTP status reaches here, so error bodies are delivered as text too.
        callback.invoke(response.body().string());
    }
}
