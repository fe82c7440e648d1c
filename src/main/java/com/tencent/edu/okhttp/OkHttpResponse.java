/*
 * Adapts an OkHttp response to the Response interface. The enabled flag gates every accessor
 * except code(): when it is false, isSuccessful reports false and headers, stream, bytes and
 * string return null without touching the response. The body readers also return null when OkHttp
 * supplies no body.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.Response;
import com.tencent.edu.http.log.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

class OkHttpResponse implements Response {

    final OkHttpClient client;

    final okhttp3.Response response;

    /**
     * When false the response is treated as unusable, though code() still reports the real status.
     */
    final boolean enabled;

    OkHttpResponse(OkHttpClient client, okhttp3.Response response, boolean enabled) {
        this.client = client;
        this.response = response;
        this.enabled = enabled;
    }

    @Override
    public int code() {
        HttpLog.d("OkHttpClient", "responseCode is:%d", response.code());
        return response.code();
    }

    @Override
    public boolean isSuccessful() {
        return enabled && response.isSuccessful();
    }

    @Override
    public Map<String, List<String>> headers() {
        if (!enabled) return null;
        Headers headers = response.headers();
        // Builds a new mutable HashMap from the OkHttp multimap, so callers can change the
        // returned map without going through the Headers object.
        return new HashMap<>(headers.toMultimap());
    }

    /**
     * Each body accessor consumes the OkHttp body, which can be read only once, so use only one of
     * stream, bytes or string per response.
     */
    @Override
    public InputStream stream() {
        if (!enabled) return null;
        if (response.body() == null) return null;
        return response.body().byteStream();
    }

    @Override
    public byte[] bytes() {
        if (!enabled) return null;
        byte[] result = null;
        try {
            if (response.body() == null) return null;
            result = response.body().bytes();
        } catch (IOException e) {
            HttpLog.e("OkHttpClient", e.getMessage());
        }
        return result;
    }

    @Override
    public String string() {
        if (!enabled) return null;
        String result = null;
        try {
            if (response.body() == null) return null;
            result = response.body().string();
        } catch (IOException e) {
            HttpLog.e("OkHttpClient", e.getMessage());
        }
        return result;
    }
}
