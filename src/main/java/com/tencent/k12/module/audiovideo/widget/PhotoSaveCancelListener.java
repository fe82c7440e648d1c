/*
 * Cancel button handler that only cancels the PhotoSaveDialog it belongs to and saves nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class PhotoSaveCancelListener implements View.OnClickListener {
    final PhotoSaveDialog dialog;

    PhotoSaveCancelListener(PhotoSaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
