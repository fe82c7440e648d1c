/*
 * Re-checks the owning view's confirm button each time the phone number text changes.
 */
package com.tencent.k12.kernel.login.mobile.view;

import com.tencent.k12.commonview.widget.MobileNumberEditText;

class NumberTextChangeListener implements MobileNumberEditText.OnTextChangeListener {
    NumberTextChangeListener(MobileVerifyView owner) {
        this.owner = owner;
    }

    final MobileVerifyView owner;

    @Override
    public void afterTextChanged() {
        owner.updateConfirmButton();
    }
}
