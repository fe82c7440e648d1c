/*
 * Wraps an OkHttp callback so that failures are first written to the Android error log. Both
 * failures and responses are then forwarded to the wrapped callback when it isn't null.
 */
package com.tencent.tinylogsdk.uploader;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class LoggingCallback implements Callback {
    final Callback callback;

    LoggingCallback(Callback callback) {
        this.callback = callback;
    }

    public void onFailure(Call call, IOException e) {
        Log.e("OkhttpUtil", e.getMessage());
        if (callback != null) {
            callback.onFailure(call, e);
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        if (callback != null) {
            callback.onResponse(call, response);
        }
    }
}
