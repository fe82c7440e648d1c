/*
 * Refreshes the mobile login view's input state on every text change. It passes the current
 * lengths of both the phone and the password fields, so an edit in either one recomputes the
 * combined state; the before and after hooks do nothing.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputStateWatcher implements TextWatcher {
    final LoginCustomMobileView view;

    InputStateWatcher(LoginCustomMobileView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        view.updateInputState(view.phoneEditText.getText().length(), view.passwordEditText.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
