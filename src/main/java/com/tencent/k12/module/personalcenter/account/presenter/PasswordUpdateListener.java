package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;

/**
 * Handles the final password update result.
 */
class PasswordUpdateListener
        implements IPasswordLogic.OnUpdateListener
{
    final PasswordModifyPresenter presenter;

    PasswordUpdateListener(PasswordModifyPresenter passwordmodifypresenter)
    {
        super();
        presenter = passwordmodifypresenter;
    }

    public void onError(int i, String s)
    {
        String s1;
        // 300005 shows the local not-pass tip in the modify view; other codes show the server
        // message as given.
        if (i == 300005)
        {
            s1 = presenter.activity.getResources().getString(R.string.password_modify_verify_not_pass_tips);
        } else
        {
            s1 = s;
        }
        presenter.modifyView.setErrorMessage(s1);
    }

    public void onSuccess()
    {
        // The toast is shown before the activity finishes, and only on success.
        MiscUtils.showShortToast(R.string.password_modify_success_tips);
        presenter.activity.finish();
    }
}
