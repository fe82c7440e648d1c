/*
 * Holds one shared OkHttp client with 60-second timeouts and builds the two request kinds the
 * uploader needs: a streamed file upload that carries its tags in a header, and a JSON POST. Both
 * enqueue their call, so results arrive later through UploadCallback or LoggingCallback.
 */
package com.tencent.tinylogsdk.uploader;

import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtil {

    public static final String TAGGING_HEADER = "x-cos-tagging";
    private static final String TAG = "OkhttpUtil";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * Returns null when the file is null or missing, and in that case the listener is never
     * called.
     */
    public static Call uploadFile(String url, String method, Map<String, String> keyAndValues, File file, Uploader.UploadListener listener) {
        if (file == null || !file.exists()) {
            return null;
        }
        RequestBody requestBody = createRequestBody(MediaType.parse("application/octet-stream"), file, file.length(), listener);
        String value = encodeTags(keyAndValues);
        Request.Builder requestBuilder;
        // Only a method equal to "put", ignoring case, gives PUT. An empty method or any other
        // value, such as "GET", falls back to POST.
        if (TextUtils.isEmpty(method) || !"put".equals(method.toLowerCase())) {
            requestBuilder = new Request.Builder().url(url).post(requestBody);
        } else {
            requestBuilder = new Request.Builder().url(url).put(requestBody);
        }
        // A null tag map gives null and an empty map gives an empty string, and in both cases no
        // tagging header is added.
        if (!TextUtils.isEmpty(value)) {
            requestBuilder.addHeader(TAGGING_HEADER, value);
        }
        Request request = requestBuilder.build();
        Call call = CLIENT.newCall(request);
        call.enqueue(new UploadCallback(listener));
        return call;
    }

    public static void post(String url, String body, Callback callback) {
        // The body is sent as UTF-8 JSON, and the callback is wrapped so that failures are logged
        // before being forwarded.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        CLIENT.newCall(request).enqueue(new LoggingCallback(callback));
    }

    private static RequestBody createRequestBody(MediaType contentType, File file, long length, Uploader.UploadListener listener) {
        return new FileRequestBody(contentType, length, file, listener);
    }

    /**
     * Joins entries into URL-encoded key=value pairs separated by &, in the map's iteration order.
     * For example, {"path":"tiny","a b":"c"} becomes path=tiny&a+b=c.
     */
    private static String encodeTags(Map<String, String> keyAndValues) {
        if (keyAndValues == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = keyAndValues.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            stringBuilder.append(URLEncoder.encode(entry.getKey()));
            stringBuilder.append("=");
            stringBuilder.append(URLEncoder.encode(entry.getValue()));
            if (it.hasNext()) {
                stringBuilder.append("&");
            }
        }
        return stringBuilder.toString();
    }
}
