/*
 * A worker-thread task that checks a time-range upload, packs the logs in the range into a zip
 * named with a timestamp under rootPath, and uploads it. otherFile is added only when it exists.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.uploader.Uploader;

import java.io.File;

class RangeUploadTask implements Runnable{
    final FileLogger logger;
    final long startTime;
    final long endTime;
    final Uploader.TinyUploadConfig config;
    final File otherFile;

    RangeUploadTask(FileLogger logger, long startTime, long endTime, Uploader.TinyUploadConfig config, File otherFile) {
        this.logger = logger;
        this.startTime = startTime;
        this.endTime = endTime;
        this.config = config;
        this.otherFile = otherFile;
    }

    @Override
    public void run() {
        try{
            if (logger.prepareRangeUpload(startTime, endTime, config)) {
                // No separator is added between rootPath and the millis, so rootPath must end with
                // one for the zip to land inside it.
                String target = logger.fileLogConfig.rootPath + System.currentTimeMillis() + "-tinylog.zip";
                File zip;

                // If otherFile is null or missing, the shorter pack overload is used, so the zip
                // holds only the logs.
                if(otherFile != null && otherFile.exists()) {
                    zip = logger.pack(startTime, endTime, target, otherFile);
                } else {
                    zip = logger.pack(startTime, endTime, target);
                }

                // By this point prepareRangeUpload has already merged the start and end tags into
                // config.tags.
                logger.uploader.upload(zip, config);
            }
        } catch (Exception ex) {
            // Unlike the other upload tasks, this one prints the stack trace instead of logging
            // through Tlog, then still reports with code 4.
            ex.printStackTrace();
            TinyLog.report(4, ex);
        }

    }
}
