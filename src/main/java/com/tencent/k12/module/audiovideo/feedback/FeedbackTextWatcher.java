/*
 * Watches the description field. Once the trimmed text reaches 5 characters it marks the dialog as
 * having enough text and activates the commit button if a problem type is already picked; shorter
 * text deactivates the button.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.text.Editable;
import android.text.TextWatcher;

//问题描述至少5个字符时才视为输入有效
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackDialog dialog;

    FeedbackTextWatcher(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the editable argument. For example, "  hi there  "
        // trims to 8 characters and counts, while five spaces trim to 0 and do not.
        if (dialog.questionEditText.getText().toString().trim().length() >= 5) {
            dialog.hasEnoughText = true;
            if (dialog.hasSelectedItem) {
                dialog.commitButton.setActivated(true);
            }
        } else {
            dialog.commitButton.setActivated(false);
        }
    }
}
