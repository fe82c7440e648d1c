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

    PasswordBindingListener(PasswordModifyPresenter passwordmodifypresenter, String s, String s1)
    {
        super();
        presenter = passwordmodifypresenter;
        mobile = s;
        verifyCode = s1;
    }

    public void onError(int i, String s, boolean flag)
    {

        // Finishing does not return here, so the error message below is still set after the
        // activity is asked to finish.
        if (flag)
        {
            MiscUtils.showShortToast(R.string.password_reset_unbinding_tips);
            presenter.activity.finish();
        }
        String s1;
        // 300005 shows the local not-pass tip; other codes pass the server message through
        // unchanged.
        if (i == 300005)
        {
            s1 = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
        } else
        {
            s1 = s;
        }
        presenter.verifyView.setErrorMessage(s1);
    }

    public void onSuccess()
    {
        presenter.setMobileInfo(mobile, verifyCode);
        presenter.showModifyView();
    }
}
