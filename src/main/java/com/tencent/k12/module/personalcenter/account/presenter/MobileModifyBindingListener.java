/*
 * Turns the result of a mobile binding request into actions on MobileModifyPresenter's activity
 * and views. A bind error opens BindAccountActivity with the captured values. A code error becomes
 * a toast or an inline message on modifyView. Success closes the activity and, under mobile login,
 * logs out and schedules MobileModifySuccessTask.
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
import com.tencent.k12.module.personalcenter.account.BindAccountActivity;

/**
 * Carries the mobile, verify code and bindType from the request so the error screen can be opened with
 * them later.
 */
class MobileModifyBindingListener
        implements MobileLoginManager.OnBindingListener
{
    /**
     * Supplies activity, modifyView and replaceSuccessObserver; every callback dereferences it, so
     * it must be non-null.
     */
    final MobileModifyPresenter presenter;
    final String mobile;
    final String verifyCode;
    final int bindType;

    MobileModifyBindingListener(MobileModifyPresenter presenter, String mobile, String verifyCode, int bindType)
    {
        super();
        this.presenter = presenter;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.bindType = bindType;
    }

    public void onBindError(String msg, boolean hasOldAccount, int oldUidType, String accountName, String accountHeadUrl)
    {
        // The bind screen opens on every bind error. The replace-success observer is only
        // registered when hasOldAccount is true.
        BindAccountActivity.startActivity(presenter.activity, hasOldAccount, mobile, verifyCode, oldUidType, accountName, accountHeadUrl, bindType);
        if (hasOldAccount)
        {
            EventMgr.getInstance().addEventObserver("ev_Bind_Replace_Success", presenter.replaceSuccessObserver);
        }
    }

    /**
     * Code 200019 gives a toast, falling back to mobile_bind_self_error when msg is null or empty.
     * Any other code goes to modifyView instead: 300005 is replaced by the
     * password_modify_verify_not_pass_tips text, and all others pass msg through unchanged, even
     * when it is null.
     */
    public void onCodeError(int err, String msg)
    {
        if (err == 200019)
        {
            if (TextUtils.isEmpty(msg))
            {
                ToastUtil.showToast(R.string.mobile_bind_self_error);
            } else
            {
                ToastUtil.showToast(msg);
            }
        } else
        {
            String message;
            if (err == 300005)
            {
                message = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
            } else
            {
                message = msg;
            }
            presenter.modifyView.setErrorMessage(message);
        }
    }

    /**
     * The activity is finished first on both paths. Under mobile login the session is logged out
     * and the success toast is posted 1000 ms later on the UI thread. Otherwise
     * mobile_modify_success_tips is shown at once.
     */
    public void onSuccess()
    {
        presenter.activity.finish();
        if (KernelUtil.isMobileLogin())
        {
            LogUtils.i("MobileModifyPresenter", "call logout after mobile binding");
            K12LoginMgr.getInstance().logout(true);
            ThreadMgr.postToUIThread(new MobileModifySuccessTask(this), 1000L);
        } else
        {
            MiscUtils.showShortToast(R.string.mobile_modify_success_tips);
        }
    }
}
