/*
 * Writes log items through the native layer. On the first item it sets the native layer up with
 * the builder's root path, compression, encryption, size and retention values.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.log.LogItem;
import com.tencent.tinylogsdk.printer.Printer;
import com.tencent.tinylogsdk.util.JniInterface;

class NativeLogPrinter implements Printer {
    final FileLogConfig.FileBuilder builder;
    boolean initialized;

    NativeLogPrinter(FileLogConfig.FileBuilder builder) {
        this.builder = builder;
        initialized = false;
    }

    @Override
    public void println(LogItem item) {
        if (!initialized) {
            // The flag is set before init runs, so an init that throws is not tried again; build()
            // wraps this printer in a FilePrinter, whose drain thread is its only caller.
            initialized = true;
            JniInterface.setLogPath(builder.rootPath, builder.rootPath);
            JniInterface.init(builder.rootPath, builder.compressEnabled, builder.cryptEnabled, false, builder.logSize, builder.outOfTime);
        }

        JniInterface.log(builder.rootPath, item);
    }
}
