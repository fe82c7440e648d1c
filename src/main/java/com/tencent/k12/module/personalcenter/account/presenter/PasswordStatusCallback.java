/*
 * Handles the password-status reply for AccountSecurityPresenter. It records whether a password is
 * set, which later sets the flag passed when the password page opens, and shows SET or NOT_SET on
 * the view. Errors only show a toast and leave passwordSet unchanged.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.personalcenter.account.view.AccountSecurityView;

class PasswordStatusCallback implements MobileLoginManager.OnPasswordStatusListener{
    final AccountSecurityPresenter presenter;

    PasswordStatusCallback(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean settled) {
        presenter.passwordSet = settled;
        presenter.view.updatePasswordStatus(settled ? AccountSecurityView.PwdStatus.SET : AccountSecurityView.PwdStatus.NOT_SET);
    }

    @Override
    public void onError(String message) {
        MiscUtils.showShortToast(message);
    }
}
