/*
 * Checks runtime permissions against TinyLog's application context and returns false whenever that
 * context has not been set.
 */
package com.tencent.tinylogsdk.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.tinylogsdk.TinyLog;

public class Permissions {

    public static String READ_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String INTERNET_PERMISSION = Manifest.permission.INTERNET;

    public static boolean checkPermission(String permission) {
        if (TinyLog.appContext == null) {
            return false;
        }
        boolean result = ContextCompat.checkSelfPermission(TinyLog.appContext,
                permission) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    /**
     * Both storage permissions must be granted; the write check is skipped if the read check
     * fails.
     */
    public static boolean checkReadAndWrite() {
        return checkPermission(READ_STORAGE_PERMISSION) && checkPermission(WRITE_STORAGE_PERMISSION);
    }

    public static boolean checkInternet() {
        return checkPermission(INTERNET_PERMISSION);
    }
}
