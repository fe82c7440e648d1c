/*
 * Answers whether the app holds a runtime permission, using an application context stored through
 * setAppContext. Until that context is set, every check logs an error and reports false instead of
 * throwing.
 */
package com.tencent.edu.download.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.edu.utils.EduLog;

/**
 * 权限检测类
 */

public class PermissionCheckUtil {

    private static final String TAG = "PermissionCheckUtil";

    /**
     * Shared by all checks. It is null until setAppContext runs, and a later call replaces it.
     */
    private static Context appContext = null;

    // 目前只考虑写权限
    public static boolean haveWritePermission() {
        return havePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean havePermission(String permission) {
        if (appContext == null) {
            EduLog.e(TAG, "mAppContext is null");
            return false;
        }

        // ContextCompat performs the check, and only PERMISSION_GRANTED counts as true, so a
        // denied result returns false.
        int hasPermission = ContextCompat.checkSelfPermission(appContext, permission);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
