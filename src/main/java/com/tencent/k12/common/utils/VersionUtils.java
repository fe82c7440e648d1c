/*
 * Reads this app's own package info to report the version code, the version name and the MD5 of
 * the first signing certificate. When the lookup fails, these fall back to 0 or an empty string.
 * The channel id and the SDK level come from other sources.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.k12.kernel.AppRunTime;

import java.security.MessageDigest;

/**
 * 应用版本、渠道号、系统版本和签名
 */
public class VersionUtils {

    /**
     * Looks up the running app's own package; NameNotFoundException is only logged and turned into
     * null, which each caller handles.
     */
    private static PackageInfo getPackageInfo(int flags) {
        Context context = AppRunTime.getInstance().getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("VersionUtils", e.toString());
            return null;
        }
    }

    /**
     * 版本号，取不到时为0
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，取不到时为空串
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 渠道号，来自 assets/channel.ini 的 CHANNEL=...，没有时为 "0"
     */
    public static String getChannelIdFromIni(Context context) {
        // Fully qualified because the delegate class shares this class's simple name.
        return com.tencent.edu.framework.utils.VersionUtils.getChannelIdFromIni(context);
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 安装包签名证书的MD5（大写十六进制），取不到时为空串
     */
    public static String getSignature() {
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        // Only the first certificate is hashed; a missing or empty array means there is no
        // signature to report.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            // MD5 yields 16 bytes, so the result is 32 hex characters, in the same format as
            // SerializeUtils.serializationBytesToHex.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : md5) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
