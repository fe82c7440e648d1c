/*
 * Handles the binding-status reply for the account security screen. It stores the bound number on
 * the presenter or, when unbound, starts a mobile fetch, and then updates the presenter's view.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.util.Log;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;

class AccountBindingStatusCallback implements MobileLoginManager.OnMobileBindingStatusListener{
    final AccountSecurityPresenter presenter;

    AccountBindingStatusCallback(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean bind, String mobileNumber) {
        if (bind) {
            presenter.mobileNumber = mobileNumber;
        } else {
            Log.i("splash11111", "need to verify mobile");
            // The fetch result goes to MobileFetchCallback, which only posts an event; this method
            // does not wait for it.
            OEDMobileInstance.getInstance().getMobile(new MobileFetchCallback(this));
        }
        presenter.view.setEnableModifyPassword(bind);
        // When unbound, this shows whatever number the presenter already held, which starts as an
        // empty string.
        presenter.view.updateNumberDisplay(presenter.mobileNumber);
    }

    @Override
    public void onError(String message) {
        // Errors only show a toast and leave the view unchanged.
        MiscUtils.showShortToast(message);
    }
}
