/*
 * Reads and writes the app's user settings, mostly one UserDB key per flag, plus a few debug
 * switches held in static fields or passed on to other kernel classes. Reads go to UserDB
 * synchronously, and most writes go through writeValueAsync. getValidOfflineDownloadSavePath is
 * the one involved routine: it picks a writable download directory from a stored custom path,
 * phone storage or the SD card, and may rewrite the stored device choice as it goes. The WNS,
 * NoHost, WebSocket and Serverless switches set KernelConfig.DebugConfig fields, show a toast and
 * save the value through AppSharedPreferences. The double-channel flag is the only setting read
 * through the in-memory LRU cache.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheMgr;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.kernel.push.OEDPush;
import com.tencent.k12.kernel.push.TinyPush;
import com.tencent.k12.kernel.push.WnsPush;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.kingcard.KindCardRedPointMgr;
import com.tencent.k12.module.personalcenter.offlinedownload.data.OfflineDevSelector;
import com.tencent.k12.module.push.tinypush.CSChannelStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingUtil {

    /**
     * UserDB keys for the settings below; renaming one leaves values already saved under the old
     * string unreachable.
     */
    private static final String keyAllow23GCache = "SystemSetting.Allow23GCache";
    private static final String keyAllow23GDownload = "SystemSetting.Allow23GDownload";
    private static final String keyOfflineDev = "SystemSetting.Offline_dev";
    private static final String keyOfflineSavePath = "SystemSetting.Offline_savePath";
    private static final String keyVideoResolution = "SystemSetting.Video_resolution";
    private static final String keyVideoDownloadResolution = "SystemSetting.Video_download_resolution";
    private static final String keyForbiddenCourseReminder = "SystemSetting.ForbiddenCourseReminder";
    //上次确认可用的保存路径
    private static String lastValidSavePath = "null";
    /**
     * Held only in this static field, so it is not persisted and returns to true whenever the
     * class is loaded again.
     */
    private static boolean courseRemindTimeLimit = true;
    private static boolean playSecVod = false;//播放二次点播
    private static boolean showLiveDebugMsg = false;//显示直播调试消息
    /**
     * Holds up to 20 entries and is read only by getEnableTinyDoubleChannel. setTinyDoubleChannel
     * writes to UserDB alone, so after the first read the getter returns the cached value until
     * the entry is evicted.
     */
    private static final LruCache<String, Object> settingCache = new LruCache<>(20);
    /**
     * Public and mutable, so it can be set directly as well as through setJoJoEnable.
     */
    public static boolean jojoEnabled = true;
    /**
     * Of these three event names, only eventOfflineDevChange is notified here, by
     * saveOfflineDownloadPath.
     */
    public static final String eventOfflineDevChange = "ev_offline_dev_setting_change";
    public static final String event23gDownloadChange = "ev_23gdownload_setting_change";
    public static final String event23gCacheChange = "ev_23gcache_setting_change";

    /**
     * Returns the stored device selector that getValidOfflineDownloadSavePath compares against the
     * OfflineDevSelector.OfflineDevEnum constants.
     */
    public static int getOfflineDev() {
        return UserDB.readIntValue(keyOfflineDev);
    }

    /**
     * Returns the raw custom path without checking that it exists; getValidOfflineDownloadSavePath
     * is the checked variant.
     */
    public static String getOfflineDownloadPath() {
        return UserDB.readValue(keyOfflineSavePath);
    }

    /**
     * Tries candidates in order: the custom path (device THREE), then phone storage (device ONE or
     * no SD card), then the SD card, then phone storage again. Each successful probe is cached in
     * lastValidSavePath, so a later call skips the file system check when it gets the same path.
     * Example: device is ONE and phone storage cannot be written, so TWO is saved, the SD card is
     * probed, and if it can be written its path is cached and returned.
     */
    public static String getValidOfflineDownloadSavePath() {

        //当路径存在时,直接返回
        int dev = getOfflineDev();
        // A custom path is honoured only while it still exists on disk; otherwise the code falls
        // through to the storage probes below.
        if (dev == OfflineDevSelector.OfflineDevEnum.THREE) {
            String path = UserDB.readValue(keyOfflineSavePath);
            if (!TextUtils.isEmpty(path)) {
                // Matching the last confirmed path skips the File.exists check on repeated calls.
                if (TextUtils.equals(lastValidSavePath, path)) {
                    return path;
                }
                File file = new File(path);
                if (file.exists()) {
                    lastValidSavePath = path;
                    return path;
                }
            }
        }

        // A null result stands for no usable SD card download directory.
        String sdCardPath = FileUtils.getSDCardDownloadDirectory();
        LogUtils.i("getValidOfflineDownloadSavePath", "now set dev is" + dev);
        if (null == sdCardPath) {
            LogUtils.i("getValidOfflineDownloadSavePath", "getSDCardDownloadDirectory ret null!");
            // With no SD card, the stored device is switched to ONE before phone storage is
            // probed.
            saveOfflineDev(OfflineDevSelector.OfflineDevEnum.ONE);
        }
        // Reached when there is no SD card or the user chose ONE; a device of THREE with a missing
        // custom path skips this block unless the SD card is also absent.
        if (null == sdCardPath || dev == OfflineDevSelector.OfflineDevEnum.ONE) {

            String phonePath = FileUtils.getPhoneStorageDownloadDirectory();
            if (TextUtils.equals(lastValidSavePath, phonePath)) {
                return phonePath;
            }
            boolean isPhoneWritable = false;
            File testFile = null;
            try {
                // Writability is probed by creating a randomly suffixed directory under the path
                // and checking that it exists; the directory is deleted again, and any exception
                // leaves the flag false.
                testFile = new File(phonePath + "edutestwrite.temp" + Math.random());
                testFile.mkdirs();
                isPhoneWritable = testFile.exists();
                testFile.delete();
            } catch (Exception e) {

            }
            if (isPhoneWritable) {
                lastValidSavePath = phonePath;
                return phonePath;
            }
            LogUtils.i("getValidOfflineDownloadSavePath", "phone storage can not write!");
            // Phone storage failed, so the choice is switched to TWO and the code goes on to the
            // SD card probe.
            saveOfflineDev(OfflineDevSelector.OfflineDevEnum.TWO);//手机内存写不了，用SD卡
        }
        // Read again because the SD card state may differ from the first lookup.
        sdCardPath = FileUtils.getSDCardDownloadDirectory();
        if (null != sdCardPath) {
            // Same shortcut as for phone storage: a path confirmed earlier is returned without
            // probing.
            if (TextUtils.equals(lastValidSavePath, sdCardPath)) {
                return sdCardPath;
            }
            File testFile = null;
            boolean isSDCardWritable = false;
            try {
                testFile = new File(sdCardPath + "edutestwrite.temp" + Math.random());
                testFile.mkdirs();
                isSDCardWritable = testFile.exists();
                testFile.delete();
            } catch (Exception e) {

            }

            // An unwritable SD card is only logged here; control falls through to the final phone
            // storage probe.
            if (!isSDCardWritable) {//SDCard无法写数据的话，就只有用手机存储了
                LogUtils.i("getValidOfflineDownloadSavePath", "sdcard can not write!");
            } else {
                lastValidSavePath = sdCardPath;
                return sdCardPath;
            }
        }

        // Last resort, reached when the earlier probes did not return; phone storage is probed
        // once more without the lastValidSavePath shortcut.
        String phoneDownloadPath = FileUtils.getPhoneStorageDownloadDirectory();
        boolean tempPhoneCanWrite = false;
        try {
            File tempfile = new File(phoneDownloadPath + "edutestwrite.temp" + Math.random());
            tempfile.mkdirs();
            tempPhoneCanWrite = tempfile.exists();
            tempfile.delete();
        } catch (Exception e) {

        }
        if (!tempPhoneCanWrite) {//手机和SD卡都无法写了
            LogUtils.i("getValidOfflineDownloadSavePath", "phone storage can not write! 2 ");
            // TWO is written and then the device read at the start is written back, so the stored
            // choice ends as it was before this call.
            saveOfflineDev(OfflineDevSelector.OfflineDevEnum.TWO);
            saveOfflineDev(dev);//恢复原始的dev
            // Both storage targets failed, so the user is told the download space is full before a
            // path is returned anyway.
            MiscUtils.showToast(MiscUtils.getString(R.string.download_path_full));
            LogUtils.e("HttpAndVideoDownloadMgr", "手机存储和SD卡都无法创建文件，下载空间已满");
            // With device TWO the phone path is returned; otherwise the SD card directory is
            // returned, which may be null when no SD card exists.
            if (dev == OfflineDevSelector.OfflineDevEnum.TWO) {
                return phoneDownloadPath;//返回一个无法创建文件的路径
            }

            return FileUtils.getSDCardDownloadDirectory();//返回一个无法创建文件的路径
        }

        // The final probe succeeded, so the choice is stored as ONE and the phone path is cached.
        saveOfflineDev(OfflineDevSelector.OfflineDevEnum.ONE);
        lastValidSavePath = phoneDownloadPath;
        return phoneDownloadPath;

    }

    /**
     * 记录选择下载的硬盘（手机存储或SD卡）
     */
    @Deprecated
    public static void saveOfflineDev(int binary) {
        // Written with writeValueAsync and no callback, so the caller cannot tell when the value
        // has been stored.
        UserDB.writeValueAsync(keyOfflineDev, binary, null);
    }

    /**
     * Choosing a custom path also forces the device selector to THREE, which is what makes
     * getValidOfflineDownloadSavePath consider the path at all; listeners are then told through
     * eventOfflineDevChange.
     */
    public static void saveOfflineDownloadPath(String path) {
        UserDB.writeValueAsync(keyOfflineDev, OfflineDevSelector.OfflineDevEnum.THREE, null);
        UserDB.writeValueAsync(null, keyOfflineSavePath, path);
        EventMgr.getInstance().notify(eventOfflineDevChange, null);

    }

    /**
     * Returns "shd" when no value is stored; an empty stored string is returned as it is.
     */
    public static String getVideoResolution() {
        String strResolution = UserDB.readValue(keyVideoResolution);
        if (strResolution == null) {
            return "shd";
        } else {
            return strResolution;
        }
    }

    public static void saveVideoResolution(String strResolution) {
        UserDB.writeValueAsync(null, keyVideoResolution, strResolution);
    }

    /**
     * Same fallback to "shd" as getVideoResolution, but under its own key, so playback and
     * download resolution are set separately.
     */
    public static String getVideoDownloadResolution() {
        String strResolution = UserDB.readValue(keyVideoDownloadResolution);
        if (strResolution == null) {
            return "shd";
        } else {
            return strResolution;
        }
    }

    public static void saveVideoDownloadResolution(String strResolution) {
        UserDB.writeValueAsync(null, keyVideoDownloadResolution, strResolution);
    }

    /**
     * Adds up FileUtils.getDirectorySize over the same directory list that cleanAppCache empties,
     * so the size shown matches what a clean removes.
     */
    public static long getCacheSizeBytes() {
        List<String> appPathList = getCanCleanCacheDirectoryList();
        long cacheSize = 0;
        for (String path : appPathList) {
            cacheSize += FileUtils.getDirectorySize(path);
        }
        return cacheSize;
    }

    /**
     * Formats getCacheSizeBytes as a readable size string; this walks the directories on the
     * calling thread.
     */
    public static String getCacheTextDescription() {
        return MiscUtils.getFileSizeString(getCacheSizeBytes());
    }

    /**
     * Runs on the calling thread; cleanAppCacheInBackground moves the same kind of work onto the
     * file thread.
     */
    public static void cleanAppCache() {
        List<String> appPathList = getCanCleanCacheDirectoryList();
        for (String path : appPathList) {
            FileUtils.cleanDirectory(path);
        }

    }

    /**
     * Package-private and separate from cleanAppCache, so the list PB cache is cleared only where
     * this is called.
     */
    static void clearListDataPbCache() {
        //清理列表PB缓存
        ListDataCacheMgr.getInstance().clearPBCache();
    }

    public static void cleanAppCacheInBackground(Runnable callback) {
        // Posts a CleanCacheRunnable to the file thread handler with the caller's callback, so
        // file I/O stays off the caller's thread.
        ThreadMgr.getInstance().getFileThreadHandler().post(new CleanCacheRunnable(callback));
    }

    /**
     * Opens the store page through a market URI built from the package name; NEW_TASK is added so
     * that a non-activity Context can start it. If no app handles the URI, startActivity throws.
     */
    public static void rateAppInMarkets(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The context argument is not used; the code comes from VersionUtils.
     */
    public static int getAppVersionCode(Context context) {
        return VersionUtils.getVersionCode();
    }

    /**
     * 得到应用程所有可删除的内部文件、目录
     */
    public static List<String> getCanCleanCacheDirectoryList() {

        // Lists the SD card temp path first and then the internal temp path; both the size total
        // and the clean use this order.
        List<String> ret = new ArrayList<>();
        ret.add(FileUtils.getAppSDCardTempPath());
        ret.add(FileUtils.getAppTempPath());
        return ret;
    }

    /**
     * 进入上次使用的WNS环境
     */
    public static void enterLastTimeWnsEnvironment() {
        // Only a stored 1 selects the test environment; every other stored value selects the
        // production one.
        boolean isTest = false;
        int temp = UserDB.readIntValue("enterWnsTestEnvironment");

        if (temp == 1) {
            isTest = true;
        }
        enterWnsTestEnvironment(isTest);
    }

    /**
     * Changes the debug IP, the WNS_TEST flag, a toast and the saved env value together, so the
     * client and the stored state match.
     */
    public static void enterWnsTestEnvironment(boolean enter) {
        //设置KernelConfig里WNS的参数
        WnsClientWrapper.getInstance().setDebugIp(enter ? KernelConfig.DebugConfig.WNS_DEBUG_IP : null);
        KernelConfig.DebugConfig.WNS_TEST = enter ? 1 : 0;
        if (enter) {
            MiscUtils.showToast("进入WNS测试环境");
        } else {
            MiscUtils.showToast("进入WNS正式环境");
        }
        // Saves the flag so it can be read back on a later start; enterLastTimeWnsEnvironment uses
        // a separate UserDB key.
        AppSharedPreferences.get().setEnv(KernelConfig.DebugConfig.WNS_TEST);
        LogUtils.d("SettingUtil", "WNS_TEST = " + KernelConfig.DebugConfig.WNS_TEST);
    }

    /**
     * Sets NOHOST_FLAG to 1 or 0, shows a toast and saves the flag through AppSharedPreferences.
     */
    public static void enterNoHostEnvironment(boolean enter) {
        KernelConfig.DebugConfig.NOHOST_FLAG = enter ? 1 : 0;
        if (enter) {
            MiscUtils.showToast("启用NOHOST PROXY");
        } else {
            MiscUtils.showToast("退出NOHOST PROXY");
        }

        AppSharedPreferences.get().setNoHostEnv(KernelConfig.DebugConfig.NOHOST_FLAG);
        LogUtils.d("SettingUtil", "NOHOST_FLAG = " + KernelConfig.DebugConfig.NOHOST_FLAG);
    }

    /**
     * The toast says the change takes effect after a restart; only the flag and its saved value
     * change here.
     */
    public static void enterWebSocketTestEnvironment(boolean enter) {
        KernelConfig.DebugConfig.WEBSOCKET_TEST = enter ? 1 : 0;
        if (enter) {
            MiscUtils.showToast("启用WebSocket测试环境，重启后生效");
        } else {
            MiscUtils.showToast("退出WebSocket测试环境，重启后生效");
        }

        AppSharedPreferences.get().setWebSocketEnv(KernelConfig.DebugConfig.WEBSOCKET_TEST);
        LogUtils.d("SettingUtil", "WEBSOCKET_TEST = " + KernelConfig.DebugConfig.WEBSOCKET_TEST);
    }

    public static void enterServerlessTestEnvironment(boolean enter) {
        KernelConfig.DebugConfig.SERVERLESS_TEST = enter ? 1 : 0;
        if (enter) {
            MiscUtils.showToast("启用Serverless测试环境，重启后生效");
        } else {
            MiscUtils.showToast("退出Serverless测试环境，重启后生效");
        }
        // Unlike the other switches, this one is saved through the keyed setEnv overload.
        AppSharedPreferences.get().setEnv("serverless_env_1", KernelConfig.DebugConfig.SERVERLESS_TEST);
        LogUtils.d("SettingUtil", "SERVERLESS_TEST = " + KernelConfig.DebugConfig.SERVERLESS_TEST);
    }

    /**
     * Held only in memory, like courseRemindTimeLimit itself.
     */
    public static void setCourseRemindTimeLimit(boolean isLimit) {
        courseRemindTimeLimit = isLimit;
    }

    public static boolean isCourseRemindTimeLimit() {
        return courseRemindTimeLimit;
    }

    /**
     * 是否在3G网络禁止下载
     */
    public static boolean getIsOnlyDownloadInWifi() {

        // Stored with inverted sense: 0 means downloads are allowed only on Wi-Fi, and any other
        // value allows mobile data.
        return UserDB.readIntValue("IsAllowDownloadIn3G") == 0;
    }


    /**
     * 是否在3G网络禁止下载
     */
    public static void getIsOnlyDownloadInWifiAsync(UserDB.AsyncRunDBTask.IDBResultCallback callback) {
        // Hands the raw int for the same key to the callback; the caller must apply the same 0
        // means Wi-Fi only rule.
        UserDB.readIntValueAsync(callback, "IsAllowDownloadIn3G");
    }


    /**
     * 是否在3G网络禁止下载
     */
    public static void saveIsOnlyDownloadInWifi(boolean isOnly) {
        // Writes 0 for Wi-Fi only and 1 otherwise, matching the inverted read above.
        UserDB.writeValueAsync("IsAllowDownloadIn3G", isOnly ? 0 : 1, null);
    }

    public static boolean getIsEnableFullscreenCompatMode() {
        return UserDB.readIntValue("IsEnableFullscreenCompatMode") == 1;
    }

    /**
     * 是否启用全屏兼容模式
     */
    public static void enableFullscreenCompatMode(boolean isEnable) {
        UserDB.writeValueAsync("IsEnableFullscreenCompatMode", isEnable ? 1 : 0, null);
    }

    public static boolean isDisablePlaybackSignal() {
        return UserDB.readIntValue("IsDisablePlaybackSignal") == 1;
    }

    /**
     * 是否禁用回放signal
     */
    public static void disablePlaybackSignal(boolean iSitDisable) {
        UserDB.writeValueAsync("IsDisablePlaybackSignal", iSitDisable ? 1 : 0, null);
    }


    /**
     * 是否允许垫片下载
     */
    public static boolean getIsDownloadPip() {

        // Inverted flag: a stored 0 means pip downloading is allowed.
        return UserDB.readIntValue("IsDownloadPip") == 0;
    }


    /**
     * 是否允许垫片下载
     */
    public static void saveIsDownloadPip(boolean isDownloadPip) {
        // Writes 0 to allow and 1 to forbid, which keeps getIsDownloadPip consistent.
        UserDB.writeValueAsync("IsDownloadPip", isDownloadPip ? 0 : 1, null);
    }

    //是否直接进入 Task 页面
    public static boolean getIsEnterAnyTask() {
        return UserDB.readIntValue("IsEnterAnyTask") == 1;
    }

    public static void saveIsEnterAnyTask(boolean isEnterAnyTask) {
        UserDB.writeValueAsync("IsEnterAnyTask", isEnterAnyTask ? 1 : 0, null);
    }

    // 进入MyLastIndex，是否一定重新选择日期
    public static boolean getIsEnterMyLastSelectDate() {
        return UserDB.readIntValue("IsEnterMyLastSelectDate") == 1;
    }

    public static void saveIsEnterMyLastSelectDate(boolean isEnterMyLastSelectDate) {
        UserDB.writeValueAsync("IsEnterMyLastSelectDate", isEnterMyLastSelectDate ? 1 : 0, null);
    }

    public static boolean getIsClassOverOpenCamera() {
        return UserDB.readIntValue("IsClassOverOpenCamera") == 1;
    }

    public static void saveIsClassOverOpenCamera(boolean isOpenCamera) {
        UserDB.writeValueAsync("IsClassOverOpenCamera", isOpenCamera ? 1 : 0, null);
    }

    public static boolean getIsDisableListDataCache() {
        return UserDB.readIntValue("IsDisableListDataCache") == 1;
    }

    public static void saveIsDisableListDataCache(boolean isDisableListDataCache) {
        UserDB.writeValueAsync("IsDisableListDataCache", isDisableListDataCache ? 1 : 0, null);
    }

    public static void saveAVQualityReportFlag(boolean isOpenAVQualityReport) {
        UserDB.writeValueAsync("k12_av_quality_report", isOpenAVQualityReport ? 1 : 0, null);
    }

    public static boolean getAVQualityReportFlag() {
        return UserDB.readIntValue("k12_av_quality_report") == 1;
    }

    public static void getIsForbiddenOffline(IReadDBCallback callback) {
        // DbReadCallbackAdapter wraps the IReadDBCallback so it can be passed to UserDB's async
        // read of the isForbiddenOffline key.
        UserDB.readIntValueAsync(new DbReadCallbackAdapter(callback), "isForbiddenOffline");
    }

    public static void saveAVEnvFlag(boolean isTest) {
        UserDB.writeValueAsync("isAVEnvTest", isTest ? 1 : 0, null);
    }

    public static boolean isAvEnvTest() {
        return UserDB.readIntValue("isAVEnvTest") == 1;
    }

    public static void saveForbiddenOffline(boolean isForbiddenOffline) {
        UserDB.writeValueAsync("isForbiddenOffline", isForbiddenOffline ? 1 : 0, null);
    }

    // 是否使用RN+Web方式
    public static boolean getIsRNWebMode() {
        // Inverted flag: a stored 0 means RN plus Web mode is on.
        return UserDB.readIntValue("isRNWebMode") == 0;
    }

    public static void saveIsRNWebMode(boolean isRNWebMode) {
        // Writes 0 to enable, matching getIsRNWebMode.
        UserDB.writeValueAsync("isRNWebMode", isRNWebMode ? 0 : 1, null);
    }

    public static boolean getShowVodType() {
        return UserDB.readIntValue("isShowVodType") == 1;
    }

    public static void saveShowVodType(boolean isShowVodType) {
        UserDB.writeValueAsync("isShowVodType", isShowVodType ? 1 : 0, null);
    }

    // HttpDns显示Host和Ip
    public static boolean getShowHttpDNSInfo() {
        return UserDB.readIntValue("isShowHttpDNSInfo") == 1;
    }

    public static void saveShowHttpDNSInfo(boolean isShowHttpDNSInfo) {
        UserDB.writeValueAsync("isShowHttpDNSInfo", isShowHttpDNSInfo ? 1 : 0, null);
    }

    // 显示画中画相关时间片信息
    public static boolean getShowPipTimeSliceInfo() {
        return UserDB.readIntValue("isShowPipTimeSliceInfo") == 1;
    }

    public static void saveShowPipTimeSliceInfo(boolean isShowPipTimeSlice) {
        UserDB.writeValueAsync("isShowPipTimeSliceInfo", isShowPipTimeSlice ? 1 : 0, null);
    }

    // 显示播放过程中的signal信息
    public static boolean getShowPlaybackSignalInfo() {
        return UserDB.readIntValue("isShowPlaybackSignalInfo") == 1;
    }

    public static void saveShowPlaybackSignalInfo(boolean isShowPlaybackSignalInfo) {
        UserDB.writeValueAsync("isShowPlaybackSignalInfo", isShowPlaybackSignalInfo ? 1 : 0, null);
    }

    // 是否可以点击在线学习及在线作业完成进度
    public static boolean getHomeworkClickable() {
        return UserDB.readIntValue("isHomeworkClickable") == 1;
    }

    public static void setHomeworkClickable(boolean isHomeworkClickable) {
        UserDB.writeValueAsync("isHomeworkClickable", isHomeworkClickable ? 1 : 0, null);
    }

    public static void setStreamType(int type) {
        // Uses the synchronous writeValue, so the value can be read back right away.
        UserDB.writeValue("streamType", type);
    }

    public static int getStreamType() {
        // -1 is returned when nothing is stored.
        return UserDB.readIntValue("streamType", -1);
    }

    /**
     * 是否需要显示小红点，needshow标志能不能显示，isShowed表示是否已经显示过了
     */
    public static boolean needShowBigCardRed() {
        // Returns true only inside the active red point window and only while hasShowBigCardRed is
        // 0.
        int isShowed = UserDB.readIntValue("hasShowBigCardRed");
        boolean nowNeedSetRed = isNowNeedSetRed();
        if (!nowNeedSetRed) {
            return false;
        }
        return isShowed == 0;
    }

    /**
     * Marks the red point as shown only while the window is active; outside it, nothing is
     * written.
     */
    public static void showBigCardRed() {
        boolean isNowNeedSetRed = isNowNeedSetRed();
        if (!isNowNeedSetRed) {
            return;
        }
        UserDB.writeValueAsync("hasShowBigCardRed", 1, null);
    }

    /**
     * Parses start and end times from KindCardRedPointMgr with the pattern yyyy:MM:dd HH:mm:ss and
     * checks the current kernel time against them. Empty strings, a start not before the end and
     * parse failures all return false. Example: start 1000, end 2000, now 2500 gives false and
     * resets both shown flags to 0, so a later window can show the red points again.
     */
    public static boolean isNowNeedSetRed() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            String startTime = KindCardRedPointMgr.getInstance().getStartTime();
            String endTime = KindCardRedPointMgr.getInstance().getEndTime();
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                return false;
            }
            Date s = formatter.parse(startTime);
            Date e = formatter.parse(endTime);
            long ls = s.getTime();
            long le = e.getTime();
            if (ls >= le)  {
                return false;
            }
            long currentTime = KernelUtil.currentTimeMillis();
            LogUtils.i("devuser", "s is %s, e is %s, c is %s", String.valueOf(ls), String.valueOf(le), String.valueOf(currentTime));
            // Both ends are inclusive: a current time equal to the start or the end counts as
            // inside the window.
            if (currentTime >= ls && currentTime <= le) {
                return true;
            } else {
                if (currentTime > le) {
                    UserDB.writeValueAsync("hasShowBigCardRed", 0, null);
                    UserDB.writeValueAsync("hasShowSettingRed", 0, null);
                }
                return false;
            }
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    public static void setOpenRealTimeLog(boolean isAllowed) {
        UserDB.writeValue("setting_is_open_realtime_log", isAllowed ? 1 : 0);
    }

    public static boolean getOpenRealTimeLog() {
        // Also copies the stored flag into Report.realTimeLog, so calling this getter updates the
        // reporting state as well.
        Report.realTimeLog = UserDB.readIntValue("setting_is_open_realtime_log") != 0;
        return Report.realTimeLog;
    }

    /**
     * Held only in memory, so it is lost on restart.
     */
    public static void setIsPlaySecVod(boolean isPlay) {
        playSecVod = isPlay;

    }

    public static boolean isPlaySecVod() {
        return playSecVod;
    }

    public static void setShowLiveDebugMsg(boolean isShow) {
        showLiveDebugMsg = isShow;

    }

    public static boolean isShowLiveDebugMsg() {
        return showLiveDebugMsg;
    }

    /**
     * Each of these three setters assigns a static flag on its push class directly; nothing is
     * persisted.
     */
    public static void setWnsPushChannelState(boolean enableWnsPush) {
        WnsPush.wnsPushEnabled = enableWnsPush;
    }

    /**
     * The parameter is named for WNS but sets OEDPush.enabled, which is used as the WebSocket
     * channel switch.
     */
    public static void setWebSocketChannelState(boolean enableWnsPush) {
        OEDPush.enabled = enableWnsPush;
    }

    public static void setTinyChannelState(boolean enableTinyPush) {
        TinyPush.tinyPushEnabled = enableTinyPush;
    }

    public static void saveIsDevelopmentDeviceSetting(boolean isDevelopmentDevice) {
        UserDB.writeValue("setting_is_development_device", isDevelopmentDevice ? 1 : 0);
    }

    public static boolean getIsDevelopmentDeviceSetting() {
        return UserDB.readIntValue("setting_is_development_device") != 0;
    }


    public static void saveUseLocalTinkerPatch(boolean useLocalPatch) {
        UserDB.writeValue("setting_use_local_patch", useLocalPatch ? 1 : 0);
    }

    public static boolean getUseLocalTinkerPatch() {
        return UserDB.readIntValue("setting_use_local_patch") != 0;
    }

    /**
     * 是否开启双通道
     */
    public static boolean getEnableTinyDoubleChannel() {
        int ret;
        // The cached value is used only if it is an Integer; otherwise UserDB is read and the
        // result is cached.
        Object cache = settingCache.get("enable_tiny_double_channel");
        if (cache instanceof Integer) {
            ret = (int) cache;
        } else {
            ret = UserDB.readIntValue("enable_tiny_double_channel");
            settingCache.put("enable_tiny_double_channel", ret);
        }
        LogUtils.d("TinyDoubleChannel", "enable tiny double channel:" + (ret == 1));
        return ret == 1;
    }

    /**
     * 设置双通道开关
     */
    public static void setTinyDoubleChannel(boolean isEnable) {
        UserDB.writeValueAsync("enable_tiny_double_channel", isEnable ? 1 : 0, null);
    }

    /**
     * Saves the strategy and also applies it at once through CSChannelStrategy.debugStrategyType,
     * so the change takes effect without reading the setting back.
     */
    public static void setTinyChannelStrategy(int strategy) {
        UserDB.writeValueAsync("tiny_cs_channel_strategy", strategy, null);
        CSChannelStrategy.debugStrategyType = strategy;
    }

    public static int getTinyChannelStrategy() {
        // Falls back to strategy 1 when nothing is stored.
        return UserDB.readIntValue("tiny_cs_channel_strategy", 1);
    }

    public static void setTinyDebugToast(boolean show) {
        UserDB.writeValueAsync("tiny_debug_toast", show ? 1 : 0, null);
    }

    public static boolean getTinyDebugToast() {
        return UserDB.readIntValue("tiny_debug_toast", 0) == 1;
    }

    public static void setTinyEnv(int env) {
        UserDB.writeValueAsync("tiny_env", env, null);
    }

    public static int getTinyEnv() {
        return UserDB.readIntValue("tiny_env", 0);
    }

    public static void setJoJoEnable(boolean enable) {
        jojoEnabled = enable;
    }

    public static boolean getJoJoEnable() {
        return jojoEnabled;
    }

    /**
     * 显示人脸检测debug
     */
    public static void setDebugFacePreview(boolean debug) {
        UserDB.writeValueAsync("debug_face_preview_result", debug ? 1 : 0, null);
    }

    /**
     * 获取人脸检测debug开关
     */
    public static boolean getDebugFacePreview() {
        int temp = UserDB.readIntValue("debug_face_preview_result", 0);
        return temp == 1;
    }

    /**
     * Returns the raw int rather than a boolean, so -1 (never set) can be told apart from 0 (off)
     * and 1 (on).
     */
    public static int getEnableLowMemoryModel() {
        return UserDB.readIntValue("low_memory_model", -1);
    }

    /**
     * 设置低内存模式
     *
     * @param enable 是否打开
     */
    public static void setEnableLowMemoryModel(boolean enable, UserDB.AsyncRunDBTask.IDBResultCallback callback) {
        // The caller's callback is passed to UserDB, so the caller can learn when the async write
        // finishes.
        UserDB.writeValueAsync("low_memory_model", enable ? 1 : 0, callback);
    }

    public static void setTinyHttpDnsMode(int mode) {
        UserDB.writeValue("tiny_http_dns", mode);
    }

    public static int getTinyHttpDnsMode() {
        return UserDB.readIntValue("tiny_http_dns", 0);
    }

    public static void setDescribeRecVideoState(boolean isON) {
        // The synchronous write's boolean result is only logged; the caller does not get it.
        boolean res = UserDB.writeValue("open_DescribeRecVideo", isON ? 1 : 0);
        EduLog.w("SettingUtil", "setDescribeRecVideoState suc : " + res);
    }

    public static boolean getDescribeRecVideoState() {
        //默认true
        return UserDB.readIntValue("open_DescribeRecVideo", 1) == 1;
    }

    public static boolean getIsOpenEyesProtect() {
        // Inverted flag: a stored 0 means eye protection is on.
        return UserDB.readIntValue("IsOpenProtectEye") == 0;
    }

    public static void saveIsOpenEyesProtect(boolean protectEyes) {
        // Writes 0 to turn protection on, matching getIsOpenEyesProtect.
        UserDB.writeValueAsync("IsOpenProtectEye", protectEyes ? 0 : 1, null);
    }

    public static boolean getIsFirstUpdateForPolicy() {
        // Inverted flag: 0 means the policy update has not yet been handled for the first time.
        return UserDB.readIntValue("first_adapt_policy_function") == 0;
    }

    public static void saveIsFirstUpdateForPolicy(boolean protectEyes) {
        // Writes 0 for true and 1 for false, matching the inverted read; the parameter name does
        // not describe this setting.
        UserDB.writeValueAsync("first_adapt_policy_function", protectEyes ? 0 : 1, null);
    }

    public static boolean hasShowNewFunctionHighlight() {
        // The flag is treated as shown only when the stored value is 1; 0 is the fallback.
        return UserDB.readIntValue("has_show_highlight", 0) == 1;
    }

    public static void setHasShowNewFunctionHighlight(boolean has) {
        UserDB.writeValueAsync("has_show_highlight", has ? 1 : 0, null);
    }

    public static boolean hasShowHomeViewTip() {
        return UserDB.readIntValue("has_show_tip", 0) == 1;
    }

    public static void setHasShowHomeViewTip(boolean has) {
        UserDB.writeValueAsync("has_show_tip", has ? 1 : 0, null);
    }

    // 调试：加载 RN 页面时是否弹出调试信息框
    public static boolean getIsShowRNDialog() {
        // No setter for this key appears in this class, so the value is written somewhere else.
        return UserDB.readIntValue("IsShowRNDialog") == 1;
    }

    // RN 页面是否改用 Flutter 打开
    public static boolean getFlutterMode() {
        // Falls back to 0, so Flutter mode stays off unless 1 has been stored.
        return UserDB.readIntValue("flutter_mode", 0) == 1;
    }

}
