/*
 * Abstract logging front with five level methods, each with and without a Throwable, plus a static
 * factory that picks a concrete backend. build() reads the mode persisted under "k12_log" and
 * forces TINY when the channel has WNS disabled or the build is debug. Every instance registers a
 * CscUpdateObserver for "csc_update", so remote config can rewrite the stored mode between builds.
 * Csc combines a remote enable flag with a per-user random bucket that is drawn once and
 * persisted, so the grayscale decision stays stable across launches.
 */
package com.tencent.k12.common.utils.log;

import android.util.Log;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login2.K12Channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

/**
 * 日志接口的封装
 */
public abstract class IK12Log {

    /**
     * Source-retention int constants rather than an enum, so stored values round-trip through
     * UserDB as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int WNS = 0;
        int TINY = 1;
        int WNS_TINY = 2;
    }

    /**
     * 设置日志模式
     * @param logMode IK12Log.Mode.WNS等
     */
    public static void setLogMode(@Mode int logMode) {
        Log.i("IK12Log", String.format("set log mode %s", logMode));
        // The value written here is what getLogMode() and therefore build() read; the current
        // logger instance is not replaced by this call.
        UserDB.writeValueAsync("k12_log", logMode, null);
    }

    /**
     * 获取日志模式
     * @return Mode.WNS Mode.TINY
     */
    public static int getLogMode() {
        return UserDB.readIntValue("k12_log");
    }

    public static int getOnceRandomNum() {
        // -1 is the marker for "never drawn", which isInGrayscale checks with randomNum < 0 before
        // drawing and storing a bucket.
        return UserDB.readIntValue("random_log", -1);
    }

    public static void writeOnceRandomNum(int randomNum) {
        UserDB.writeValue("random_log", randomNum);
    }

    public static IK12Log build() {
        int logMode = getLogMode();

        // This override beats any stored mode, so debug builds and non-WNS channels always get
        // K12TinyLog regardless of CSC.
        if (!K12Channel.isEnableWns() || BuildDef.debug) {
            logMode = Mode.TINY;
        }
        String type;
        // This switch only chooses the label that is logged; the backend is picked by the second
        // switch.
        switch (logMode) {
            case Mode.WNS:
                type = "user wns";
                break;
            case Mode.TINY:
                type = "use tiny";
                break;
            case Mode.WNS_TINY:
                type = "double log";
                break;
            default:
                type = "double log";
                break;
        }
        LogUtils.i("IK12Log", "log mode %s", type);
        IK12Log log;
        switch (logMode) {
            case Mode.WNS:
                log = new K12WnsLog();
                break;
            case Mode.TINY:
                log = new K12TinyLog();
                break;
            case Mode.WNS_TINY:
                log = new K12WnsTinyLog();
                break;
            // Any unrecognised stored mode falls back to the WNS backend.
            default:
                log = new K12WnsLog();
                break;
        }
        return log;
    }

    abstract public void v(String tag, String msg);

    abstract public void v(String tag, String msg, Throwable tr);

    abstract public void d(String tag, String msg);

    abstract public void d(String tag, String msg, Throwable tr);

    abstract public void i(String tag, String msg);

    abstract public void i(String tag, String msg, Throwable tr);

    abstract public void w(String tag, String msg);

    abstract public void w(String tag, String msg, Throwable tr);

    abstract public void e(String tag, String msg);

    abstract public void e(String tag, String msg, Throwable tr);

    public IK12Log() {
        // Registration happens per instance, so a K12WnsTinyLog, which builds two more loggers
        // inside, adds three observers.
        EventMgr.getInstance().addEventObserver("csc_update", new CscUpdateObserver(this));
    }

    /**
     * 是否初始化
     *
     * @return true：已初始化，可正常生成日志；false：还未初始化, 调d/i/w/e方法日志不会生成
     */
    abstract public boolean hasInit();

    public static class Csc {
        public static final String MODULE_NAME = "log";
        public static final String ENABLE_TINY_KEY = "enable_tiny";
        public static final String GRAY_SCALE_KEY = "android_gray_scale";

        public static boolean enable() {
            // Both CSC keys are queried on every call; only an enable_tiny value of exactly 1 lets
            // the grayscale check run.
            boolean enable = CSCMgr.getInstance().queryInt(MODULE_NAME, ENABLE_TINY_KEY) == 1;
            LogUtils.i("IK12Log", String.format("enable %s", enable));
            if (!enable)
                return false;

            return isInGrayscale(CSCMgr.getInstance().queryInt(MODULE_NAME, GRAY_SCALE_KEY));
        }

        private static boolean isInGrayscale(int scale) {
            int randomNum = getOnceRandomNum();
            if (randomNum < 0) {
                // nextInt(99) yields 0 to 98, and the draw is stored so the same user stays in the
                // same bucket afterwards.
                randomNum = new Random().nextInt(99);
                writeOnceRandomNum(randomNum);
            }
            LogUtils.i("IK12Log", "checkInGrayscale randomNum %s scale %s", randomNum, scale);
            // Inclusive comparison: with bucket 37, scale 50 passes and scale 30 fails; scale 0
            // admits only bucket 0, scale 98 or more admits everyone, and a negative scale admits
            // no one.
            return randomNum <= scale;
        }
    }



}
