/*
 * Opens a settings screen where the user can change this app's permissions. jumpPermissionPage
 * picks a routine from the exact, case-sensitive Build.MANUFACTURER string. Each routine targets a
 * device-specific permission or security screen through an explicit component, a custom action or
 * another package's launcher activity. Most failure paths, and any unmatched manufacturer, fall
 * back to jumpAppDetailSettings, which opens the standard application details page for
 * context.getPackageName(). The fixed appPackageName is used only as the intent action or extra
 * passed to the vendor screens.
 */
package com.tencent.k12.common.permission;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

public class PermissionSettingUtil {
    /**
     * Used as the log tag for every LogUtils call in this class.
     */
    private static final String TAG = "PermissionPageManager";
    /**
     * Used both to start activities and to query the PackageManager.
     */
    private Context context;
    /**
     * Passed to the vendor screens as their action or package extra; the details fallback uses the
     * runtime package name instead.
     */
    private String appPackageName = "com.tencent.k12";

    public PermissionSettingUtil(Context context) {
        this.context = context;
    }

    /**
     * 跳转到当前应用对应的权限页面，没有则跳转到App详情
     */
    public void jumpPermissionPage() {
        String name = Build.MANUFACTURER;
        LogUtils.e(TAG, "jumpPermissionPage --- name : " + name);
        // A switch on a String uses equals, so the casing must match exactly; for example "Huawei"
        // would fall to the default branch.
        switch (name) {
            case "HUAWEI":
                jumpHuaweiSettings();
                break;
            case "vivo":
                jumpVivoSettings();
                break;
            case "OPPO":
                jumpOppoSettings();
                break;
            case "Coolpad":// 酷派
                jumpCoolpadSettings();
                break;
            case "Meizu":
                jumpMeizuSettings();
                break;
            case "Xiaomi":
                jumpXiaomiSettings();
                break;
            case "samsung":
                jumpSamsungSettings();
                break;
            case "Sony":
                jumpSonySettings();
                break;
            case "LG":
                jumpLgSettings();
                break;
            default:
                jumpAppDetailSettings();
                break;
        }
    }

    private void jumpLgSettings() {
        try {
            // The action string is the package name; the explicit component chosen below decides
            // which activity opens.
            Intent intent = new Intent(appPackageName);
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            // On failure a toast is shown before the generic details page is tried.
            MiscUtils.showToast("跳转失败");
            LogUtils.e(TAG, e.getMessage());
            jumpAppDetailSettings();
        }
    }

    private void jumpSonySettings() {
        try {
            Intent intent = new Intent(appPackageName);
            ComponentName cn = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            MiscUtils.showToast("跳转失败");
            LogUtils.e(TAG, e.getMessage());
            jumpAppDetailSettings();
        }
    }

    private void jumpHuaweiSettings() {
        try {
            Intent intent = new Intent(appPackageName);
            // NEW_TASK allows the start to succeed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            MiscUtils.showToast("跳转失败");
            LogUtils.e(TAG, e.getMessage());
            jumpAppDetailSettings();
        }
    }

    /**
     * 通过getprop读取MIUI ROM版本名
     */
    private static String getMiuiVersionName() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and reads only the first line of its output as the
            // version name.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.e(TAG, ex.getMessage());
            // Returning null sends jumpXiaomiSettings to its fallback branch, since the string
            // literals are compared against it with equals.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e.getMessage());
                }
            }
        }
        return line;
    }

    /**
     * 根据MIUI ROM版本跳转到对应的权限编辑页，未知版本跳转到App详情
     */
    private void jumpXiaomiSettings() {
        String rom = getMiuiVersionName();
        LogUtils.e(TAG, "goMiaoMiMainager --- rom : " + rom);
        Intent intent = new Intent();
        // The literal comes first so a null rom is handled without a NullPointerException;
        // versions V6 and V7 use one editor class, V8 and V9 another, and anything else goes
        // straight to the details page.
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", appPackageName);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", appPackageName);
        } else {
            jumpAppDetailSettings();
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
            jumpAppDetailSettings();
        }
    }

    private void jumpMeizuSettings() {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", appPackageName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
            jumpAppDetailSettings();
        }
    }

    private void jumpSamsungSettings() {
        // This manufacturer has no dedicated screen and always opens the generic details page.
        jumpAppDetailSettings();
    }


    /**
     * 跳转到App详情页
     */
    private void jumpAppDetailSettings() {
        // Builds a "package:<name>" URI so the system settings open on this app's own page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private void jumpOppoSettings() {
        // These manufacturers are handled by launching a named package's main entry rather than a
        // specific permission screen.
        jumpToPackageLauncher("com.coloros.safecenter");
    }

    private void jumpCoolpadSettings() {
        jumpToPackageLauncher("com.yulong.android.security:remote");
    }

    private void jumpVivoSettings() {
        jumpToPackageLauncher("com.bairenkeji.icaller");
    }

    /**
     * 生成App详情页Intent
     *
     * @return intent
     */
    private Intent buildAppDetailIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From GINGERBREAD upward the standard details action is used; at FROYO and below the
        // settings InstalledAppDetails activity is opened by class name with the package passed as
        // an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    /**
     * 跳转到指定应用的启动入口
     */
    private void jumpToPackageLauncher(String packageName) {
        PackageInfo pi = null;
        try {
            // A NameNotFoundException means the target package is not installed; pi then stays
            // null and the check below returns after falling back.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            jumpAppDetailSettings();
            LogUtils.e(TAG, e.getMessage());
        }
        if (pi == null) {
            jumpAppDetailSettings();
            return;
        }
        // Searches the target package for activities that answer MAIN with the LAUNCHER category.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pi.packageName);
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resolveinfoList == null || resolveinfoList.size() == 0) {
            LogUtils.e(TAG, "resolveinfoList is empty");
            // An empty query result is logged and returns without opening any screen.
            return;
        }
        // Logs every matching activity so the chosen entry can be traced.
        for (int i = 0; i < resolveinfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveinfoList.get(i);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                LogUtils.e(TAG, "" + resolveInfo.activityInfo.packageName + ", " + resolveInfo.activityInfo.name);
            }
        }
        Iterator<ResolveInfo> iterator = resolveinfoList.iterator();

        if (!iterator.hasNext()) {
            LogUtils.e(TAG, "resolveinfoList is empty");
            jumpAppDetailSettings();
            return;
        }
        // Only the first entry, in the order the PackageManager returned, is started.
        ResolveInfo resolveInfo = iterator.next();
        if (resolveInfo != null) {
            // If that entry's activityInfo is null, this dereference throws, because only
            // resolveInfo itself is checked.
            String pkgName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            intent1.setComponent(cn);
            try {
                context.startActivity(intent1);
            } catch (Exception e) {
                jumpAppDetailSettings();
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }
}
