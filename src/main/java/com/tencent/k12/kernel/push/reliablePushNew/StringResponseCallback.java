/*
 * Adapts an OkHttp callback to OkHttpUtil.ICallback, which receives a single string: the response
 * body on success, or a fixed error text on failure.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StringResponseCallback implements Callback {
    final OkHttpUtil util;
    final OkHttpUtil.ICallback callback;

    StringResponseCallback(OkHttpUtil util, OkHttpUtil.ICallback callback) {
        this.util = util;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.invoke("数据错误");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and closes it, so the body cannot be read
        // again.
        callback.invoke(response.body().string());
    }
}
