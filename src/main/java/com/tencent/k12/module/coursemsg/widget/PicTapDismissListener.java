/*
 * Closes the picture browser dialog on any single tap on the photo; the tap position and view are
 * ignored.
 */
package com.tencent.k12.module.coursemsg.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PicTapDismissListener implements PhotoViewAttacher.OnViewTapListener {

    final BrowserPicDialog dialog;

    PicTapDismissListener(BrowserPicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewTap(View arg0, float arg1, float arg2) {
        dialog.dismiss();
    }
}
