/*
 * Routes the outcome of a binding-status check. An error is shown on verifyView. Success picks the
 * next PasswordModifyPresenter request from the bind flag, passing on the mobile and verify code
 * captured at construction.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;

class PasswordBindingStatusListener
        implements IPasswordLogic.OnBindingStatusListener
{
    final PasswordModifyPresenter presenter;
    final String mobile;
    final String verifyCode;
    final int bindType;

    PasswordBindingStatusListener(PasswordModifyPresenter presenter, String mobile, String verifyCode, int bindType)
    {
        super();
        this.presenter = presenter;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.bindType = bindType;
    }

    public void onError(String message)
    {
        presenter.verifyView.setErrorMessage(message);
    }

    /**
     * When bind is true, requestMobileVerify is called with bindType. When it is false,
     * requestMobileRebinding is called, which takes no bindType, so bindType matters only on the
     * true path.
     */
    public void onSuccess(boolean bind)
    {
        if (bind)
        {
            presenter.requestMobileVerify(mobile, verifyCode, bindType);
        } else
        {
            presenter.requestMobileRebinding(mobile, verifyCode);
        }
    }
}
