/*
 * Holds the settings for file logging and builds them through FileBuilder. FileBuilder clamps the
 * size and retention values into range, resolves the root directory, and installs a FilePrinter
 * over a NativeLogPrinter as the printer. The constructor then copies the builder's normalized
 * values into public fields and fixes the file prefix and suffix to the constants below.
 */
package com.tencent.tinylogsdk.file;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.log.LogConfig;
import com.tencent.tinylogsdk.util.Tools;

public class FileLogConfig extends LogConfig {
    /**
     * build() replaces any logSize outside 1..50 with 5.
     */
    public static final int MAX_LOG_SIZE = 50;
    public static final int DEFAULT_LOG_SIZE = 5;
    public static final int MIN_LOG_SIZE = 1;

    /**
     * Retention is in days; build() replaces any value outside 1..365 with 7.
     */
    public static final int DEFAULT_OUT_OF_TIME = 7;
    public static final int MAX_OUT_OF_TIME = 365;
    public static final int MIN_OUT_OF_TIME = 1;

    public static final String DATE_PATTERN = "yyyyMMdd";

    public static final String FILE_PREFIX = "tinylog_";
    public static final String FILE_SUFFIX = ".log";

    public static class FileBuilder extends LogConfig.Builder<FileBuilder> {
        protected boolean compressEnabled = true;
        protected boolean cryptEnabled = true;
        protected int outOfTime = DEFAULT_OUT_OF_TIME;
        /**
         * Starts at 0, which is below MIN_LOG_SIZE, so if logSize() is never called build() sets
         * it to DEFAULT_LOG_SIZE.
         */
        protected int logSize;
        protected String rootPath;

        public FileBuilder rootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        public FileBuilder logSize(int size) {
            logSize = size;
            return this;
        }

        public FileBuilder crypt(boolean crypt) {
            this.cryptEnabled = crypt;
            return this;
        }

        public FileBuilder compress(boolean compress) {
            this.compressEnabled = compress;
            return this;
        }

        public FileBuilder outOfTime(int days) {
            outOfTime = days;
            return this;
        }

        @Override
        public FileLogConfig build() {
            applyDefaults();

            // For example, logSize(0) and logSize(60) both end as 5, while logSize(20) stays 20.
            if (logSize < MIN_LOG_SIZE || logSize > MAX_LOG_SIZE) {
                logSize = DEFAULT_LOG_SIZE;
            }

            if (outOfTime < MIN_OUT_OF_TIME || outOfTime > MAX_OUT_OF_TIME) {
                outOfTime = DEFAULT_OUT_OF_TIME;
            }

            // This must happen before the printer is made, because NativeLogPrinter reads
            // builder.rootPath when it logs its first item.
            rootPath = Tools.getPath(rootPath, TinyLog.appContext);
            // The native printer keeps this builder, not the config, so it reads the builder's
            // fields as they are at that first item.
            printer = new FilePrinter(new NativeLogPrinter(this));

            return new FileLogConfig(this);
        }
    }

    public long logSize;
    public String rootPath;
    public String filePrefix;
    public String fileSuffix;
    public boolean compress;
    public boolean crypt;
    public int outOfTime;

    protected FileLogConfig(FileBuilder builder) {
        super(builder);

        rootPath = builder.rootPath;
        // The builder's int is widened to long here.
        logSize = builder.logSize;
        filePrefix = FILE_PREFIX;
        fileSuffix = FILE_SUFFIX;
        compress = builder.compressEnabled;
        crypt = builder.cryptEnabled;
        outOfTime = builder.outOfTime;
    }
}
