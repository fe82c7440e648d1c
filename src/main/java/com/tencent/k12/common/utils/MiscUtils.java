/*
 * Static helpers, most of which read the application context from AppRunTime. They cover toasts
 * and delayed tasks posted to the UI thread, screen and video-area sizes, the current account,
 * network and process queries, hashing, time and size formatting, and intents that open files, QQ,
 * pages and settings. The sizing methods share static state: setDefaultDisplaySize fills a
 * display-size cache that the useCache overloads prefer, getVideoWidth computes from those sizes
 * and caches its result, and setVideoWidth(0) or resetVideoRateAndWidth clears it. Set the display
 * size before the first getVideoWidth, since a cached width ignores later size changes.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.cutout.CutoutCompat;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.permission.PermissionSettingUtil;
import com.tencent.k12.common.storage.FileProviderHelper;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.searchpage.SearchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 杂项工具：Toast、屏幕与视频区尺寸、当前账号、网络、进程、时间与文件大小格式化等
 */
public class MiscUtils {
    private static final String TAG = "MiscUtils";

    /**
     * MemoryDB 中保存用户年级的key
     */
    public static final String KEY_USER_GRADE = "key_user_grade";

    /**
     * 视频区默认宽高比 4:3；下面几个名字是各处调用时用的同一个比例
     */
    public static final double DEFAULT_VIDEO_RATE = 4.0 / 3;
    /**
     * These six mutable fields are independent and all start at 4/3; in this class only videoRatio
     * is written back (by resetVideoRateAndWidth), and getNewbieVideoGestureViewWidth reads it.
     */
    public static double videoRatio = DEFAULT_VIDEO_RATE;
    public static double defaultVideoRatio = DEFAULT_VIDEO_RATE;
    public static double defaultVideoMode = DEFAULT_VIDEO_RATE;
    public static double videoWidthMode = DEFAULT_VIDEO_RATE;
    public static double VIDEO_WIDTH_MODE = DEFAULT_VIDEO_RATE;
    public static double b = DEFAULT_VIDEO_RATE;

    /**
     * 视频区宽度缓存，0表示下次按屏幕重新计算
     */
    private static int sVideoWidth = 0;
    /**
     * setDefaultDisplaySize 设置的屏幕尺寸缓存，0表示未设置
     */
    private static int sDisplayWidth = 0;
    /**
     * The useCache overloads check width and height separately, so a zero in one only disables the
     * cache for that dimension.
     */
    private static int sDisplayHeight = 0;

    private static Context getContext() {
        // The application context lets these helpers run without an Activity, but AppRunTime must
        // already hold the application.
        return AppRunTime.getInstance().getApplication();
    }

    // ---------------- Toast / 资源 ----------------

    public static void showToast(CharSequence message) {
        // Posting to the UI thread lets callers show a toast from any thread.
        ThreadMgr.postToUIThread(new ShowToastTask(message));
    }

    public static void showToast(int resId) {
        // The resource string is resolved on the calling thread before the post.
        showToast(getString(resId));
    }

    public static void showShortToast(CharSequence message) {
        ThreadMgr.postToUIThread(new ShowShortToastTask(message));
    }

