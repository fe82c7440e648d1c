/*
 * Re-checks the owning view's confirm button each time the code text changes, so clearing the code
 * disables confirm.
 */
package com.tencent.k12.kernel.login.mobile.view;

import com.tencent.k12.commonview.widget.MobilePasswordEditText;

class PasswordTextChangeListener implements MobilePasswordEditText.OnTextChangeListener {


    PasswordTextChangeListener(MobileVerifyView owner) {
        this.owner = owner;
    }

    final MobileVerifyView owner;

    @Override
    public void afterTextChanged() {
        owner.updateConfirmButton();
    }
}
