/*
 * Wraps a platform Toast so that adding its window cannot crash with a bad token. makeText
 * replaces the toast view's context through reflection with SafeToastContext. Code that takes the
 * application context from it and then asks for the window service receives a WindowManager proxy,
 * whose SafeWindowManager forwards every call and drops only a BadTokenException from addView,
 * logging it. ToastCompat itself only forwards show and cancel to the wrapped toast.
 */
package com.tencent.k12.module.toastcompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * API 25 上 Toast 的窗口 token 失效时 addView 会抛 BadTokenException 导致崩溃。
 * ToastCompat 把 Toast 视图的 Context 换成一个包装，其 WindowManager 捕获这个异常。
 */
public final class ToastCompat extends Toast {
    private static final String TAG = "ToastCompat";

    /**
     * The toast that is actually shown; the superclass part only satisfies the Toast type.
     */
    private final Toast toast;

    private ToastCompat(Context context, Toast toast) {
        super(context);
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // A toast without a view is returned wrapped but without the context swap.
        if (view != null) {
            setContext(view, new SafeToastContext(view.getContext(), toast));
        }
        return new ToastCompat(context, toast);
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    private static void setContext(View view, Context context) {
        try {
            // Uses View's private mContext field; a reflection failure is logged and the toast
            // keeps its original context.
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable e) {
            Log.e(TAG, "set toast context fail", e);
        }
    }

    private static final class SafeToastContext extends ContextWrapper {
        private final Toast toast;

        SafeToastContext(Context base, Toast toast) {
            super(base);
            this.toast = toast;
        }

        @Override
        public Context getApplicationContext() {
            // A new wrapper on each call, so every lookup through it goes to the proxying
            // getSystemService below.
            return new ApplicationContextWrapper(getBaseContext().getApplicationContext(), toast);
        }
    }

    private static final class ApplicationContextWrapper extends ContextWrapper {
        private final Toast toast;

        ApplicationContextWrapper(Context base, Toast toast) {
            super(base);
            this.toast = toast;
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; other services come straight from the real
            // application context.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name), toast,
                        new LogBadTokenListener()).create();
            }
            return super.getSystemService(name);
        }
    }

    private static final class LogBadTokenListener implements BadTokenListener {
        @Override
        public void onBadTokenCaught(@NonNull Toast toast) {
            Log.e(TAG, "bad token caught, toast dropped");
        }
    }

    /**
     * 转发给原 WindowManager，只在 addView 抛 BadTokenException 时吞掉异常并通知 listener
     */
    private static final class SafeWindowManager implements InvocationHandler {
        private final WindowManager base;
        private final Toast toast;
        private final BadTokenListener listener;

        SafeWindowManager(WindowManager base, Toast toast, BadTokenListener listener) {
            this.base = base;
            this.toast = toast;
            this.listener = listener;
        }

        WindowManager create() {
            // A dynamic proxy implements the WindowManager interface, so every method, not just
            // addView, passes through invoke.
            return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                    new Class<?>[]{WindowManager.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Reflection wraps the real method's exception in InvocationTargetException;
                // rethrowing the cause keeps callers seeing the original exception.
                return method.invoke(base, args);
            } catch (InvocationTargetException e) {
                if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                    listener.onBadTokenCaught(toast);
                    // The null stands in for addView's void result, so the toast is simply not
                    // shown.
                    return null;
                }
                throw e.getCause();
            }
        }
    }
}
