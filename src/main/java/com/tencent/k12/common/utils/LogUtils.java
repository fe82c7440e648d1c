/*
 * Routes log messages at the levels below, choosing a path on each call from process and
 * initialization state held in shared static fields. The static initializer decides once whether
 * this is the cocos sub-process. There, each level method sends the thread-prefixed message to the
 * main process through SubProcessBridge. Elsewhere, once init() has built the log thread and the
 * logger reports hasInit(), the message is posted as a task to that thread and also handed to
 * FullLinkLogReportMgr. Before that, the call is posted again 3000 ms later on ThreadMgr's log
 * handler with its raw arguments. The verboseLocal methods skip the cocos check.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.log.IK12Log;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.subprocess.java.SubCocosThreadMgr;
import com.tencent.k12.subprocess.java.SubProcessBridge;

public class LogUtils {
    /**
     * Level codes sent across the bridge. The full-link reporter gets its own code as the fourth
     * argument instead, counting down from 5 for v through 4, 3 and 2 to 1 for e, with 0 for the
     * verboseLocal methods.
     */
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    /**
     * Both stay null until init() runs; the log methods post to logHandler once the logger has
     * initialized.
     */
    private static HandlerThread logThread;
    private static Handler logHandler;
    /**
     * Set once by the static initializer and not changed afterwards.
     */
    private static boolean sIsMainProcess;
    private static boolean sIsCocosProcess;
    /**
     * Volatile so that a logger assigned by init() on one thread is seen by logging threads; while
     * it is null, main-process calls are deferred.
     */
    static volatile IK12Log logger;


    static {
        // This default holds when no application context is available yet: the process then counts
        // as main and not cocos, so messages take the local logger path.
        sIsMainProcess = true;
        // Runs on first use of LogUtils, so the application must already be registered with
        // AppRunTime for the process check to happen.
        final Context app = AppRunTime.getInstance().getApplication();
        if(app == null)
        {
            Log.d("LogUtils init", "context is null");
        }
        else
        {
            String curProName = MiscUtils.getCurrentProcessName(app);
            sIsMainProcess = (app.getPackageName().equals(curProName));
            // Only an exact match on this process name switches the v, d, i, w and e methods to
            // the bridge path.
            if (curProName.equals("com.tencent.k12:cocos")){
                sIsCocosProcess = true;
            }
            Log.d("LogUtils init", "sIsMainProcess is " + sIsMainProcess);
        }
    }

    /**
     * Must run before main-process logs are written locally; calling it again starts a second log
     * thread and replaces both the handler and the logger.
     */
    public static void init() {
        // logHandler is created before logger is assigned, so a thread that sees an initialized
        // logger also sees logHandler.
        logThread = new HandlerThread("log_thread");
        // The thread must be started before getLooper(), which waits for the thread's looper and
        // returns null for a thread that has not started.
        logThread.start();
        logHandler = new Handler(logThread.getLooper());

        // IK12Log.build() supplies the logger; its hasInit() is checked on every log call, so
        // readiness depends on that object, not on this method returning.
        logger = IK12Log.build();
        Log.i("K12Log", String.format("K12 log init %s", logger));
    }

    /**
     * With a null msg the prefix still applies, logging "[main]null" when called on a thread named
     * main.
     */
    public static void v(final String tag, String msg) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                // Any bridge failure is only printed as a stack trace, and the message itself is
                // dropped.
                SubProcessBridge.subCallMainInterface.log(VERBOSE, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both conditions are needed: a built logger may still report hasInit() false, and the
            // call is then deferred just as it is before init().
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoVerboseMessageLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 5, null, null, 0L);
            } else {
                // Uses ThreadMgr's handler rather than logHandler, which may not exist yet; the
                // raw msg is passed, not the prefixed logMsg.
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new VerboseMessageLogTask(tag, msg), 3000L);
            }
        }
    }

    /**
     * String.format runs first on the caller's thread, so a bad pattern or a null msg throws here
     * before any routing.
     */
    public static void v(final String tag, String msg, Object... args) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), String
                .format(msg, args));
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(VERBOSE, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoVerboseLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 5, null, null, 0L);
            } else {
                // msg and args are passed unformatted to the deferred task.
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new VerboseLogTask(tag, msg, args), 3000L);
            }
        }
    }

    /**
     * The throwable is not sent across the bridge, so in the cocos process only the message is
     * passed on.
     */
    public static void v(final String tag, String msg, Throwable excp) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(VERBOSE, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoVerboseThrowableLogTask(tag, logMsg, excp));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 5, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new VerboseThrowableLogTask(tag, msg, excp), 3000L);
            }
        }
    }

    public static void d(final String tag, String msg) {
        // Unlike the other overloads, a null msg is dropped silently here.
        if (msg == null) {
            return;
        }
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(DEBUG, tag, logMsg);
            }catch (NullPointerException e) {
                // bridge to the main process not ready yet, retry later on the cocos thread
                Log.e("SubProcessLog", "no sSubCallMainDelegate, delay 1.5s");
                // Only this overload handles a missing bridge; the others print the exception and
                // drop the message. The delayed task gets the raw msg first, then the tag.
                SubCocosThreadMgr.getSubCocosThreadHandler().postDelayed(new DelayedDebugLogTask(msg, tag), 1500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                // Skips the post while logHandler has not been created.
                if (logHandler != null) {
                    logHandler.post(new InfoDebugLogTask(tag, logMsg));
                }
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 4, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new DebugLogTask(tag, msg), 3000L);
            }
        }
    }

    public static void d(final String tag, String msg, Object... args) {
        String logMsg = String
                .format("[%s]%s", Thread.currentThread().getName(), String.format(msg, args));
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(DEBUG, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoDebugMessageLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 4, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new DebugArgsLogTask(tag, msg, args), 3000L);
            }
        }
    }

    public static void d(final String tag, String msg, Throwable excp) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(DEBUG, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoDebugThrowableLogTask(tag, logMsg, excp));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 4, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new DebugThrowableLogTask(tag, msg, excp), 3000L);
            }
        }
    }

    public static void i(final String tag, String msg) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(INFO, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoTextLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 3, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new InfoStaticLogTask(tag, msg), 3000L);
            }
        }
    }

    public static void i(final String tag, String msg, Object... args) {
        String logMsg = String
                .format("[%s]%s", Thread.currentThread().getName(), String.format(msg, args));
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(INFO, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoMessageLogTask(tag, logMsg));
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new InfoArgsLogTask(tag, msg, args), 3000L);
            }
            // Reported to the full-link manager even when the log call is deferred, unlike the
            // other level methods, which report only after the logger is ready.
            FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 3, null, null, 0L);
        }
    }

    public static void i(final String tag, String msg, Throwable excp) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(INFO, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoThrowableLogTask(tag, logMsg, excp));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 3, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new InfoThrowableStaticLogTask(tag, msg, excp), 3000L);
            }
        }
    }

    public static void e(final String tag, String msg) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(ERROR, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoErrorLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 1, null, null, 0L);
            } else {
                // Errors logged before the logger is ready are delayed by the same 3000 ms as
                // other levels.
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new ErrorLogTask(tag, msg), 3000L);
            }
        }
    }

    public static void e(final String tag, String msg, Object ...args) {
        String logMsg = String
                .format("[%s]%s", Thread.currentThread().getName(), String.format(msg, args));
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(ERROR, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoErrorSwappedLogTask(logMsg, tag));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 1, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new ErrorArgsLogTask(tag, msg, args), 3000L);
            }
        }
    }

    public static void e(final String tag, String msg, Throwable excp) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(ERROR, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoErrorThrowableSwappedLogTask(logMsg, tag, excp));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 1, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new ErrorThrowableLogTask(tag, msg, excp), 3000L);
            }
        }
    }

    /**
     * Location overload: the bridge and the local task see only the tag and message. The full-link
     * report gets the raw msg without the thread prefix, the file name in place of the tag, the
     * line number as first argument and the function name.
     */
    public static void e(final String tag, String msg, String logFileName, int logLineNumber, String logFunctionName)
    {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(ERROR, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoErrorMessageLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(logLineNumber, msg, logFileName, 1, null, logFunctionName, 0L);
            } else {
                // The deferred task keeps all five arguments, so the location is still available
                // after the delay.
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new ErrorLocationLogTask(tag, msg, logFileName, logLineNumber, logFunctionName), 3000L);
            }
        }
    }

    /**
     * No cocos check: this always logs through the current process's logger, reporting level code
     * 0 with the call location, as the location overload of e does.
     */
    public static void verboseLocalWithLink(final String tag, String msg, String logFileName, int logLineNumber, String logFunctionName)
    {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (logger != null && logger.hasInit()) {
            logHandler.post(new InfoPairLogTask(tag, logMsg));
            FullLinkLogReportMgr.getInstance().reportLog(logLineNumber, msg, logFileName, 0, null, logFunctionName, 0L);
        } else {
            ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new PrintLocationLogTask(tag, msg, logFileName, logLineNumber, logFunctionName), 3000L);
        }
    }


    /**
     * The toast part needs a thread with a Looper, such as the main thread, because Toast requires
     * one; the info log goes out on every build.
     */
    public static void logAndShowToastInDebug(final String tag, String msg) {
        LogUtils.i(tag, msg);
        if (BuildDef.debug || KernelConfig.buildType == 1002) {
            Context context = AppRunTime.getInstance().getApplication();
            Toast.makeText(context, "[Debug提示]:" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the thread-prefixed text before testing the condition, so the formatting cost is paid
     * on every call, including calls that pass.
     */
    public static void assertCondition(boolean condition, String tag, String message){
        message = String.format("[%s]%s", Thread.currentThread().getName(), message);
        if(condition){
            return;
        }
        final String msg = buildCallerTag(message);
        // Needs init() to have run, since logHandler is otherwise null; unlike the level methods,
        // there is no logger check and no deferral.
        logHandler.post(new AssertFailedLogTask(tag, msg));
        // Also written to logcat directly through Log.wtf, so the failure is visible while the
        // queued task is still pending.
        Log.wtf(tag, msg);
        if (BuildDef.debug || KernelConfig.buildType == 1002) {
        }
    }

    public static void assertCondition(boolean condition, String tag, String message, Object ...args){
        // The message is formatted with args before the condition check, so a bad pattern throws
        // even when the condition holds.
        message = String.format("[%s]%s", Thread.currentThread().getName(), String.format(message, args));
        if(condition){
            return;
        }
        // Called directly here so that stack index 2 in buildCallerTag is the caller of
        // assertCondition.
        final String msg = buildCallerTag(message);
        logHandler.post(new AssertFailedAltLogTask(tag, msg));
        Log.wtf(tag, msg);
        if (BuildDef.debug || KernelConfig.buildType == 1002) {
        }
    }

    public static void w(final String tag, String msg) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(WARN, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoWarnLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 2, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new WarnLogTask(tag, msg), 3000L);
            }
        }
    }

    public static void w(final String tag, String msg, Object ...args) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), String.format(msg, args));
        if (sIsCocosProcess) {
            try {
                SubProcessBridge.subCallMainInterface.log(WARN, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoWarnAltLogTask(tag, logMsg));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 2, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new WarnLogArgsTask(tag, msg, args), 3000L);
            }
        }
    }

    public static void w(final String tag, String msg, Throwable exc) {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (sIsCocosProcess) {
            try {
                // As with the other Throwable overloads, only the prefixed message crosses the
                // bridge; the exception stays local.
                SubProcessBridge.subCallMainInterface.log(WARN, tag, logMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (logger != null && logger.hasInit()) {
                logHandler.post(new InfoWarnThrowableLogTask(tag, logMsg, exc));
                FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 2, null, null, 0L);
            } else {
                ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new WarnLogThrowableTask(tag, msg, exc), 3000L);
            }
        }
    }

    /**
     * 关键日志：按 info 级别记录；没有参数时 msg 原样记录，不做格式化
     */
    public static void k(final String tag, String msg, Object... args) {
        // Delegates to the two-argument i, so key logs follow its routing and full-link reporting
        // with level code 3; a null args array also takes the unformatted path.
        i(tag, (args == null || args.length == 0) ? msg : String.format(msg, args));
    }

    /**
     * 上传今天的日志文件
     */
    public static void uploadLog() {
        LogMgr.getInstance().uploadTodayLogFile(null);
    }

    /**
     * 进程结束时停止日志线程，已排队的日志先写完
     */
    public static void logTestStop() {
        if (logThread != null) {
            // Delayed messages are dropped and posts made after this return false, so log calls
            // made after this point are lost; logThread is null if init() never ran.
            logThread.quitSafely();
        }
    }

    /**
     * Like the other verboseLocal overloads, this skips the cocos check and reports full-link
     * level code 0; the Throwable goes only to the local task.
     */
    public static void verboseLocal (final String tag, String msg,  Throwable excp)
    {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (logger != null && logger.hasInit()) {
            logHandler.post(new InfoThrowableEntryLogTask(tag, logMsg, excp));
            FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 0, null, null, 0L);
        } else {
            ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new PrintThrowableLogTask(tag, msg, excp), 3000L);
        }
    }

    public static void verboseLocal (final String tag, String msg)
    {
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), msg);
        if (logger != null && logger.hasInit()) {
            logHandler.post(new InfoLogTask(tag, logMsg));
            FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 0, null, null, 0L);
        } else {
            ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new PrintLogTask(tag, msg), 3000L);
        }
    }

    public static void verboseLocal(final String tag, String msg, Object ...args) {
        // Formatting happens before the ready check, so a bad pattern throws on the caller's
        // thread.
        String logMsg = String.format("[%s]%s", Thread.currentThread().getName(), String.format(msg, args));
        if (logger != null && logger.hasInit()) {
            logHandler.post(new InfoLogEntryTask(tag, logMsg));
            FullLinkLogReportMgr.getInstance().reportLog(VERBOSE, logMsg, tag, 0, null, null, 0L);
        } else {
            ThreadMgr.getInstance().getLogThreadHandler().postDelayed(new PrintArgsLogTask(tag, msg, args), 3000L);
        }
    }

    /**
     * Prefixes the message with the calling class and method.
     *
     * @param msg The message from the caller.
     * @return The message prefixed with the caller's class and method name.
     */
    protected static String buildCallerTag(String msg) {
        // Index 0 is buildCallerTag itself and 1 is its direct caller, so 2 is one frame further
        // up. Called from assertCondition, it is the method that asserted, giving for example
        // "com.x.Foo.bar(): [main]msg". Adding a wrapper layer shifts this index by one.
        StackTraceElement elem = new Throwable().fillInStackTrace().getStackTrace()[2];
        return elem.getClassName() + "." + elem.getMethodName() + "(): " + msg;
    }
}
