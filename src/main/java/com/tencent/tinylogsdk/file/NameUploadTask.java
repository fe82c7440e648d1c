/*
 * A worker-thread task that checks a key upload, packs the logs the key selects into a zip named
 * with a timestamp under rootPath, and uploads it. otherFile is added only when it exists.
 * Exceptions are logged and reported with code 4.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;
import com.tencent.tinylogsdk.uploader.Uploader;

import java.io.File;

class NameUploadTask implements Runnable {
    final FileLogger logger;
    final String key;
    final Uploader.TinyUploadConfig config;
    final File otherFile;

    NameUploadTask(FileLogger logger, String key, Uploader.TinyUploadConfig config, File otherFile) {
        this.logger = logger;
        this.key = key;
        this.config = config;
        this.otherFile = otherFile;
    }

    @Override
    public void run() {
        try {
            if (logger.prepareNameUpload(key, config)) {
                // No separator is added between rootPath and the millis, so rootPath must end with
                // one for the zip to land inside it.
                String target = logger.fileLogConfig.rootPath + System.currentTimeMillis() + "-tinylog.zip";
                File zip;

                // If otherFile is null or missing, the shorter pack overload is used, so the zip
                // holds only the logs.
                if(otherFile != null && otherFile.exists()) {
                    zip = logger.pack(key, target, otherFile);
                } else {
                    zip = logger.pack(key, target);
                }

                // By this point prepareNameUpload has already merged the tags derived from the key
                // into config.tags.
                logger.uploader.upload(zip, config);
            }
        } catch (Exception ex) {
            Tlog.e("FileLogger", "upload failed", ex);
            TinyLog.report(4, ex);
        }
    }
}
