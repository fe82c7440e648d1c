/*
 * Keeps the bind dialog in step with its phone field, recomputing phone validity, the code field,
 * the send button and the bind button on every text change.
 */
package com.tencent.k12.module.welfare;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final BindTelephoneDialog dialog;

    PhoneTextWatcher(BindTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. Eleven or more characters count as valid, so 10
        // characters disable the code field and the send button.
        dialog.phoneValid = dialog.phoneEdit.getText().length() >= 11;
        if (dialog.phoneValid) {
            dialog.verifyEdit.setEnabled(true);
            // During a countdown the send button stays disabled even for a valid number.
            if (!dialog.sending) {
                dialog.enableVerifyButton();
            } else {
                dialog.disableVerifyButton();
            }
        } else {
            dialog.verifyEdit.setEnabled(false);
            dialog.disableVerifyButton();
        }
        dialog.updateBindButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
