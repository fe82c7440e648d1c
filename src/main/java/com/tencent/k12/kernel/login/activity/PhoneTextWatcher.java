/*
 * Watches the phone field. Each change first updates the verify button from the phone length, then
 * refreshes the combined input state from both the phone and password lengths; the before and
 * after hooks are empty.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final LoginCustomMobileView view;

    PhoneTextWatcher(LoginCustomMobileView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        view.setVerifyBtnClick(view.phoneEditText.getText().length());
        view.updateInputState(view.phoneEditText.getText().length(), view.passwordEditText.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
