/*
 * Only logs whether the state-report request got a reply. onResponse logs success for any HTTP
 * reply, whatever its status code.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ReportStateCallback implements Callback {
    final HttpUploader uploader;

    ReportStateCallback(HttpUploader httpUploader) {
        uploader = httpUploader;
    }

    public void onFailure(Call call, IOException e) {
        Tlog.i("HttpUploader", "reportState failed:" + e.getMessage());
    }

    public void onResponse(Call call, Response response) throws IOException {
        Tlog.i("HttpUploader", "reportState success");
    }
}
