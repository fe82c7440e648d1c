/*
 * Runs on the logger's worker thread. It checks the key and config, packs every log the key
 * selects, together with otherFile, into a zip named with a timestamp under rootPath, and uploads
 * it. Any exception is logged and reported with code 4 and does not escape.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;
import com.tencent.tinylogsdk.uploader.Uploader;
import com.tencent.tinylogsdk.util.Packer;

import java.io.File;

class NameUploadAllTask implements Runnable {
    final FileLogger logger;
    final String key;
    final Uploader.TinyUploadConfig config;

    final File otherFile;

    NameUploadAllTask(FileLogger logger, String key, Uploader.TinyUploadConfig config, File otherFile) {
        this.logger = logger;
        this.key = key;
        this.config = config;
        this.otherFile = otherFile;
    }

    @Override
    public void run() {
        try {
            if (logger.prepareNameUpload(key, config)) {
                // The name is rootPath followed directly by the epoch millis and "-tinylog.zip",
                // so rootPath needs a trailing separator for the zip to sit inside it.
                String target = logger.fileLogConfig.rootPath + System.currentTimeMillis() + "-tinylog.zip";
                File zip;

                // Calls Packer directly rather than the logger's synchronized packAll, and passes
                // otherFile as given, without the exists check that NameUploadTask makes.
                zip = Packer.packAll(logger.fileLogConfig.rootPath, key, target, otherFile);
                logger.uploader.upload(zip, config);
            }
        } catch (Exception ex) {
            Tlog.e("FileLogger", "upload failed", ex);
            TinyLog.report(4, ex);
        }
    }
}
