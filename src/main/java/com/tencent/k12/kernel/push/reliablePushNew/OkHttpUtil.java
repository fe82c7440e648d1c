/*
 * Lazily created singleton that wraps one OkHttpClient with 10 second connect and read timeouts.
 * httpPost builds a JSON POST and enqueues it, so it returns at once and the response or failure
 * reaches the given okhttp3 Callback.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 可靠推送拉取用的 http 工具，一个进程共用一个 OkHttpClient
 */
public class OkHttpUtil {
    /**
     * The charset in the media type sets how RequestBody.create encodes the JSON string.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile OkHttpUtil instance;

    /**
     * Shared by every call, so all posts reuse its connection pool and timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 异步 post 一段 json，结果回调在 okhttp 的线程
     */
    public void httpPost(String url, String json, Callback callback) {
        // enqueue runs the call asynchronously. Exceptions and HTTP errors arrive through the
        // callback, not as throws here.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * One-method callback that takes a result string.
     */
    public interface ICallback {
        void invoke(String result);
    }
}
