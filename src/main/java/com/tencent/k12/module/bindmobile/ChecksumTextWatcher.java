/*
 * Keeps the bind button in step with the checksum field by recomputing canBind on every edit and
 * then asking the activity to refresh the button.
 */
package com.tencent.k12.module.bindmobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入了验证码才能绑定
 */
class ChecksumTextWatcher implements TextWatcher {
    final UserTelephoneActivity activity;

    ChecksumTextWatcher(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides any earlier error as soon as the user edits the field again.
        activity.errorLayout.setVisibility(View.GONE);
        // An empty field, for example after the last digit is deleted, sets canBind to false.
        activity.canBind = s.length() > 0;
        activity.updateBindButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
