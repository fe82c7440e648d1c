/*
 * Turns an OkHttp upload reply into a listener result. Only HTTP status 200 counts as success, and
 * the response's status message, or the exception message on failure, is passed along.
 */
package com.tencent.tinylogsdk.uploader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class UploadCallback implements Callback {
    final Uploader.UploadListener listener;

    UploadCallback(Uploader.UploadListener uploadListener) {
        listener = uploadListener;
    }

    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onResponse(false, e.getMessage());
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        if (listener != null) {
            // A 201 or 204 reply is therefore passed on as a failure.
            if (response.code() == 200) {
                listener.onResponse(true, response.message());
            } else {
                listener.onResponse(false, response.message());
            }
        }
    }
}
