/*
 * Dismisses the given RateDialog and is attached to that dialog's cancel text.
 */
package com.tencent.k12.module.personalcenter.rate;

import android.view.View;

class RateDialogDismissListener implements View.OnClickListener {
    final RateDialog dialog;

    RateDialogDismissListener(RateDialog inst) {
        dialog = inst;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
