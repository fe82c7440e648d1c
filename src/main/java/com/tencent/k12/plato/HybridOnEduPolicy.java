/*
 * Decides whether the app must fall back from its Native implementation and counts runtime
 * exceptions toward that switch. exceptionOccurred schedules a log upload, reports the exception,
 * then keeps a rolling count in the rn_policy Settings group and writes a forbid marker once the
 * count passes the allowed limit. getForbidNativeType combines that marker with the SDK level, a
 * forced-test flag, debug builds and CSC gating, returning 0 when Native may be used.
 */
package com.tencent.k12.plato;

import android.os.Build;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.impl.AppConfigManager;
import com.tencent.edu.framework.settings.Settings;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONArray;

// 是否强制禁用K12内的Native实现，使用了Plato
public class HybridOnEduPolicy {
    // 禁用Native的类型，默认0是没有禁用，使用Native实现
    public static final int FORBID_TYPE_SDK_VERSION = 1;
    public static final int FORBID_TYPE_CSC = 2;
    public static final int FORBID_TYPE_BUNDLE_VERSION = 3;

    private static final String TAG = "[PLT]HybridOnEduPolicy";

    private static final String KEY_FORCE_PLATO_TEST = "force_plato_test";              // 如果是强制Plato平台，那么永远使用Native实现
    private static final String KEY_EXCEPTION_COUNT = "exception_count";                // 如果发生异常，那么就会累加，超出阈值之后，关闭Native实现
    private static final String KEY_LAST_EXCEPTION_TIME = "last_exception_count_time";  // 如果距离上次发生异常已经超过24小时，那么累计的异常次数就会清零，然后重新计数
    private static final String KEY_EXCEPTION_COUNT_BUNDLE_VERSION = "exception_count_bundle_version";      // 记录被禁用Native的Bundle版本，大于等于0时禁用Native
    private static final String KEY_ALLOW_EXCEPTION_COUNT = "allow_exception_count_count";                  // 先查看CSC，然后是默认值，如果累计异常次数超出这个数值，那么就关闭Native

    private static final String RN_POLICY_GROUP = "rn_policy";

    private static HybridOnEduPolicy INSTANCE = new HybridOnEduPolicy();

    private Runnable mUploadRunnable = new LogUploadTask(this);;

    public static HybridOnEduPolicy getInstance() {
        return INSTANCE;
    }

    public void exceptionOccurred(String errorInfo) {
        EduLog.e(TAG, "exceptionOccurred:" + errorInfo);

        scheduleLogUpload();

        reportRNException(errorInfo);

        // The limit comes from app config with a default of 3; a negative limit turns counting
        // off.
        final long allowExceptionCount = AppConfigManager.getInstance().getLong(KEY_ALLOW_EXCEPTION_COUNT, 3);
        final int forbidBundleVersion = Settings.getInt(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT_BUNDLE_VERSION, -1);
        
        EduLog.e(TAG, "csc allowExceptionCount:" + allowExceptionCount);
        EduLog.e(TAG, "forbidBundleVersion:" + forbidBundleVersion);

        // 如果已经设置了该版本已经禁用的，那么就直接返回了
        if (allowExceptionCount < 0 || forbidBundleVersion >= 0) {
            return;
        }

        int exceptionCount = Settings.getInt(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT, 0);
        // With no stored time the default is now, so the first exception never triggers the
        // 24-hour reset.
        long lastExceptionTime = Settings.getLong(RN_POLICY_GROUP, KEY_LAST_EXCEPTION_TIME, System.currentTimeMillis());
        EduLog.e(TAG, "exceptionCount:" + exceptionCount);
        EduLog.e(TAG, "lastExceptionTime:" + lastExceptionTime);

        // 86400 * 1000 ms is 24 hours; an older last exception restarts the count at zero before
        // this one is added.
        if (System.currentTimeMillis() - lastExceptionTime > 86400L * 1000L) {
            EduLog.e(TAG, "last exception occurred is too long ago, exceptionCount reset to 0");
            exceptionCount = 0;
        }

        exceptionCount++;

        // With the default limit 3, exceptions each within 24 hours of the previous are stored as
        // counts 1, 2 and 3, and the fourth writes the forbid version instead.
        if (exceptionCount <= allowExceptionCount) {
            Settings.put(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT, exceptionCount);
            Settings.put(RN_POLICY_GROUP, KEY_LAST_EXCEPTION_TIME, System.currentTimeMillis());
        } else {
            // 写入禁用版本号，下次就不会再使用Native的HomePage了
            int forbidVer = 0;
            EduLog.e(TAG, "exceptionCount > cscAllowExceptionCount forbidVer:" + forbidVer);
            // Writing 0 makes the version non-negative, which stops further counting above and
            // makes isBundleVersionForbidden true; count and time are cleared.
            Settings.put(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT_BUNDLE_VERSION, forbidVer);
            Settings.put(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT, 0);
            Settings.put(RN_POLICY_GROUP, KEY_LAST_EXCEPTION_TIME, 0);
        }


    }

