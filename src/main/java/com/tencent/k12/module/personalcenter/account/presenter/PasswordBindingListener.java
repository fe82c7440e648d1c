/*
 * Turns the result of an IPasswordLogic binding call into PasswordModifyPresenter actions. Success
 * advances to the modify view with the captured values, and an error reports on verifyView.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;

/**
 * Handles the bind result for the password flow, keeping the mobile and verify code for the modify
 * step.
 */
class PasswordBindingListener
        implements IPasswordLogic.OnBindingListener
{
    final PasswordModifyPresenter presenter;
    final String mobile;
    final String verifyCode;

    PasswordBindingListener(PasswordModifyPresenter presenter, String mobile, String verifyCode)
    {
        super();
        this.presenter = presenter;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    /**
     * When isCheckValid is true, the password_reset_unbinding_tips toast is shown and the activity
     * is finished. Execution then continues to the message step either way. Code 300005 maps to
     * the password_modify_verify_not_pass_tips text; other codes show errorMsg unchanged.
     */
    public void onError(int errorCode, String errorMsg, boolean isCheckValid)
    {

        if (isCheckValid)
        {
            MiscUtils.showShortToast(R.string.password_reset_unbinding_tips);
            presenter.activity.finish();
        }
        String message;
        if (errorCode == 300005)
        {
            message = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
        } else
        {
            message = errorMsg;
        }
        presenter.verifyView.setErrorMessage(message);
    }

    /**
     * Calls setMobileInfo before showModifyView, the same order PasswordMobileVerifyListener uses.
     */
    public void onSuccess()
    {
        presenter.setMobileInfo(mobile, verifyCode);
        presenter.showModifyView();
    }
}