    public static void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * 按名字取drawable资源id，没有时为0
     */
    public static int getResourceDrawableId(String name) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 读取assets下的文本文件，失败时返回空串
     */
    public static String getAssetFileContent(String path) {
        InputStream in = null;
        try {
            in = getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are gathered first and decoded as UTF-8 once at the end, so a multibyte
            // character split across two 4 KB reads still decodes correctly.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e(TAG, "getAssetFileContent %s failed: %s", path, e.toString());
            // Any failure, including a missing asset, returns an empty string; the finally block
            // still closes the stream on both paths.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static void setTimeOut(Runnable runnable, long delayMillis) {
        // The runnable is run on the UI thread after delayMillis, not on the caller's thread.
        ThreadMgr.postToUIThread(runnable, delayMillis);
    }

    // ---------------- 屏幕与视频区尺寸 ----------------

    public static int getScreenWidth() {
        // Display metrics follow the current orientation, so width and height swap on rotation.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕可用宽度（不含导航栏）
     */
    public static int getScreenValidWidth(Activity activity) {
        Point size = new Point();
        // Display.getSize leaves out system decorations such as the navigation bar, unlike
        // getRealSize below.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * @param useCache 为true且设置过默认屏幕尺寸时，按默认尺寸计算
     */
    public static int getScreenValidWidth(Activity activity, boolean useCache) {
        // Only sDisplayWidth is consulted, and it is returned as-is whatever the orientation.
        if (useCache && sDisplayWidth > 0) {
            return sDisplayWidth;
        }
        return getScreenValidWidth(activity);
    }

    private static Point getRealSize(Activity activity) {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(size);
        return size;
    }

    /**
     * 屏幕物理宽度（含导航栏）
     */
    public static int getScreenRealWidth(Activity activity) {
        return getRealSize(activity).x;
    }

    public static int getScreenRealWidth(Activity activity, boolean useCache) {
        // With the cache set, this returns the same sDisplayWidth as getScreenValidWidth(activity,
        // true), so real and valid widths agree.
        if (useCache && sDisplayWidth > 0) {
            return sDisplayWidth;
        }
        return getScreenRealWidth(activity);
    }

    /**
     * 屏幕物理高度（含状态栏和导航栏）
     */
    public static int getScreenRealHeight(Activity activity) {
        return getRealSize(activity).y;
    }

    public static int getScreenRealHeight(Activity activity, boolean useCache) {
        if (useCache && sDisplayHeight > 0) {
            return sDisplayHeight;
        }
        return getScreenRealHeight(activity);
    }

    /**
     * 设置屏幕尺寸缓存，getScreenXXX(activity, true) 按它计算
     */
    public static void setDefaultDisplaySize(int width, int height) {
        sDisplayWidth = width;
        sDisplayHeight = height;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the platform status_bar_height dimension when it exists, otherwise 24dp through
        // Utils.dp2px.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : Utils.dp2px(24);
    }

    /**
     * 横屏时刘海在左侧，内容需要让出的宽度
     */
    public static int getPlaceHolderWidth(Activity activity) {
        return getPlaceHolderWidth(activity, false);
    }

    /**
     * @param portrait 竖屏时刘海在顶部，不占宽度，返回0
     */
    public static int getPlaceHolderWidth(Activity activity, boolean portrait) {
        // Also 0 when there is no activity or window, so callers can add the result
        // unconditionally.
        if (portrait || activity == null || activity.getWindow() == null) {
            return 0;
        }
        return CutoutCompat.getDisplayCutout().getCutoutHeight(activity.getWindow());
    }

    /**
     * 视频区宽度：高度取屏幕短边，宽度按宽高比计算，不超过去掉刘海后的屏幕宽度。
     * 结果缓存，直到 setVideoWidth(0) 或 resetVideoRateAndWidth
     */
    public static int getVideoWidth(Activity activity, double ratio) {
        // A cached width is returned whatever ratio or activity is passed, so a new ratio only
        // applies after the cache is cleared.
        if (sVideoWidth > 0) {
            return sVideoWidth;
        }
        if (activity == null) {
            // Returns 0 without touching the cache, so the next call with an activity computes
            // normally.
            return 0;
        }
        int width = getScreenValidWidth(activity, true);
        // Taking the smaller side as height makes the result orientation-independent. Landscape
        // example with valid width 2200, real height 1080, cutout 80 and ratio 4/3: height = 1080,
        // maxWidth = 2200 - 80 = 2120, and (int)(1080 * 4/3) = 1440, so 1440 is cached. In
        // portrait (1080 wide, 2340 high) the height is again 1080.
        int height = Math.min(getScreenRealHeight(activity, true), width);
        int maxWidth = Math.max(width, getScreenRealHeight(activity, true)) - getPlaceHolderWidth(activity, false);
        // A computed 0 is stored but fails the >0 check above, so it is recomputed next time.
        sVideoWidth = Math.min((int) (height * ratio), maxWidth);
        return sVideoWidth;
    }

    public static void setVideoWidth(int width) {
        // 0 clears the cache; a positive value overrides the computed width until cleared.
        sVideoWidth = width;
    }

    /**
     * 退出课堂或回放时恢复默认比例，视频区宽度下次重新计算
     */
    public static void resetVideoRateAndWidth() {
        videoRatio = DEFAULT_VIDEO_RATE;
        // Only videoRatio is reset among the ratio fields; the others keep any value set
        // elsewhere.
        sVideoWidth = 0;
    }

    /**
     * 新手引导手势层的宽度：视频区加上刘海占位
     */
    public static int getNewbieVideoGestureViewWidth() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        // With no current activity this is the cached width or 0, plus a placeholder of 0.
        return getVideoWidth(activity, videoRatio) + getPlaceHolderWidth(activity, false);
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            // A null view leaves {0, 0}.
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again, without
        // clearing these flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static boolean isScreenAutoRotate(Context context) {
        // A missing setting counts as 0, that is, rotation off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    // ---------------- 当前账号 ----------------

    public static String getSelfUin() {
        return KernelUtil.getAccountId();
    }

    public static long getSelfUinLong() {
        // 0 is passed as the fallback for when the account id cannot be parsed.
        return parseLong(getSelfUin(), 0L);
    }

    public static boolean isSelfUin(long uin) {
        // Rejecting 0 first keeps that fallback value from ever matching.
        return uin != 0 && uin == getSelfUinLong();
    }

    public static String getSelfNickName() {
        return KernelUtil.getNickname();
    }

    public static String getHeadPicUrl() {
        return AccountMgr.getInstance().getCurrentAccountData().getFaceUrl();
    }

    /**
     * 已登录且有账号id
     */
    public static boolean isUserLoginStatusValid() {
        return K12LoginMgr.getInstance().isLogin() && !TextUtils.isEmpty(getSelfUin());
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId(getContext());
    }

    // ---------------- 网络 ----------------

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of TYPE_WIFI counts; a connected mobile network returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * wifi下允许下载；移动网络下只有没设置“仅wifi下载”时才允许
     */
    public static boolean isNetworkAllowDownload() {
        int type = NetworkState.getNetworkType();
        // No network refuses download; on mobile the result is the inverse of the wifi-only
        // setting; any other connected type is allowed.
        if (type == NetworkState.NetworkType.NONE) {
            return false;
        }
        if (NetworkState.isMobileNetwork()) {
            return !SettingUtil.getIsOnlyDownloadInWifi();
        }
        return true;
    }

    public static boolean isUrlValid(String url) {
        // The prefix check is case-sensitive, so an upper-case HTTP scheme is rejected along with
        // every other scheme.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    // ---------------- 进程与内存 ----------------

    public static String getCurrentProcessName(Context context) {
        // The running process list is matched by this pid first; on API 28 and later
        // Application.getProcessName is the fallback, and below 28 the result is null.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }

    /**
     * 是否主进程（进程名等于包名）
     */
    public static boolean isCurrentProcess(Context context) {
        String name = getCurrentProcessName(context);
        // An unknown (null) name is treated as the main process, so this returns true when the
        // name cannot be found.
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * 名字以 packageName 开头的各进程的pid
     */
    public static List<Integer> getSubProcessPid(Context context, String packageName) {
        List<Integer> pids = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Prefix matching includes the main process, whose name equals the package, as
                // well as processes named with the package plus a suffix.
                if (info.processName != null && info.processName.startsWith(packageName)) {
                    pids.add(info.pid);
                }
            }
        }
        return pids;
    }

    /**
     * 退出应用：关闭所有页面后结束进程
     */
    public static void exitAppProcress() {
        AppRunTime.getInstance().getAppLife().finishAll();
        // killProcess on this process's own pid ends it, so no code after this call runs.
        Process.killProcess(Process.myPid());
    }

    public static long getMaxRunTimeMemory() {
        return DeviceInfo.getMaxRunTimeMemory();
    }

    public static long getTotalMemory() {
        return DeviceInfo.getTotalMemory();
    }

    public static long getFreeMemory() {
        return DeviceInfo.getFreeMemory();
    }

    /**
     * 系统内存：first 可用字节数，second 总字节数
     */
    public static Pair<Long, Long> getMemoryInfo() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return new Pair<>(info.availMem, info.totalMem);
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount is rowBytes times height; a null bitmap counts as 0.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    // ---------------- 数值、哈希 ----------------

    public static long parseLong(String str, long defaultValue) {
        return Utils.parseLong(str, defaultValue);
    }

    public static int parseInt(String str, int defaultValue) {
        return Utils.parseInt(str, defaultValue);
    }

    /**
     * MD5 的32位小写十六进制串
     */
    public static String getFormattedMD5(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte value : md5) {
                // For a byte argument %02x formats the unsigned value, so 0xAB becomes "ab" rather
                // than a sign-extended string; the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", value));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any exception from hashing yields an empty string.
            return "";
        }
    }

    /**
     * 64位 FNV-1a 哈希
     */
    public static long getFNVHash(byte[] bytes) {
        long hash = 0xcbf29ce484222325L;
        for (byte value : bytes) {
            // Each byte is masked to 0–255 before the XOR so negative bytes are not sign-extended,
            // and the multiply wraps modulo 2^64. An empty array returns the starting offset
            // value.
            hash ^= (value & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    // ---------------- 时间与大小格式化 ----------------

    public static String parseMilSecond2String(long millis, String pattern) {
        // A new formatter per call keeps no shared state between threads; the device's default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static Date getDateBefore(Date date, int days) {
        return getDateAfter(date, -days);
    }

    public static Date getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into months and years, so adding 1 day to day 31 of a 31-day
        // month gives day 1 of the next month.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * name 以 yyyyMMdd 开头，判断日期是否在 [begin, end] 内
     */
    public static boolean isInTimeRange(String begin, String end, String name) {
        if (TextUtils.isEmpty(name) || name.length() < 8) {
            return false;
        }
        String date = name.substring(0, 8);
        // All three are fixed-width digit strings, so string order equals date order, and both
        // ends are inclusive. Names shorter than 8 characters are rejected above.
        return date.compareTo(begin) >= 0 && date.compareTo(end) <= 0;
    }

    /**
     * 秒数格式化为 mm:ss，分钟可以超过60
     */
    public static String formatTimeInMinute(long seconds) {
        // 3725 seconds gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数格式化为 mm:ss，满一小时为 hh:mm:ss
     */
    public static String StringOfTime(Long seconds) {
        long s = seconds == null ? 0 : seconds;
        // 3725 gives "01:02:05"; 3599 stays "59:59"; null counts as 0, giving "00:00".
        if (s >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        }
        return formatTimeInMinute(s);
    }

    /**
     * 秒数格式化为 hh:mm:ss
     */
    public static String StringOfTimeEx(Long seconds) {
        long s = seconds == null ? 0 : seconds;
        // Hours are not wrapped at 24: 90000 seconds gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * 如 1.50MB、300.00KB、12B
     */
    public static String getFileSizeString(long size) {
        // Binary thresholds with two decimals: 1023 gives "1023B", 1536 gives "1.50KB", 1572864
        // gives "1.50MB".
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fGB", size / (1024f * 1024 * 1024));
        } else if (size >= 1024L * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024f * 1024));
        } else if (size >= 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        }
        return size + "B";
    }

    /**
     * 如 1.5M、300K、12B
     */
    public static String getFileSizeStringNew(long size) {
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fG", size / (1024f * 1024 * 1024));
        } else if (size >= 1024L * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / (1024f * 1024));
        } else if (size >= 1024) {
            // The KB tier truncates to an integer: 1536 gives "1K", while 1572864 gives "1.5M".
            return (size / 1024) + "K";
        }
        return size + "B";
    }

    /**
     * 整数位的大小，如 1M、300KB、12B
     */
    public static String getFileSizeStr(long size) {
        // Integer division truncates and there is no GB tier: 1572864 gives "1M", and 5 GiB gives
        // "5120M".
        if (size >= 1024L * 1024) {
            return (size / (1024 * 1024)) + "M";
        } else if (size >= 1024) {
            return (size / 1024) + "KB";
        }
        return size + "B";
    }

    // ---------------- 页面跳转 ----------------

    /**
     * 课程详情页的H5地址
     */
    public static String makeCourseDetailUrl(int courseId) {
        return "https://tutoring.example/course_detail.html?_bid=2379&course_id=" + courseId;
    }

    /**
     * 用外部应用打开本地文件；mimeType 为空时按扩展名推断
     */
    public static void OpenLocalFile(File file, String mimeType) {
        Context context = getContext();
        Uri uri = FileProviderHelper.getUriForFile("open_local_file", file);
        // On a null URI the user gets a toast and no intent is sent.
        if (uri == null) {
            showShortToast("无法打开文件");
            return;
        }
        if (TextUtils.isEmpty(mimeType)) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        // NEW_TASK is needed because the application context starts the activity; the read grant
        // lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showShortToast("没有可以打开该文件的应用");
        }
    }

    /**
     * 打开QQ群资料卡，没装QQ时提示
     */
    public static void openQQGroupCard(String groupUin, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=" + groupUin));
        try {
            // ActivityNotFoundException is thrown when no installed app handles the mqqapi scheme.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showShortToast("请先安装QQ");
        }
    }

    /**
     * 打开选课（搜索）页，从右侧滑入
     */
    public static void openSelectCoursePageWithSlideAnimate(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /**
     * 打开系统的权限设置页
     */
    public static void startAuthoryManagerActivity(Activity activity) {
        new PermissionSettingUtil(activity).jumpPermissionPage();
    }

    // ---------------- 音视频调试信息 ----------------

    /**
     * 播放前确保腾讯云点播的appid已设置
     */
    public static void ensureQCloudAppId() {
        // 0 means unset; an already set id is left unchanged.
        if (EduVodSDKMgr.getInstance().getQCloudAppId() == 0) {
            EduVodSDKMgr.getInstance().setQCloudAppId(QCloudVodAuthInfo.getQCloudAppId());
        }
    }

    /**
     * 调试包里提示当前播放的视频来源
     */
    public static void showVodVideoInfo(boolean isQCloud, boolean isEncrypted, String fileId) {
        String info = (isQCloud ? "QCloud" : "TVK") + (isEncrypted ? " encrypted" : "") + " fileId:" + fileId;
        LogUtils.i(TAG, "vod video info: %s", info);
        // The info is always logged but shown as a toast only in debug builds; for example QCloud,
        // not encrypted, fileId abc gives "QCloud fileId:abc".
        if (BuildDef.debug) {
            showShortToast(info);
        }
    }

    /**
     * 进房失败时附带的开发信息
     */
    public static String EnterRoomError(long roomId) {
        // Produces one comma-separated line, for example
        // "roomId:100,uin:<id>,net:<type>,ver:<name>", where net is the numeric type from
        // NetworkState.
        return "roomId:" + roomId + ",uin:" + getSelfUin() + ",net:" + NetworkState.getNetworkType()
                + ",ver:" + VersionUtils.getVersionName();
    }
}
