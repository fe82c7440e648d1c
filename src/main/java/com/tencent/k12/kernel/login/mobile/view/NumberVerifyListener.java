/*
 * Forwards the number field's code requests to the owning view's presenter with the entered
 * number, using type 1 for SMS and type 2 for voice. Countdown start and finish are ignored.
 */
package com.tencent.k12.kernel.login.mobile.view;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.MobileNumberEditText;

class NumberVerifyListener implements MobileNumberEditText.OnVerifyListener {
    NumberVerifyListener(MobileVerifyView owner) {
        this.owner = owner;
    }

    final MobileVerifyView owner;

    @Override
    public void onCountdownBegin() {

    }

    @Override
    public void onCountdownFinished() {

    }

    @Override
    public void onGetSMSAction() {
        // Reads the number at the moment of the tap, not when the listener was bound.
        LogUtils.i("TAG", "onGetSMSAction phoneNum getEditNumber=" + owner.numberInput.getEditNumber());
        owner.presenter.callRequestVerifyCode(owner.numberInput.getEditNumber(), 1);
    }

    @Override
    public void onGetAudioPassword() {
        LogUtils.i("TAG", "onGetAudioPassword phoneNum getEditNumber=" + owner.numberInput.getEditNumber());
        owner.presenter.callRequestVerifyCode(owner.numberInput.getEditNumber(), 2);
    }
}
