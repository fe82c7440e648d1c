/*
 * Click handler for the dialog's cancel button; it only closes the dialog and never calls the
 * agree listener.
 */
package com.tencent.k12.module.introduce;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BindCashAccountDlg dlg;
    DismissClickListener(BindCashAccountDlg rd) {
        dlg = rd;
    }
    @Override
    public void onClick(View v) {
        dlg.dismiss();
    }
}
