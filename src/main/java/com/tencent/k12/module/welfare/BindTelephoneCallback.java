/*
 * Handles the phone-binding check: a missing bundle or a return_string other than "1" closes the
 * welfare dialog and opens a new bind-phone dialog, while "1" requests the welfare through
 * ReceiveWelfareCallback.
 */
package com.tencent.k12.module.welfare;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

class BindTelephoneCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final WelfareDialog dialog;

    BindTelephoneCallback(WelfareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (null == bundle || !"1".equals(bundle.getString("return_string"))) { //未绑定手机号
            this.dialog.dismiss();
            // Any bind dialog still showing is dismissed first, so the old one never stays open
            // under the new one.
            if (null != this.dialog.bindDialog && this.dialog.bindDialog.isShowing()) {
                this.dialog.bindDialog.dismiss();
            }

            this.dialog.bindDialog = new BindTelephoneDialog(this.dialog.context);
            this.dialog.bindDialog.show();
        } else { //已绑定手机号
            WelfarePresenter.receiveWelfare(new ReceiveWelfareCallback(this));
        }
    }
}
