/*
 * Builds settings intents for this app, adding FLAG_ACTIVITY_NEW_TASK so a non-Activity context
 * can start them; goIntentSetting reuses toPermissionSetting as its fallback.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到系统设置中本应用的权限页、通知设置页
 */
public class PermissionUtils {

    /**
     * 应用详情页（各运行时权限在此开关）
     */
    public static void toPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通知设置页；API 26 以下退回应用详情页
     */
    public static void goIntentSetting(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist from API 26, which is why
        // older versions go to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            toPermissionSetting(context);
        }
    }
}
