/*
 * Converts Bundle params and headers into string maps and sends them with the app's HTTP client,
 * turning its Callback into an OpenUrlCallback that receives a String result.
 */
package com.tencent.edu.webview.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.Response;

import java.util.HashMap;
import java.util.Map;

public class HttpUtil {

    public interface OpenUrlCallback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }

    public interface ResultCallback<T> {
        void get(T result);
    }

    /**
     * Sends the request through the app's HTTP client: params go into the query of a GET and the
     * form of a POST. The body text of a 2xx response reaches onSuccess, anything else onFailure.
     */
    public static void openUrl(Context context, String url, String method, Bundle params, Bundle headers,
                               final OpenUrlCallback<String> callback) {
        Callback httpCallback = new Callback() {
            @Override
            public void onSuccess(Response response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.string());
                } else {
                    callback.onFailure(new Exception("http code " + response.code()));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Throwables that are not Exceptions, such as Errors, are wrapped so the callback
                // still receives an Exception.
                callback.onFailure(error instanceof Exception ? (Exception) error : new Exception(error));
            }
        };
        Map<String, String> headerMap = toMap(headers);
        // The comparison ignores case, and any other method, including null, takes the GET path.
        if ("POST".equalsIgnoreCase(method)) {
            HttpClientFactory.getHttpClient().postForm(url, headerMap, toMap(params), httpCallback);
            return;
        }
        // Params are appended to any existing query: "a?x=1" with params {y: 2} becomes
        // "a?x=1&y=2", with keys and values percent-encoded by appendQueryParameter.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // toMap returns a HashMap, so the order of appended parameters is not defined.
        for (Map.Entry<String, String> entry : toMap(params).entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpClientFactory.getHttpClient().get(builder.build().toString(), headerMap, httpCallback);
    }

    private static Map<String, String> toMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // A null value becomes "", any other value becomes its toString, so Integer 5
                // gives "5"; a null bundle gives an empty map.
                map.put(key, value == null ? "" : value.toString());
            }
        }
        return map;
    }
}
