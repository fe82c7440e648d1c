/*
 * Background task that reads the download error JSON asset and stores the parsed object in the
 * errorConfig field of the DownloadErrorConfig it was given.
 */
package com.tencent.edu.eduvodsdk.download.tvk;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.edu.utils.FileUtil;

import org.json.JSONObject;

class ErrorConfigLoadTask extends AsyncTask<Void, Void, Void> {

    final DownloadErrorConfig config;
    final Context context;

    ErrorConfigLoadTask(DownloadErrorConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on a pool thread; any read or parse failure stores an empty JSONObject instead, so
        // errorConfig is non-null once the task has finished.
        try {
            String content = FileUtil.getAssetFileContent(context, "edutxv/download_error.json");
            config.errorConfig = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
            config.errorConfig = new JSONObject();
        }

        return null;
    }
}
