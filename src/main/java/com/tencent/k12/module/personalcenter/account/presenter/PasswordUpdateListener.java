/*
 * Reports the result of an IPasswordLogic password update on PasswordModifyPresenter. Errors go to
 * modifyView as inline text. Success shows password_modify_success_tips and closes the activity.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;

class PasswordUpdateListener
        implements IPasswordLogic.OnUpdateListener
{
    final PasswordModifyPresenter presenter;

    PasswordUpdateListener(PasswordModifyPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    /**
     * Code 300005 is replaced by the password_modify_verify_not_pass_tips resource. Any other code
     * shows errorMsg unchanged.
     */
    public void onError(int errorCode, String errorMsg)
    {
        String message;
        if (errorCode == 300005)
        {
            message = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
        } else
        {
            message = errorMsg;
        }
        presenter.modifyView.setErrorMessage(message);
    }

    /**
     * The toast is shown before finish, through the app-level MiscUtils helper.
     */
    public void onSuccess()
    {
        MiscUtils.showShortToast(R.string.password_modify_success_tips);
        presenter.activity.finish();
    }
}
