package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;

/**
 * Chooses the next password step from the binding status of the entered mobile.
 */
class PasswordBindingStatusListener
        implements IPasswordLogic.OnBindingStatusListener
{
    final PasswordModifyPresenter presenter;
    final String mobile;
    final String verifyCode;
    final int bindType;

    PasswordBindingStatusListener(PasswordModifyPresenter passwordmodifypresenter, String s, String s1, int i)
    {
        super();
        presenter = passwordmodifypresenter;
        mobile = s;
        verifyCode = s1;
        bindType = i;
    }

    public void onError(String s)
    {
        presenter.verifyView.setErrorMessage(s);
    }

    public void onSuccess(boolean flag)
    {
        // True goes on to mobile verification with bindType. False goes to rebinding, which takes
        // no bindType.
        if (flag)
        {
            presenter.requestMobileVerify(mobile, verifyCode, bindType);
        } else
        {
            presenter.requestMobileRebinding(mobile, verifyCode);
        }
    }
}
