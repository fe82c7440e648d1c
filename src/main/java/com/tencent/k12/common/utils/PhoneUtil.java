/*
 * Opens the system dialer with a number already filled in. When no app can take the dial request,
 * it copies the number to the clipboard instead and shows a short toast.
 */
package com.tencent.k12.common.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.k12.kernel.AppRunTime;

/**
 * 拨打电话
 */
public class PhoneUtil {

    /**
     * 打开拨号界面并填好号码，没有拨号应用时返回false
     */
    public static boolean dialNumber(String number) {
        Application application = AppRunTime.getInstance().getApplication();
        // ACTION_DIAL only shows the number in a dialer, and nothing is called until the user
        // confirms.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK is required because the intent is started from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // would throw when no dialer is installed.
        if (intent.resolveActivity(application.getPackageManager()) == null) {
            return false;
        }
        application.startActivity(intent);
        return true;
    }

    /**
     * 打开拨号界面；打不开时把号码复制到剪贴板并提示
     */
    public static void dialPhoneNumberCopyOnFailure(String number) {
        if (!dialNumber(number)) {
            TextClipboardTool.copy(number, AppRunTime.getInstance().getApplication());
            MiscUtils.showShortToast("电话号码已复制到剪贴板");
        }
    }
}
