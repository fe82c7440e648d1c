/*
 * Picture-tab listener that dismisses the dialog it was built with on every tab event.
 */
package com.tencent.k12.module.picslide;

import com.tencent.k12.commonview.dialog.BaseDialog;

final class DialogDismissTabListener implements IPicTabListener {
    final BaseDialog dialog;

    DialogDismissTabListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPicTab() {
        dialog.dismiss();
    }
}
