/*
 * Holds the download error settings as JSON; loadErrorConfig starts an ErrorConfigLoadTask on
 * AsyncTask's shared thread pool, which later assigns errorConfig.
 */
package com.tencent.edu.eduvodsdk.download.tvk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

class DownloadErrorConfig {

    JSONObject errorConfig;

    void loadErrorConfig(Context appContext) {
        ErrorConfigLoadTask configLoadTask = new ErrorConfigLoadTask(this, appContext);
        configLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    String getErrorText(int errorCode) {
        return "";
    }

}
