/*
 * Entry point for log file uploads. The TinyUploadConfig overload asks for a presigned URL over a
 * tiny channel and falls back to HttpUploader when no channel is set or the channel fails. The
 * UploadConfig overload uploads straight to a known URL and deletes the file afterwards. After a
 * successful upload, the tiny path reports the log state over the same TinylogPb.
 */
package com.tencent.tinylogsdk.uploader;

import android.text.TextUtils;

import com.tencent.tiny.TinyChannel;
import com.tencent.tinylogPb.PbTinylog;
import com.tencent.tinylogPb.TinylogPb;

import java.io.File;
import java.util.Map;

public class Uploader {

    private static final String TAG = "uploader";

    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String PATH = "path";
    public static final String TINY = "tiny";
    public static final String HTTP = "http";

    HttpUploader httpUploader = new HttpUploader();

    /**
     * Returns without calling the listener when the file is null or missing.
     */
    public void upload(File file, TinyUploadConfig config) {
        if (file == null || !file.exists()) {
            return;
        }
        // With no channel, the whole upload goes through HTTP, and HttpUploader tags the path as
        // http.
        if (config.channel == null) {
            httpUploader.upload(file, config.subPath, config.fileName, config.tags, config.listener);
            return;
        }
        // Writes into the caller's tag map, which must be non-null and mutable on this path.
        config.tags.put(PATH, TINY);
        TinylogPb tinylogPb = new TinylogPb();
        tinylogPb.setTinyChannel(config.channel);
        // The key is built from the sub-path and file name. It is sent both when asking for the
        // URL and later in the state report.
        String key = TinylogPb.getkey(config.subPath, config.fileName);
        tinylogPb.reqUploadUrl(
                key,
                config.tags,
                new TinyPresignCallback(this, key, config, tinylogPb, file)
        );

    }

    /**
     * Sends the key as the log file name, and LogStateCallback only logs the outcome and reports
     * errors.
     */
    void reportLogState(TinylogPb tinylogPb, String fileName) {
        tinylogPb.logStateReport(PbTinylog.LogStateReportReq.newBuilder()
                .setLogFileName(fileName).build(), new LogStateCallback(this));
    }

    /**
     * Uploads the file to the url of the config; the file is deleted once the upload finishes.
     */
    public void upload(File file, UploadConfig config) {
        if (!validateConfig(file, config)) {
            return;
        }
        // ConfigUploadListener passes results to config.listener and deletes the file once the
        // response arrives.
        UploadListener listener = new ConfigUploadListener(this, config, file);
        try {
            OkhttpUtil.uploadFile(config.url, config.method, config.tags, file, listener);
        } catch (Exception e) {
            // An exception while building or enqueuing the request becomes a failed response, so
            // the file is deleted in this case too.
            listener.onResponse(false, e.getMessage());
        }
    }

    /**
     * Checks run in a fixed order and only the first problem is reported; for example, an empty
     * url together with a missing file gives "url is null". A null config returns false with no
     * listener to notify.
     */
    private boolean validateConfig(File file, UploadConfig config) {
        boolean validate = true;
        String message = null;
        if (config == null) {
            validate = false;
            message = "uploadConfig is null";
        } else if (TextUtils.isEmpty(config.url)) {
            validate = false;
            message = "url is null";
        } else if (file == null || !file.exists()) {
            validate = false;
            message = "file is null";
        } else if (TextUtils.isEmpty(config.method)) {
            validate = false;
            message = "method is null";
        } else if (TextUtils.isEmpty(config.fileName)) {
            validate = false;
            message = "fileName is null";
        }

        if (!validate && config != null && config.listener != null) {
            config.listener.onResponse(false, message);
        }
        return validate;
    }

    /**
     * total is the declared body length and rest is the number of bytes not yet written.
     */
    public interface UploadListener {
        void onProgress(long total, long rest);

        void onResponse(boolean result, String msg);
    }

    /**
     * Describes an upload to a known URL, and tags, when set, are sent in the tagging header.
     */
    public static class UploadConfig {
        public String url;
        public String method;
        public String fileName;
        public UploadListener listener;
        public Map<String, String> tags;

        public UploadConfig(String url, String method, String fileName, Map<String, String> tagKeyAndValues,
                            UploadListener listener) {
            this.url = url;
            this.method = method;
            this.fileName = fileName;
            this.listener = listener;
            this.tags = tagKeyAndValues;
        }

        public UploadConfig(String url, String method, String fileName, UploadListener listener) {
            this.url = url;
            this.method = method;
            this.fileName = fileName;
            this.listener = listener;
            this.tags = null;
        }

        /**
         * This form also sends no tagging header.
         */
        public UploadConfig(String url, String fileName, UploadListener listener) {
            this.url = url;
            this.method = "put";  // 默认为PUT方法
            this.fileName = fileName;
            this.listener = listener;
            this.tags = null;
        }
    }

    /**
     * Describes a tiny-channel upload. A null channel sends it over HTTP instead, and the tags map
     * is written to on both paths.
     */
    public static class TinyUploadConfig {
        public TinyChannel channel;
        public String subPath;
        public String fileName;
        public UploadListener listener;
        public Map<String, String> tags;

        public TinyUploadConfig(TinyChannel channel, String subPath, String fileName, UploadListener listener,
                                Map<String, String> tagKeyAndValues) {
            this.channel = channel;
            this.subPath = subPath;
            this.fileName = fileName;
            this.listener = listener;
            this.tags = tagKeyAndValues;
        }
    }
}
