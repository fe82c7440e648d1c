/*
 * Click handler for the dialog's agree button: it closes the dialog first, then forwards the
 * agreement to the dialog's listener, if one is set.
 */
package com.tencent.k12.module.introduce;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

    final BindCashAccountDlg dlg;
    AgreeClickListener(BindCashAccountDlg rd) {
        dlg = rd;
    }
    @Override
    public void onClick(View v) {
        dlg.dismiss();
        if (dlg.listener != null)
        {
            dlg.listener.onAgree();
        }
    }
}
