/*
 * Passes the asynchronous HTTP result to the waiting download thread by storing the response or
 * the error in the runnable's volatile fields, which startTaskDownload polls every 500 ms.
 */
package com.tencent.edu.download.download.http;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.Response;
import com.tencent.edu.utils.EduLog;

class ResponseCallback implements Callback {
    final HttpDownloadRunnable runnable;

    ResponseCallback(HttpDownloadRunnable _runnable) {
        runnable = _runnable;
    }

    @Override
    public void onSuccess(Response response) {
        EduLog.i(HttpDownloadRunnable.LOG_TAG, "request success");
        runnable.response = response;
    }

    @Override
    public void onFailure(Throwable t) {
        EduLog.i(HttpDownloadRunnable.LOG_TAG, "request fail");
        runnable.failure = t;
    }
}
