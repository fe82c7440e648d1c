package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class PasswordMobileVerifyListener
        implements MobileLoginManager.OnVerifyListener
{
    final PasswordModifyPresenter presenter;
    final String mobile;
    final String verifyCode;

    PasswordMobileVerifyListener(PasswordModifyPresenter passwordmodifypresenter, String s, String s1)
    {
        super();
        presenter = passwordmodifypresenter;
        mobile = s;
        verifyCode = s1;
    }

    public void onError(String s)
    {
        presenter.verifyView.setErrorMessage(s);
    }

    /**
     * A false result is a failed check rather than an error, so the local not-pass tip goes to the
     * verify view.
     */
    public void onSuccess(boolean flag)
    {
        if (flag)
        {
            // The mobile and verify code are stored before the view switches to the modify step.
            presenter.setMobileInfo(mobile, verifyCode);
            presenter.showModifyView();
        } else
        {
            String s = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
            presenter.verifyView.setErrorMessage(s);
        }
    }
}