    public static void forcePlatoNativeTest(boolean force) {

        Settings.put(RN_POLICY_GROUP, KEY_FORCE_PLATO_TEST, force ? 1 : 0);
    }

    public static int getForbidNativeType() {
        // Below API 18 (JELLY_BEAN_MR2) Native is forbidden before any override is considered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return FORBID_TYPE_SDK_VERSION;
        }

        // The forced-test flag or a debug build returns 0 ahead of the CSC and bundle checks.
        if (isForceRNNativeTest() || EduFramework.isBuildDebug()) {
            return 0;
        }

        if (isCSCForbidNative()) {
            return FORBID_TYPE_CSC;
        }

        if (isBundleVersionForbidden()) {
            return  FORBID_TYPE_BUNDLE_VERSION;
        }

        return 0;
    }

    /**
     * Returns false, allowing Native, for launch mode 0, for mode 2 when the uin divides evenly by
     * gated_launch_type_mod, and for mode 3 when the uin ends with a listed suffix; any other
     * mode, a miss, or an exception such as a non-numeric uin returns true.
     */
    private static boolean isCSCForbidNative() {

        try {
            int launchMode = CSCMgr.getInstance().queryInt("reactnative", "gated_launch_mode", 0);
            EduLog.i(TAG, "isCSCForbidNative launchMode:" + launchMode);
            if (launchMode == 0) { // 全量原生
                return false;
            } else if (launchMode == 2) { // uin尾取模灰度
                int launchTypeMod = CSCMgr.getInstance().queryInt("reactnative", "gated_launch_type_mod");
                String uin = EduFramework.getAccountManager().getUin();
                EduLog.i(TAG, "isCSCForbidNative uin:" + uin + " launchTypeMod:" + launchTypeMod);
                long u = Long.parseLong(uin);

                // The nonzero check avoids division by zero; uin 12345 with mod 5 leaves 0 and
                // allows Native.
                if (launchTypeMod != 0 && u % launchTypeMod == 0) {
                    return false;
                }
            } else if (launchMode == 3) { // uin尾号灰度
                String uin = EduFramework.getAccountManager().getUin();
                String launchLastNumbers = CSCMgr.getInstance().queryString("reactnative", "gated_launch_last_numbers");
                EduLog.i(TAG, "isCSCForbidNative uin:" + uin + " launchLastNumbers:" + launchLastNumbers);

                // The setting is a JSON array of suffix strings; with ["5","37"], uin 1037 ends
                // with "37" and allows Native.
                JSONArray jsonArray = new JSONArray(launchLastNumbers);

                for (int i = 0; i < jsonArray.length(); i++) {
                    String number = jsonArray.getString(i);
                    if (uin.endsWith(number)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private static boolean isBundleVersionForbidden()
    {
        int forbidBundleVersionCode = Settings.getInt(RN_POLICY_GROUP, KEY_EXCEPTION_COUNT_BUNDLE_VERSION, -1);

        if (forbidBundleVersionCode >= 0) {
            return true;
        }

        return false;
    }

    public static boolean isForceRNNativeTest() {
        return Settings.getInt(RN_POLICY_GROUP, KEY_FORCE_PLATO_TEST, 0) == 1;
    }

    private void scheduleLogUpload() {
        // Removing before posting debounces bursts: exceptions less than two seconds apart lead to
        // one upload 2000 ms after the last.
        EduFramework.getUiHandler().removeCallbacks(mUploadRunnable);
        EduFramework.getUiHandler().postDelayed(mUploadRunnable, 2000);
    }

    public static void reportHomePageOpen(int errorCode) {
        CommonMonitor.report(CommonMonitor.Module.PLT_HOME_RENDER, errorCode, "", "");
    }

    public static void reportRNException(String errorMessage) {
        CommonMonitor.report(CommonMonitor.Module.RN_EXCEPTION, 0, errorMessage, "");
    }
}
