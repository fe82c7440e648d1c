/*
 * Installs a process-wide uncaught exception handler that chains to the previous default handler
 * and registers with the native layer for crash notifications. Exceptions tagged as SDK-internal
 * are reported through TinyLog and swallowed. Any other throwable has its stack trace written by
 * native code into every file logger's directory. The handler then waits for native
 * acknowledgement before passing the throwable on. init must run once before any handling, because
 * it sets the report counter and saves the previous handler.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.file.FileLogger;
import com.tencent.tinylogsdk.formatter.DefaultStackTraceFormatter;
import com.tencent.tinylogsdk.log.LogInterface;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ExceptionHandler implements JniInterface.CrashCallBack, Thread.UncaughtExceptionHandler {

    private static final String TAG = "ExceptionHandler";
    private static final ExceptionHandler instance = new ExceptionHandler();
    /**
     * Counts SDK-internal reports across the process; it is created in install, so it stays null
     * until init runs.
     */
    private static AtomicInteger reportCount;
    private static AtomicInteger crashCount = new AtomicInteger(0);
    private static final int MAX_WAIT_TIMES = 10;
    private static final int MAX_REPORT_COUNT = 100;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Incremented once per non-internal crash, so each natively written crash log carries its own
     * id.
     */
    private int crashId = 0;

    public static void init() {
        instance.install();
    }

    private void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        reportCount = new AtomicInteger();
        JniInterface.bindCrashCallBack(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Only throwables that were not absorbed as SDK-internal reach the previously installed
        // handler.
        boolean hasHandled = handleException(e);
        if (!hasHandled) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean handleException(Throwable throwable) {
        if ((!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("##TINYEXCEPTION##"))
                || throwable instanceof TinyLogException) {
            // getAndIncrement keeps counting past the cap, so the 101st and later internal
            // exceptions are still swallowed but no longer reported.
            int tempCount = reportCount.getAndIncrement();
            if (tempCount < MAX_REPORT_COUNT) {
                TinyLog.report(-1, throwable);
            }
            return true;
        }
        try {
            crashId++;
            DefaultStackTraceFormatter stackTraceFormatter = new DefaultStackTraceFormatter();
            Iterator<Map.Entry<String, LogInterface>> iterator = TinyLog.getIterator();
            while (iterator.hasNext()) {
                LogInterface logInterface = iterator.next().getValue();
                if (logInterface instanceof FileLogger) {
                    FileLogger fileLogger = (FileLogger) logInterface;
                    // Each FileLogger gets the same crashId and formatted trace under its own
                    // rootPath, and crashCount rises once per write, so the wait below expects one
                    // acknowledgement per logger.
                    JniInterface.crashLog(fileLogger.getConfig().rootPath, crashId,
                            stackTraceFormatter.format(throwable.getStackTrace()));
                    crashCount.incrementAndGet();
                }
            }
            // Polls once a second for at most ten seconds and stops early once onCrashNotify has
            // brought crashCount back to zero.
            for (int i = 0; i < MAX_WAIT_TIMES && crashCount.get() != 0; i++) {
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCrashNotify(int crashId) {
        // Balances one increment made in handleException, then removes this handler from the
        // native callback list.
        crashCount.decrementAndGet();
        JniInterface.unBindCrashCallBack(this);
    }

}
