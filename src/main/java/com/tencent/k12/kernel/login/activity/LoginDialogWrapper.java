/*
 * Keeps at most one LoginDialog open: each show dismisses the current dialog before building a new
 * one, and a null activity leaves no dialog at all. cancel goes through LoginDialog.cancel, which
 * reports the cancellation and removes its observer. dismiss only closes the window and drops the
 * reference.
 */
package com.tencent.k12.kernel.login.activity;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;

public class LoginDialogWrapper
{
    private static final String TAG = "LoginDialogWrapper";
    private LoginDialog dialog;

    public void show(Activity activity)
    {
        dismiss();
        if (activity == null) {
            LogUtils.v(TAG, "login diaglog fail");
            return;
        }

        dialog = new LoginDialog(activity);
        dialog.show();
        LogUtils.v(TAG, "login diaglog show");
    }

    public void show(Activity activity, LoginCustomView.LoginType type)
    {
        dismiss();
        if (activity == null) {
            LogUtils.v(TAG, "login diaglog fail");
            return;
        }

        dialog = new LoginDialog(activity, type);
        dialog.show();
        LogUtils.v(TAG, "login diaglog show");
    }

    public void cancel()
    {
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
            LogUtils.i(TAG, "login diaglog cancel");
        }
    }

    public void dismiss()
    {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing()
    {
        // Returns false both when no dialog exists and when one was created but is not visible.
        return dialog != null && dialog.isShowing();
    }

}
