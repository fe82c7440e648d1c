/*
 * Confirm handler that runs the dialog's item click callback and then dismisses the dialog. With
 * no callback set, the click does nothing and the dialog stays open.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class PhotoSaveConfirmListener implements View.OnClickListener {
    final PhotoSaveDialog dialog;

    PhotoSaveConfirmListener(PhotoSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.itemClickListener != null) {
            this.dialog.itemClickListener.onItemClick();
            this.dialog.dismiss();
        }
    }
}
