/*
 * Rechecks the phone field on each edit and drives three controls from it: the checksum field, the
 * send button and the bind button.
 */
package com.tencent.k12.module.bindmobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入满 11 位才能发送验证码和输入验证码；倒计时中发送按钮保持禁用
 */
class PhoneTextWatcher implements TextWatcher {
    final UserTelephoneActivity activity;

    PhoneTextWatcher(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.errorLayout.setVisibility(View.GONE);
        // Only exactly 11 characters counts as valid; 10 or 12 digits both disable the checksum
        // field and the send button.
        activity.canSendChecksum = s.length() == 11;
        activity.checksumEditText.setEnabled(activity.canSendChecksum);
        // The send button comes back only once isCounting is false, which happens when
        // CountdownHandler calls setCountingDown(false).
        if (activity.canSendChecksum && !activity.isCounting) {
            activity.enableSendButton();
        } else {
            activity.disableSendButton();
        }
        // Refreshed on every edit, after canSendChecksum has changed.
        activity.updateBindButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
