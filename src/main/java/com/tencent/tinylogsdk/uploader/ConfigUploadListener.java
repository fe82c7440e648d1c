/*
 * Passes upload progress and the final result to the caller's listener in an upload config, then
 * deletes the local file and reports failures. On success the caller gets a download link built
 * from the config's file name instead of the server message.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.TinyLog;

import java.io.File;
import java.net.URLEncoder;

class ConfigUploadListener implements Uploader.UploadListener {
    final Uploader uploader;
    final Uploader.UploadConfig config;
    final File file;

    ConfigUploadListener(Uploader uploader, Uploader.UploadConfig uploadConfig, File file) {
        this.uploader = uploader;
        config = uploadConfig;
        this.file = file;
    }

    public void onProgress(long total, long rest) {
        if (config.listener != null) {
            config.listener.onProgress(total, rest);
        }
    }

    public void onResponse(boolean result, String msg) {
        if (config.listener != null) {
            try {
                if (result) {
                    // The file name is URL-encoded so it can sit in the query string, and the
                    // server's own message is dropped on success.
                    String response = "http://download.example/log/cgi/downloadLog?filename="
                            + URLEncoder.encode(config.fileName);
                    config.listener.onResponse(result, response);
                } else {
                    config.listener.onResponse(result, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The file is deleted whether the upload succeeded or failed, and even when no caller
        // listener is set.
        if (file != null && file.exists()) {
            file.delete();
        }
        // Failures go to TinyLog.report with code 4 and the server message.
        if (!result) {
            TinyLog.report(4, new Exception("upload error:" + msg));
        }
    }
}
