/*
 * Works like the short-toast task but uses `Toast.LENGTH_LONG` and logs under the tag `showToast`
 * after showing.
 */
package com.tencent.k12.common.utils;

import android.os.Build;
import android.widget.Toast;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.toastcompat.ToastCompat;

/**
 * 文件作用：Toast显示任务
 * 持有信息：消息文本（CharSequence）。
 */
final class ShowToastTask implements Runnable {
    final CharSequence message;

    ShowToastTask(CharSequence message) {
        this.message = message;
    }

    @Override
    public void run() {
        // API 25 上改用 ToastCompat 显示
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            // Every API level other than 25 uses the platform Toast directly, with `LENGTH_LONG`.
            Toast.makeText(AppRunTime.getInstance().getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            ToastCompat.makeText(AppRunTime.getInstance().getApplication(), message, Toast.LENGTH_LONG).show();
        }
        // The message is logged after the toast is shown. `String.valueOf` renders a null message
        // as "null".
        LogUtils.i("showToast", String.valueOf(message));
    }
}
