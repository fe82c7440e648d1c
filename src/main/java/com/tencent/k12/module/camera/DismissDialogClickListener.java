/*
 * Dialog button handler that dismisses the dialog it was called from, whichever button was
 * pressed.
 */
package com.tencent.k12.module.camera;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;

    DismissDialogClickListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
