/*
 * Handles the verify-code check in the password flow. A correct code moves PasswordModifyPresenter
 * to the modify view with the captured mobile and code. A wrong code or an error leaves the user
 * on verifyView with a message.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class PasswordMobileVerifyListener
        implements MobileLoginManager.OnVerifyListener
{
    final PasswordModifyPresenter presenter;
    final String mobile;
    final String verifyCode;

    PasswordMobileVerifyListener(PasswordModifyPresenter presenter, String mobile, String verifyCode)
    {
        super();
        this.presenter = presenter;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    /**
     * The message is shown as received; no code mapping is done here.
     */
    public void onError(String msg)
    {
        presenter.verifyView.setErrorMessage(msg);
    }

    /**
     * isCorrect false means the check completed but rejected the code. It is reported with the
     * password_modify_verify_not_pass_tips text, not a server message.
     */
    public void onSuccess(boolean isCorrect)
    {
        if (isCorrect)
        {
            // The mobile and verify code are stored before the view switches to the modify step.
            presenter.setMobileInfo(mobile, verifyCode);
            presenter.showModifyView();
        } else
        {
            String message = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
            presenter.verifyView.setErrorMessage(message);
        }
    }
}
