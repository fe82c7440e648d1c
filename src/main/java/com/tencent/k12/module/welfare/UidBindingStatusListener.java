/*
 * Reacts to the uid binding check for the phone and code entered in the bind dialog. A failed
 * verification shows the verify error and arms unusedFlag so that the next edit clears it. A phone
 * already bound elsewhere switches the button to a rebinding confirmation and sets useWelfareBind.
 * Otherwise binding proceeds through bindWelfare with the same phone and code.
 */
package com.tencent.k12.module.welfare;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class UidBindingStatusListener implements MobileLoginManager.OnUidBindingStatusListener {
    final BindTelephoneDialog dialog;
    final String phone;
    final String code;

    UidBindingStatusListener(BindTelephoneDialog dialog, String phone, String code) {
        this.dialog = dialog;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onSuccess(boolean isVerify, boolean isRebinding) {
        if (!isVerify) {
            dialog.errorText.setVisibility(View.VISIBLE);
            dialog.errorText.setText(R.string.Welfare_verify_error_tips);
            // BindPhoneTextWatcher resets this flag and hides the error on the next text change.
            dialog.unusedFlag = true;
            return;
        }

        if (isRebinding) {
            dialog.errorText.setVisibility(View.VISIBLE);
            dialog.errorText.setText(R.string.Welfare_rebinding_tips);
            dialog.bindButton.setText(R.string.Welfare_rebinding_confirm); // 二次绑定
            dialog.useWelfareBind = true;
        } else {
            // 绑定福利手机号
            dialog.bindWelfare(phone, code);
        }
    }

    @Override
    public void onError(String err) {
        dialog.errorText.setVisibility(View.VISIBLE);
        dialog.errorText.setText(R.string.Welfare_rebinding_tips);
        // The error path reuses the rebinding tip text but labels the button with an error tip,
        // and leaves both dialog flags unchanged.
        dialog.bindButton.setText(R.string.Welfare_rebinding_error_tips); // 二次绑定
    }
}
