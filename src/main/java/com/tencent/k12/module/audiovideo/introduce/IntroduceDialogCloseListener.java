/*
 * Closes an IntroduceDialog when clicked: the dialog is dismissed first, and only then, if the
 * dialog has a click listener, onKeepLeaving is reported.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.view.View;

class IntroduceDialogCloseListener implements View.OnClickListener {
    final IntroduceDialog dialog;

    IntroduceDialogCloseListener(IntroduceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (null != dialog.clickListener) {
            dialog.clickListener.onKeepLeaving();
        }
    }
}
