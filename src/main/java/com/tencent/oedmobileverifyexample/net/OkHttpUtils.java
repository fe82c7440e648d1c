/*
 * Keeps one instance, built at class load, holding one OkHttpClient with 10-second connect and
 * read timeouts. Both httpPost overloads build a POST with a JSON body and enqueue it. The
 * ICallback overload first wraps its callback in a ResponseCallbackAdapter, which serves as the
 * okhttp Callback.
 */
package com.tencent.oedmobileverifyexample.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous JSON posts over one shared client.
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpUtils instance = new OkHttpUtils();

    /**
     * Gets the response body text, or a fixed error text when the request failed.
     */
    public interface ICallback {
        void invoke(String result);
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    public void httpPost(String url, String json, Callback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // enqueue returns at once; OkHttp runs the call on its worker threads, so the callback
        // runs on one of those threads rather than on the caller's thread.
        client.newCall(request).enqueue(callback);
    }

    public void httpPost(String url, String json, ICallback callback) {
        httpPost(url, json, new ResponseCallbackAdapter(this, callback));
    }
}
