/*
 * Click listener that dismisses the LoginDialog it was built with, whatever view it is attached
 * to.
 */
package com.tencent.k12.kernel.login.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    DismissClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
