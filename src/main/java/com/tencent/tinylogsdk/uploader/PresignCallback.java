/*
 * Handles the reply from the presign endpoint. It reads the upload URL and HTTP method from the
 * JSON result and starts the file upload with them, attaching a PresignListener so the caller's
 * listener gets progress and the final result. A network failure goes straight to the caller's
 * listener as a failed response.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class PresignCallback implements Callback {
    final HttpUploader uploader;
    final Uploader.UploadListener listener;
    /**
     * The tag map sent with the presign request, reused as the upload's tagging header.
     */
    final Map params;
    final File file;
    /**
     * Holds the object key rather than the local file name, and PresignListener passes it to
     * reportState.
     */
    final String fileName;

    PresignCallback(HttpUploader httpUploader, Uploader.UploadListener listener, Map params, File file, String name) {
        uploader = httpUploader;
        this.listener = listener;
        this.params = params;
        this.file = file;
        fileName = name;
    }

    public void onFailure(Call call, IOException e) {
        Tlog.i("HttpUploader", "upload failed:" + e.getMessage());
        if (listener != null) {
            listener.onResponse(false, e.getMessage());
        }
    }

    /**
     * The body is parsed whatever the status code. Parse errors are printed and reported to the
     * listener as a failure; a missing file gets no response.
     */
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // Expects a body shaped like {"result":{"url":...,"httpMethod":...}}. A missing field
            // throws JSONException, which the catch below turns into a failed response.
            String json = response.body().string();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.getJSONObject("result");
            String url = result.getString("url");
            String httpMethod = result.getString("httpMethod");
            OkhttpUtil.uploadFile(url, httpMethod, params, file, new PresignListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResponse(false, e.getMessage());
            }
        }
    }

}
