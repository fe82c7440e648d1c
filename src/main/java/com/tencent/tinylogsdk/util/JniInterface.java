/*
 * Bridges the Java side of the logger to the native "filelog" library, which is loaded when the
 * class is initialised. Static wrappers route calls to native methods on one shared instance,
 * splitting long text first and skipping calls with an empty target, tag or crash text. Native
 * code reports back through the static onCrashNotify, which fans out to the registered
 * CrashCallBack objects. It also reports through onExceptionReport, which forwards native errors
 * to TinyLog.report.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;
import com.tencent.tinylogsdk.log.LogItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class JniInterface {

    public static final String TAG = "JniInterface";

    static {
        System.loadLibrary("filelog");
    }

    public native void jlogN(String jname, int nLogLevel, long timeStamp, String str);

    /**
     * Strings of MAX_LOG_LENGTH characters or more are passed to Tools.stringSpilt, and each
     * resulting piece is written as its own native call with the original level and timestamp.
     */
    public static void log(String key, LogItem logItem) {
        String log = logItem.toString();
        if (log.length() < MAX_LOG_LENGTH) {
            instance.jlogN(key, logItem.logLevel(), logItem.time(), log);
        } else {
            String[] logList = Tools.stringSpilt(log, MAX_LOG_LENGTH);
            for (String item : logList) {
                instance.jlogN(key, logItem.logLevel(), logItem.time(), item);
            }
        }
    }

    public native String jpack(String jname, long begin, long end, String target);

    /**
     * An empty target returns null without any native call; an empty zipFileName selects the
     * native variant that takes no explicit archive name.
     */
    public static String pack(String key, long begin, long end, String target, String zipFileName) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        if (TextUtils.isEmpty(zipFileName)) {
            return instance.jpack(key, begin, end, target);
        } else {
            return instance.jpackA(key, begin, end, target, zipFileName);
        }
    }

    public native String jpackA(String jname, long begin, long end, String target, String zipFileName);

    public native String jpackAll(String jname, long begin, long end, String target);

    public native String jpackAllA(String jname, long begin, long end, String target, String zipFileName);

    public static String packAll(String key, long begin, long end, String target, String zipFileName) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        if (TextUtils.isEmpty(zipFileName)) {
            return instance.jpackAll(key, begin, end, target);
        } else {
            return instance.jpackAllA(key, begin, end, target, zipFileName);
        }
    }

    public native void jsetLogPath(String tag, String path);

    /**
     * Sets the path first, then initialises native exception reporting with the same key.
     */
    public static void setLogPath(String key, String path) {
        instance.jsetLogPath(key, path);
        instance.jexceptionReportInit(key);
    }

    public native void jsetOption(String tag, boolean writeLogsToLogcat,
                                  boolean writeHeaderInfo, boolean openDefaultThread, int logOutMilis);

    public native void jsetLogOutOfTime(String tag, int min);

    /**
     * Applies the output options before the expiry value, both keyed by the same tag.
     */
    public static void init(String tag, boolean writeLogsToLogcat, boolean writeHeaderInfo,
                            boolean openDefaultThread, int logOutMilis, int outOfDate) {
        instance.jsetOption(tag, writeLogsToLogcat, writeHeaderInfo, openDefaultThread, logOutMilis);
        instance.jsetLogOutOfTime(tag, outOfDate);
    }

    public native void jcrashLog(String tag, int crashId, String crashLog);

    /**
     * Empty crash text is dropped; longer text is split the same way as in log, with every piece
     * sharing the same crashId.
     */
    public static void crashLog(String key, int crashId, String crashLog) {
        if (TextUtils.isEmpty(crashLog)) return;
        if (crashLog.length() < MAX_LOG_LENGTH) {
            instance.jcrashLog(key, crashId, crashLog);
        } else {
            String[] logList = Tools.stringSpilt(crashLog, MAX_LOG_LENGTH);
            for (String item : logList) {
                instance.jcrashLog(key, crashId, item);
            }
        }
    }

    public native void jflush(String tag);

    public static void flush(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            instance.jflush(tag);
        }
    }

    public native void jexceptionReportInit(String logPath);

    /**
     * Length threshold shared by log and crashLog for deciding when to split text.
     */
    private static final int MAX_LOG_LENGTH = 15000;

    /**
     * Holds the callbacks that onCrashNotify notifies; bindCrashCallBack and unBindCrashCallBack
     * add and remove entries.
     */
    public List<CrashCallBack> crashCallBackList;

    public interface CrashCallBack {
        void onCrashNotify(int crashCount);
    }

    public static void bindCrashCallBack(CrashCallBack crashCallBack) {
        instance.crashCallBackList.add(crashCallBack);
    }

    public static void unBindCrashCallBack(CrashCallBack crashCallBack) {
        instance.crashCallBackList.remove(crashCallBack);
    }

    private JniInterface() {
        crashCallBackList = new ArrayList<>();
    }

    /**
     * Assigned by the later static block; static initialisers run in source order, so the library
     * is loaded before the instance exists.
     */
    public static JniInterface instance;

    static {
        instance = new JniInterface();
    }

    /**
     * Every callback registered at the time of the call receives the same crashID.
     */
    public static void onCrashNotify(int crashID) {
        Tlog.i(TAG, "JniInterface收到了crashID:" + crashID);
        for (CrashCallBack item : instance.crashCallBackList) {
            item.onCrashNotify(crashID);
        }
    }

    /**
     * Wraps the native message in a new Exception so that TinyLog.report receives it together with
     * the native status code.
     */
    public static void onExceptionReport(int laststatus, String message) {
        Log.i(TAG, "code:" + laststatus + "c++模块异常" + message);
        TinyLog.report(laststatus, new Exception("c++模块异常" + message));
    }
}
