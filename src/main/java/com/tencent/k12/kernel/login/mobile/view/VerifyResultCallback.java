/*
 * Lets the presenter restart the phone number field's countdown when its logic finishes, and does
 * nothing if the view has not been shown yet.
 */
package com.tencent.k12.kernel.login.mobile.view;

import com.tencent.k12.kernel.login.mobile.presenter.IMobileVerifyPresenter;

class VerifyResultCallback implements IMobileVerifyPresenter.IMobileVerifyResultCallback {

    VerifyResultCallback(MobileVerifyView owner) {
        this.owner = owner;
    }

    final MobileVerifyView owner;

    @Override
    public void onResult() {
        // 重新开始倒计时
        if (owner.numberInput != null) {
            owner.numberInput.restartCountDown();
        }
    }
}
