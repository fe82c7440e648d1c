/*
 * Finds the installed activities that can show this app's store page and turns each into an
 * APPInfo. It opens the rating dialog only when at least one such activity exists.
 */
package com.tencent.k12.module.personalcenter.rate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class RateHelper {

    public static ArrayList<APPInfo> getAppList(Context context) {
        try {
            ArrayList<APPInfo> lst = new ArrayList<>();
            // 通过查询，获得所有ResolveInfo对象.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents with the
            // default category.
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (resolveInfos == null || resolveInfos.size() == 0) {
                return lst;
            }
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo != null && resolveInfo.activityInfo != null){
                    String packageName = resolveInfo.activityInfo.packageName;
                    // One hard-coded store package is left out even when it resolves the intent.
                    if ("com.xiaomi.gamecenter".equalsIgnoreCase(packageName)) {
                        continue;
                    }

                    // The launch intent names the exact component and package, so a tap opens that
                    // store directly instead of showing a chooser.
                    Intent launchIntent =new Intent();
                    ComponentName localComponentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
                    launchIntent.setComponent(localComponentName);
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                    launchIntent.setPackage(packageName);

                    APPInfo appInfo = new APPInfo();
                    appInfo.setIconDrawable(resolveInfo.loadIcon(context.getPackageManager()));
                    // When the label is null, the entry's name stays null.
                    if (resolveInfo.loadLabel(context.getPackageManager()) != null) {
                        appInfo.setName(resolveInfo.loadLabel(context.getPackageManager()).toString());
                    }
                    appInfo.setIntent(launchIntent);
                    appInfo.setPackageName(packageName);
                    lst.add(appInfo);
                }
            }

            return lst;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getAppList runs here only as a guard, and the dialog queries the list again in its
     * initViews. Failures while creating or showing the dialog are printed and swallowed.
     */
    public static void toRateApp(Context context) {
        ArrayList<APPInfo> lst = getAppList(context);
        if (lst == null || lst.size() == 0) {
            return;
        }

        RateDialog dialog = null;
        try {
            dialog = new RateDialog(context);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
