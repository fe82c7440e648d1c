/*
 * Receives exceptions from React Native native-module calls. Each one is logged and reported
 * through ReactExceptionMgr, then either handed to a registered listener or shown to the user.
 * listenException stores the listener in a WeakReference wrapper. When that wrapper is unset or
 * its get() returns null, the handler falls back to its own UI. That UI is posted to the main
 * thread: a non-cancelable dialog to close or restart the app, or, when no live current activity
 * exists, a toast followed by process exit.
 */
package com.tencent.k12.module.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;

/**
 * Js异常处理器
 */
public class ReactExceptionHandler implements NativeModuleCallExceptionHandler {
    private static final String TAG = "ReactExceptionHandler";
    /**
     * Null until listenException is called; each call replaces the earlier listener.
     */
    private WeakReference<Listener> listenerRef;

    public interface Listener {
        void handleException(Exception e);
    }

    public void listenException(Listener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleException(Exception e) {
        LogUtils.i(ReactNativeConstants.TAG, TAG + " handleException: " + Log.getStackTraceString(e));

        // 上报Js异常
        ReactExceptionMgr.reportException(e);

        // 监听js crash异常
        if (listenerRef != null) {
            // A present listener takes over fully and the dialog is skipped, but the report above
            // has already been sent by then.
            Listener listener = listenerRef.get();
            if (listener != null) {
                listener.handleException(e);
                return;
            }
        }

        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppRunTime.getInstance().getCurrentActivity();
                if (null == activity) {
                    // 无法使用Dialog提示用户RN异常, 降级为Toast提示
                    showFallbackToast();
                    return;
                }

                // Both buttons lead out of the app. Close exits the process directly. Restart
                // calls restartApp, which relaunches and exits only when it finds a current
                // activity. The dialog cannot be cancelled, so back presses and outside taps do
                // not dismiss it.
                Dialog dialog = DialogUtil.createDialog(activity, null, "企鹅辅导遇到问题，需要重启一下", "关闭", "重启", new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
                        MiscUtils.exitAppProcress();
                    }
                }, new EduCustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
                        ReactExceptionMgr.restartApp();
                    }
                }).setMsgMaxLines(1);
                dialog.setCancelable(false);
                // The activity can be destroyed between the lookup and this point; in that case
                // the toast path, which also exits, is used.
                if (AppRunTime.isActivityExist(activity)) {
                    dialog.show();
                } else {
                    showFallbackToast();
                }
            }

            private void showFallbackToast() {
                MiscUtils.showToast("企鹅辅导遇到问题，请重新启动");
                LogUtils.d(TAG, "无法使用Dialog提示用户RN异常, 降级为Toast提示");
                MiscUtils.exitAppProcress();
            }
        });
    }
}
