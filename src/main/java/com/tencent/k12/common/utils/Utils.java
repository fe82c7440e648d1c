/*
 * Static helpers for converting between dp, sp and pixels, highlighting and trimming text,
 * checking for blank strings, classifying characters, reading files, parsing numbers, checking URL
 * hosts, converting image buffers, and querying device, network, memory and activity state. Most
 * methods are independent of each other. The overloads without a Resources argument read the
 * application's resources through AppRunTime. getSplitStringWithCompleteWord relies on the three
 * character classifiers to find its cut points. No method keeps state between calls.
 */
package com.tencent.k12.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.plugin.PluginInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Utils {

    /**
     * Tag for the out-of-memory log written by readFile.
     */
    private static final String LOG_TAG = "common.Utils";

    /**
     * Scales by display density and adds 0.5 before truncating, to round to the nearest pixel; at
     * density 2.75, 10 dp gives 27.5 + 0.5, which becomes 28.
     */
    public static final int dp2px(float dp, Resources res) {
        final float scale = res.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
     * to 10.
     */
    public static int px2dp(float px, Resources res) {
        final float scale = res.getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Same as the two-argument form, with resources taken from the application context held by
     * AppRunTime.
     */
    public static final int dp2px(float dp) {
        Resources res = AppRunTime.getInstance().getApplication().getApplicationContext().getResources();
        return dp2px(dp, res);
    }

    public static int px2dp(float px) {
        Resources res = AppRunTime.getInstance().getApplication().getApplicationContext().getResources();
        return px2dp(px, res);
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, so results differ from
     * px2dp whenever text scaling is not 1.0.
     */
    public static int px2sp(float pxValue) {
        final float fontScale = AppRunTime.getInstance().getApplication().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = AppRunTime.getInstance().getApplication().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Unlike dp2px, the float from applyDimension is truncated without rounding: at density 1.5, 3
     * dp is 4.5 and returns 4 here, where dp2px gives 5.
     */
    public static int getDpValue(int eachValue, Resources resource) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, eachValue, resource.getDisplayMetrics()
        );
    }

    /**
     * Colors every case-insensitive, non-overlapping occurrence of searchKey in text with a
     * foreground span and sets the result on the view.
     */
    public static void setHighlightTextToTextView(TextView view, String text, String searchKey, int highlightColor) {
        // 如果view或text不存在，则直接返回
        if (view == null || text == null) {
            return;
        }
        // 没有搜索关键字时只设置原文本
        if (searchKey == null || searchKey.isEmpty()) {
            view.setText(text);
            return;
        }
        // Both strings are lowercased so matching ignores case, while the spans are placed on the
        // original text at the indices found in the lowercase copy.
        String sourceLowerCase = text.toLowerCase();
        String keyWordLowerCase = searchKey.toLowerCase();

        SpannableString textSpannable = new SpannableString(text);

        final int offset = 0;
        int start = sourceLowerCase.indexOf(keyWordLowerCase, offset);
        while (start != -1) {
            final int end = start + keyWordLowerCase.length();
            // 防止死循环
            if (end == start) {
                break;
            }
            textSpannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of the current match, so matches never overlap: in
            // "aaa" with key "aa", only indices 0 to 2 are colored.
            start = sourceLowerCase.indexOf(keyWordLowerCase, end);
        }
        view.setText(textSpannable);
    }



    /**
     * 大小以M,K,B为单位
     */
    @SuppressLint("DefaultLocale")
    public static String size2String(int size) {
        // Thresholds are strict, so exactly 1048576 bytes prints as "1024.0K" and exactly 1024 as
        // "1024B", while 1536 gives "1.5K". String.format uses the default locale, so the decimal
        // separator can be a comma.
        String fileSize;
        if (size > 1048576) {
            fileSize = String.format("%.1f", size / 1048576.0f) + "M";
        } else if (size > 1024) {
            fileSize = String.format("%.1f", size / 1024.0f) + "K";
        } else {
            fileSize = String.format("%d", size) + "B";
        }
        return fileSize;
    }

    public static String getQQFaceUrl(String qqNumber) {
        // The format string resource receives qqNumber as its only argument.
        return String.format(MiscUtils.getString(R.string.qq_face_url), qqNumber);
    }

    /**
     * 安全的读取intent中的bundle，如果出现异常，就返回false
     *
     * @param intent 待解的intent
     * @return 错误则返回false
     */
    public static boolean isSafeUnparcelBundle(Intent intent) {
        try {
            // A null intent throws NullPointerException here, which the catch turns into false, as
            // it does for any exception raised while reading or unparcelling the extras.
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                bundle.size(); // 主动size一下触发unparcel
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 不区分大小写的检查域名，适用于检查http://alsdjfk.ke.qq.com 这样的url
     */
    public static boolean isUrlDomainNameKeQQCom(String url) {
        if (null == url) {
            return false;
        }
        String urlTxt = url.toLowerCase();

        if (urlTxt.startsWith("http://")) {
            urlTxt = urlTxt.substring(7);
        }
        if (urlTxt.startsWith("https://")) {
            urlTxt = urlTxt.substring(8);
        }
        if (urlTxt.startsWith("www.")) {
            urlTxt = urlTxt.substring(4);
        }
        // User-info before the last '@' of the authority is not part of the host.
        int atIdx = urlTxt.split("[/?#\\\\]", 2)[0].lastIndexOf('@');
        if (atIdx >= 0) {
            urlTxt = urlTxt.substring(atIdx + 1);
        }

        // 过滤出来域名
        int idx = 0;
        // Takes the leading run of lowercase letters, digits, '.', '_' and '-' as the host, so a
        // port, path or query ends it: "a.b.c:8080/x" yields "a.b.c".
        for (idx = 0; idx < urlTxt.length(); ++idx) {
            char ch = urlTxt.charAt(idx);

            if ((ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || '.' == ch || '_' == ch || '-' == ch
                    ) {
                continue;
            }
            break;
        }
        String domain = urlTxt.substring(0, idx);
        // An exact match with the bare domain is accepted before the length check.
        if (domain.equals("qq.com")) {
            return true;
        }
        // Hosts shorter than the 7-character dot-plus-domain suffix cannot end with it, and this
        // check also keeps the substring below within range.
        if (domain.length() < 6 + 1) {
            LogUtils.e("KeQQComDomain", "url is not qq.com domain" + url);
            return false;
        }

        // Requiring the leading dot accepts subdomains but rejects hosts whose last letters merely
        // equal the domain without a dot before them.
        String checkUrl = "." + "qq.com";
        String domainEnd = domain.substring(domain.length() - checkUrl.length(), domain.length());
        if (checkUrl.equals(domainEnd)) {
            return true;
        }
        LogUtils.e("KeQQComDomain", "url is not qq.com domain" + url);
        return false;
    }

    public static PluginInfo[] getWebCommonWebPluginList() {
        // Returns the static array itself, so a change to its elements is seen by every later
        // caller.
        return CommonWebPluginList.plugins;
    }


    /**
     * 字符串转long
     *
     * @param str          需要转换的字符串
     * @param defaultValue 出错时返回的默认值
     */
    public static long parseLong(String str, long defaultValue) {

        if (null == str) {
            return defaultValue;
        }

        try {
            // Overflow, surrounding whitespace or an empty string raise NumberFormatException and
            // yield defaultValue, while "+5" parses as 5.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转int
     *
     * @param str          需要转换的字符串
     * @param defaultValue 出错时返回的默认值
     */
    public static int parseInt(String str, int defaultValue) {

        if (null == str) {
            return defaultValue;
        }

        try {
            // Values outside the int range, such as "2147483648", also return defaultValue.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static byte[] readFile(String filePath) {
        // Returns null for an empty or null path, a missing file, an I/O error (a directory path
        // included) or an out-of-memory failure, so callers must handle null.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            // The output buffer is presized to the file length so it rarely has to grow; data is
            // then copied in 1024-byte chunks until read returns -1.
            bos = new ByteArrayOutputStream((int) file.length());
            bis = new BufferedInputStream(new FileInputStream(file));
            int bufSize = 1024;
            byte[] buffer = new byte[bufSize];
            int readSize = 0;
            while (true) {
                readSize = bis.read(buffer, 0, bufSize);
                if (-1 == readSize) {
                    break;
                }
                bos.write(buffer, 0, readSize);
            }
            return bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e1) {
            EduLog.e(LOG_TAG, "readFile", e1);
        } finally {
            // Both streams are closed on the success and failure paths alike; the array returned
            // from the try block is still returned after closing.
            try {
                if (null != bis) {
                    bis.close();
                }
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Use to split completion word String
     * if the length of word large thant len, it will trim it, if less than it, it
     * will do nothing
     *
     * @param word string
     * @param len  length of trim
     */
    public static String getSplitStringWithCompleteWord(String word, int len) {
        if (len < 0) {
            return word;
        }

        // Words no longer than len come back unchanged. A len of 0 on a nonempty word skips the
        // scan and falls back to maxLen, giving an empty string.
        if (word.length() <= len) {
            return word;
        }

        // Scans back from index len to find a space, a punctuation mark or a Chinese character.
        // The cut is placed before it. For example, "hello world" with len 7 stops at the space
        // (index 5) and returns "hello". Without such a character, the word is cut at len.
        final int maxLen = len;
        for (; len > 0; len--) {
            // Index 0 is never examined. A break at index len cuts before that character, so the
            // space or punctuation mark found is not part of the result.
            char lastCharacter = word.charAt(len);
            if (isChinesePunctuation(lastCharacter) || isEnPunctuation(lastCharacter) || lastCharacter == ' ') {
                break;
            } else if (isChineseWord(lastCharacter)) {
                break;
            }

        }

        // If the loop reached 0, no break character was found, so the cut falls back to the
        // original len.
        if (len <= 0) {
            len = maxLen;
        }
        return word.substring(0, len);
    }

    /**
     * Only the listed ASCII ranges count, so the comma, period, colon, semicolon, question mark,
     * exclamation mark and quote characters return false.
     */
    public static boolean isEnPunctuation(char c) {
        if (c == '@') {
            return true;
        }

        if (c == '-' || c == '/') {
            return true;
        }

        //ASCII table is from 0x23 to 0x26
        if ('#' <= c && c <= '&') {
            return true;
        }

//        (		U+0028, "left parenthesis"
//        )		U+0029, "right parenthesis"
//        *		U+002A, "asterisk"
//        +		U+002B, "plus sign"
        if ('(' <= c && c <= '+') {
            return true;
        }

//        <		U+003C, "less-than sign"
//        =		U+003D, "equals sign"
//        >		U+003E, "greater-than sign"
        if ('<' <= c && c <= '>') {
            return true;
        }

//        [		U+005B, "left square bracket"
//        \		U+005C, "backslash"
//        ]		U+005D, "right square bracket"
//        ^		U+005E, "caret"
//        _		U+005F, "low line"
//        `		U+0060, "grave accent"
        if ('[' <= c && c <= '`') {
            return true;
        }

//        {		U+007B, "left curly bracket"
//        |		U+007C, "vertical line"
//        }		U+007D, "right curly bracket"
//        ~		U+007E, "tilde"
        if ('{' <= c && c <= '~') {
            return true;
        }

        return false;
    }

    /**
     * Classifies a single UTF-16 char by its Unicode block, covering the unified and compatibility
     * ideograph blocks.
     */
    public static boolean isChineseWord(char c) {
        Character.UnicodeBlock ud = Character.UnicodeBlock.of(c);
        if (Build.VERSION.SDK_INT >= 19) {
            if (ud == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C) {
                return true;
            } else if (ud == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D) {
                return true;
            }
        }
        return (ud == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ud == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ud == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ud == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ud == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT);
    }

    /**
     * 是否是中文标点符号（按字符所在的Unicode区块判断）
     *
     * @param c
     * @return 是 true, 否 false
     */
    public static boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ud = Character.UnicodeBlock.of(c);
        if (Build.VERSION.SDK_INT >= 19) {
            if (ud == Character.UnicodeBlock.VERTICAL_FORMS) {
                return true;
            }
        }
        // The general punctuation block also holds dashes, ellipses and curly quotes used in
        // non-Chinese text, and the full-width forms block includes full-width letters and digits.
        return (ud == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ud == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ud == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ud == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS);
    }

    /**
     * Converts a planar I420 frame (Y plane, then U, then V) to NV21 (Y plane, then interleaved V
     * and U pairs). Both arrays must hold width * height * 3 / 2 bytes, and width and height are
     * expected to be even so that each chroma plane is a quarter of the luma size.
     */
    public static void I420ToNV21(byte[] input, byte[] output, int width, int height) {
        int size = width * height;
        int sizeUV = size >> 2;

        // Y
        System.arraycopy(input, 0, output, 0, size);

        // UV
        for (int i = 0; i < sizeUV; i++) {
            // For 4x2 pixels, size is 8 and sizeUV is 2: output[8] takes V[0] from input[10],
            // output[9] takes U[0] from input[8], and so on.
            output[size + (i << 1)] = input[size + sizeUV + i];
            output[size + ((i << 1) + 1)] = input[size + i];
        }
    }


    /**
     * Full-width space U+3000; judgeNullString accepts a string made only of it.
     */
    static final char IDEOGRAPHIC_SPACE = '\u3000';

    /**
     * Returns true for null, for empty input, for input of chars up to U+0020 only, or for input
     * made only of ideographic spaces.
     */
    public static boolean judgeNullString(String str) {
        //空或者null
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        //全空格return true   String.trim 只能strip到0x20
        if (str.trim().isEmpty()) {
            return true;
        }
        //全角空格
        for (int i = 0; i < str.length(); ++i) {
            // A full-width space followed by an ASCII space survives trim and returns false here
            // at the ASCII space, since the two kinds are never accepted mixed.
            if (IDEOGRAPHIC_SPACE != str.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用BidiFormatter按从左到右的方向包装文本
     */
    public static String getCorrectString(String text) {
        // Callers on versions below API level 18 get the text without directional marks; null text
        // is returned as null.
        if (Build.VERSION.SDK_INT >= 18) {
            if (null != text) {
                return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.LTR);
            }
        }
        return text;
    }

    /**
     * 计算两个时刻之间的日期差值
     *
     * @param start_date 开始时间的时间戳 毫秒
     * @param end_date   结束时间的时间戳 毫秒
     * @return 返回两个日期之间的天数差值
     */
    public static int computeDaysBetweenTwoDates(long start_date, long end_date) {
        // 设置时间格式
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing back moves both times to midnight in the default
        // time zone, so only calendar days count: 23:00 on one day to 01:00 the next gives 1, and
        // 01:00 to 23:00 on the same day gives 0. An end before the start gives a negative value.
        Date startDate = new Date();
        startDate.setTime(start_date);
        Date endDate = new Date();
        endDate.setTime(end_date);
        String sDate;
        String eDate;
        long differ;

        try {
            // 参照给定的时间格式将date去一个日期元素并转为一个date对象
            // 然后再次转为指定的的时间格式
            sDate = simpleDate.format(startDate);
            eDate = simpleDate.format(endDate);
            startDate = simpleDate.parse(sDate);
            endDate = simpleDate.parse(eDate);
            differ = endDate.getTime() - startDate.getTime();
            // Divides by 86,400,000 ms per day, truncating toward zero.
            return (int) (differ / (1000 * 60 * 60 * 24));
        } catch (Exception exception) {
            // A format or parse failure prints a message and falls through to return 0, the same
            // value as a same-day result.
            System.out.println("日期型字符串格式错误");
        }
        return 0;
    }

    /**
     * 获取WIFI信号强度，并转为【0-100】的百分比
     */
    public static int getWifiStrengthInPercent() {
        WifiManager mWifiManager = (WifiManager) AppRunTime.getInstance().getApplication()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //从-100(并不精确) 经过 +100 转为【0-100】
        int value = mWifiManager.getConnectionInfo().getRssi() + 100;
        // The RSSI of the current connection, shifted by 100, is clamped to 0..100: -55 dBm gives
        // 45, and -120 gives 0.
        return value >= 0 ? (value <= 100 ? value : 100) : 0;
    }

    /**
     * 获取sim卡对应的运营商名字
     */
    public static String getSimOperatorName() {
        // 首先检查权限
        String result = "";
        // Without the phone permissions, the empty string is returned without asking
        // TelephonyManager; a failed query also leaves the empty string.
        boolean has_permission = PermissionsDispatcher.checkSelfPermission(AppRunTime.getInstance().getApplication(), PermissionsDispatcher.PHONE_PERMISSIONS);
        if (!has_permission) {  // 没有必要的权限，则直接返回空字符串
            return result;
        }
        try {
            TelephonyManager telManager = (TelephonyManager) AppRunTime.getInstance().getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            result = telManager.getSimOperatorName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static long getAppTotalMemoryBytes() {
        // Heap currently reserved by the runtime, not the maximum it may grow to.
        return Runtime.getRuntime().totalMemory();
    }

    public static long getAppFreeMemoryBytes() {
        // Unused space within the currently reserved heap, so it rises and falls as the heap
        // grows.
        return Runtime.getRuntime().freeMemory();
    }


    public static boolean isTabletDevice(Context context) {
        // The screen size classes LARGE (3) and XLARGE (4) count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    public static String getDeviceInfo() {
        // Joins model, release and SDK level, with the word Android between model and release.
        return DeviceInfo.getModel() + " Android " + DeviceInfo.getVersionRelease() + " " + getSDKVersion();
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns true only for an Activity that is not finishing and, from API 17 where isDestroyed
     * exists, not destroyed; any other Context type returns false.
     */
    public static boolean isActivityValid(Context context) {
        if (context == null) {
            return false;
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }

        return true;
    }
}
