/*
 * Shows a Toast of a chosen length from any thread, switching to the main looper through one
 * shared Handler when it is called from another thread.
 */
package com.tencent.edu.webview.util.toastcompat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the given context's application context, so a finishing activity can't leak or break
 * the toast; callable from any thread.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so it is valid whichever thread first uses
     * ToastUtil.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        // Falls back to the given context when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, duration).show();
            }
        };
        // On the main thread the toast shows at once; from other threads it is queued and appears
        // after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
