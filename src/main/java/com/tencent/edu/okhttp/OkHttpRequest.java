/*
 * Wraps an OkHttp Call behind the Request interface, forwarding cancellation and its status
 * straight to the call; the client reference is only stored.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.Request;

import okhttp3.Call;

class OkHttpRequest implements Request {

    final OkHttpClient client;
    final Call call;

    OkHttpRequest(OkHttpClient client, Call call) {
        this.client = client;
        this.call = call;
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
