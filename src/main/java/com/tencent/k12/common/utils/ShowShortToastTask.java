/*
 * Shows a short toast on the application context, then logs the text at info level under the tag
 * `showShortToast`.
 */
package com.tencent.k12.common.utils;

import android.os.Build;
import android.widget.Toast;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.toastcompat.ToastCompat;

/**
 * 文件作用：Toast显示任务（短Toast）
 * 持有信息：消息文本（CharSequence）。
 */
final class ShowShortToastTask implements Runnable {
    final CharSequence message;

    ShowShortToastTask(CharSequence message) {
        this.message = message;
    }

    @Override
    public void run() {
        // API 25 上改用 ToastCompat 显示
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            // Every API level other than 25 uses the platform Toast directly, with `LENGTH_SHORT`.
            Toast.makeText(AppRunTime.getInstance().getApplication(), message, Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.makeText(AppRunTime.getInstance().getApplication(), message, Toast.LENGTH_SHORT).show();
        }
        // `String.valueOf` turns a null message into the text "null" rather than throwing.
        LogUtils.i("showShortToast", String.valueOf(message));
    }
}
