/*
 * Reacts to the result of the bind-replace request from BindAccountPresenter. Success closes the
 * presenter's activity and broadcasts ev_Bind_Replace_Success. A mobile-login account is then
 * logged out and shown a delayed toast, and any other account gets an immediate toast. Failures
 * are logged and turned into toasts.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login2.K12LoginMgr;

class BindAccountBindingCallback implements MobileLoginManager.OnBindingListener {
    final BindAccountPresenter presenter;

    BindAccountBindingCallback(BindAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // The activity is finished before the event goes out to observers registered for that
        // name.
        presenter.activity.finish();
        EventMgr.getInstance().notify("ev_Bind_Replace_Success", null);
        if (KernelUtil.isMobileLogin()) {
            K12LoginMgr.getInstance().logout(true);
            // The toast is posted 1000 ms later through ModifySuccessToastTask, after the logout
            // call has returned.
            ThreadMgr.postToUIThread(new ModifySuccessToastTask(this), 1000L);
        } else {
            MiscUtils.showShortToast(R.string.mobile_modify_success_tips);
        }
    }

    @Override
    public void onBindError(String msg, boolean verifyRelated, int codeForReport, String from, String to) {
        LogUtils.i("BindAccountPresenter", "bind error, message: " + msg);
        // Every bind error shows the same generic network-error toast, whatever msg holds.
        ToastUtil.showToast("网络异常，请稍后重试");
    }

    @Override
    public void onCodeError(int code, String msg) {
        // Code 200019 shows the server message when there is one, otherwise a local string
        // resource. Every other code is logged and shown as the generic network-error toast.
        if (code == 200019) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(R.string.mobile_bind_self_error);
            } else {
                ToastUtil.showToast(msg);
            }
        } else {
            LogUtils.i("BindAccountPresenter", "code Error, code: " + code + ", message: " + msg);
            ToastUtil.showToast("网络异常，请稍后重试");
        }
    }
}
