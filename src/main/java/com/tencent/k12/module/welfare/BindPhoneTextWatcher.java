/*
 * Watches the verification-code field of the bind dialog. Each text change recomputes whether the
 * code is long enough and refreshes the bind button. If an error is currently shown, it also hides
 * the error text and resets the divider, once per error.
 */
package com.tencent.k12.module.welfare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BindPhoneTextWatcher implements TextWatcher {
    final BindTelephoneDialog dialog;

    BindPhoneTextWatcher(BindTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Six or more characters counts as filled; a five-character code leaves the flag false and
        // the button state follows that.
        dialog.verifyFilled = dialog.verifyEdit.getText().length() >= 6 ? true : false;
        dialog.updateBindButton();
        // UidBindingStatusListener and WelfareFetchCallback set this flag when they show an error,
        // so the first edit afterwards clears it.
        if (dialog.unusedFlag) {
            dialog.unusedFlag = false;
            dialog.errorText.setVisibility(View.INVISIBLE);
            dialog.setDividerHeight(dialog.verifyDivider, true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
