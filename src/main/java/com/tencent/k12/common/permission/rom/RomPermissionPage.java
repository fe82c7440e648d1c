/*
 * Starts a vendor security activity named by a flattened package/class string and passes this
 * app's package name as extras. If that start throws, it opens the system app details page
 * instead. A failure there is swallowed, so open never throws from either start.
 */
package com.tencent.k12.common.permission.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 打开厂商ROM的权限管理页；打不开时退回到系统的应用详情页
 */
final class RomPermissionPage {
    /**
     * Each constant uses the package/class form that ComponentName.unflattenFromString parses.
     */
    static final String HUAWEI = "com.huawei.systemmanager/com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity";
    static final String MEIZU = "com.meizu.safe/com.meizu.safe.security.AppSecActivity";
    static final String QIKU = "com.qihoo360.mobilesafe/com.qihoo360.mobilesafe.ui.index.AppEnterActivity";
    static final String MIUI = "com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity";

    static void open(Context context, String component) {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(component));
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Logged under the FloatWindowManager tag so these failures appear with that class's
            // messages.
            LogUtils.e("FloatWindowManager", "open %s failed: %s", component, e.toString());
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(detail);
            } catch (Exception ignored) {
                // no settings page
            }
        }
    }
}
