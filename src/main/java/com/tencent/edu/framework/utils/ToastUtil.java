/*
 * Each public method resolves the text and duration, and show then either displays the toast at
 * once or posts it to EduFramework's UI handler.
 */
package com.tencent.edu.framework.utils;

import android.os.Looper;
import android.widget.Toast;

import com.tencent.edu.framework.EduFramework;

/**
 * Toasts on the application context; callable from any thread, the toast is shown on the main one.
 */
public class ToastUtil {

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The resource string is resolved on the calling thread before any posting.
        show(EduFramework.getApplicationContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // On the main thread the toast is shown directly, skipping a post that would delay it by
        // one loop turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(EduFramework.getApplicationContext(), text, duration).show();
            return;
        }
        EduFramework.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EduFramework.getApplicationContext(), text, duration).show();
            }
        });
    }
}
