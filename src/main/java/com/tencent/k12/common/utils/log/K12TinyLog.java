/*
 * TinyLog SDK backend whose level methods forward straight to Tlog. init() must run first: it
 * installs a compressed, unencrypted file logger rooted in shared storage with fourteen-day
 * expiry, hooks SDK errors into the throttled reportError, marks the class initialized and
 * schedules a cleanup pass thirty seconds later on the file thread. The initialized flag is
 * static, so every K12TinyLog instance reports ready once init() has run. getPackedFile and flush
 * look the file logger up by LOGGER_NAME and do nothing useful before init.
 */
package com.tencent.k12.common.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;
import com.tencent.tinylogsdk.file.FileLogConfig;
import com.tencent.tinylogsdk.file.FileLogger;

import java.io.File;
import java.util.Date;

public class K12TinyLog extends IK12Log {
    private static final String ROOT_DIR = FileUtils.getStorageDirectory() + File.separator + "Tencent/tiny/Logs";
    public static final String LOG_DIR = ROOT_DIR + File.separator + "tinylog/com.tencent.k12/TinyLog";
    public static final String PACKED_LOG_DIR = ROOT_DIR + File.separator + "tinypackedlog/com.tencent.k12/TinyLog";
    private static final String LOGGER_NAME = "k12_file_logger";
    /**
     * Null until StoragePermissionWaiter sets it to true; it is never set back to false.
     */
    static Boolean storagePermissionGranted;
    private static volatile boolean initialized = false;
    /**
     * Timestamp of the last forwarded SDK error, used by reportError to throttle.
     */
    private static long lastErrorReportTime = 0;

    public static void init() {
        TinyLog.initWithDefaultLogger(AppRunTime.getInstance().getApplication());

        FileLogConfig config = new FileLogConfig.FileBuilder()
                .withThread(false)
                .withBoarder(false)
                .compress(true)
                .crypt(false)
                .rootPath(ROOT_DIR)
                .outOfTime(14)
                .build();

        Log.i("K12Log", "file path " + config.rootPath);

        FileLogger fileLogger = new FileLogger(LOGGER_NAME, config);
        TinyLog.addLogger(fileLogger);
        TinyLog.setExceptionReporter(new TinyLogErrorReporter());
        // Set only after the file logger is added, so hasInit() never reports true while the
        // logger is still missing.
        initialized = true;
        scheduleCleanup();
    }

    static void reportError(int errorCode, Throwable t) {
        long now = System.currentTimeMillis();
        // Forwards at most one error per ten-second window and drops the rest: errors at 0 s, 5 s
        // and 11 s forward the first and third. The initial value of 0 lets the first error
        // through.
        if (now - lastErrorReportTime > 10000) {
            lastErrorReportTime = now;
            LogUtils.k("TinyLogError", "code %s throwable %s", errorCode, t == null ? "" : t.getMessage());
        }
    }

    public static File getPackedFile(String beginDate, String endDate) {
        FileLogger fileLogger = TinyLog.getFileLogger(LOGGER_NAME);
        // Returns null if init() has not yet registered the named file logger.
        if (null == fileLogger) {
            return null;
        }

        return fileLogger.packAll(beginDate, endDate, null);
    }

    @Override
    public boolean hasInit() {
        return initialized;
    }

    @Override
    public void v(String tag, String msg) {
        Tlog.v(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        Tlog.v(tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        Tlog.d(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        Tlog.d(tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        Tlog.i(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        Tlog.i(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        Tlog.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Tlog.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        Tlog.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Tlog.e(tag, msg, tr);
    }

    private static void scheduleCleanup() {
        // The delayed post keeps directory scanning off the caller and away from the start of
        // init.
        ThreadMgr.postToFileThread(new ExpiredLogCleaner(), 30 * 1000);
    }

    static void deleteExpiredLogs(String parentPath) {
        File root = new File(parentPath);
        File[] files = root.listFiles();
        // listFiles() returns null when the path is missing or not a directory, and an empty
        // directory has nothing to clean.
        if (files == null || files.length == 0)
            return;

        // Window runs from fourteen days ago to today, both formatted as yyyyMMdd, matching the
        // outOfTime(14) setting in init.
        String dateStr = MiscUtils.parseMilSecond2String(
                MiscUtils.getDateBefore(new Date(), 14).getTime(), "yyyyMMdd");
        String todayStr = MiscUtils.parseMilSecond2String(new Date().getTime(), "yyyyMMdd");
        LogUtils.i("TinyLog",  "delete time todayStr %s dateStr %s", todayStr, dateStr);
        for (int i = 0; i < files.length; i++) {
            // Null or unnamed entries are skipped because their names cannot be tested against the
            // date window.
            if (files[i] == null || TextUtils.isEmpty(files[i].getName())) {
                continue;
            }
            // Entries are expected to be named by date; any name outside the window, including a
            // name that does not parse as a date if isInTimeRange rejects it, is deleted as a
            // directory.
            if (!MiscUtils.isInTimeRange(dateStr, todayStr, files[i].getName())) {
                LogUtils.i("TinyLog", "delete log %s", files[i].getAbsolutePath());
                FileUtils.deleteDirectory(files[i].getAbsolutePath());
            }
        }
    }

    private static void waitForStoragePermission() {
        new Thread(new StoragePermissionWaiter()).start();
    }

    public static void flush() {
        FileLogger fileLogger = TinyLog.getFileLogger(LOGGER_NAME);
        // Before init() there is no file logger, so flushing is a silent no-op.
        if (null == fileLogger) {
            return;
        }
        fileLogger.flush();
    }
}
