/*
 * Handles the first button listener that showCustomPermissionDialog passes to
 * DialogUtil.createDialog: it dismisses the dialog and finishes the activity when finishOnClose is
 * set.
 */
package com.tencent.k12.common.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogConfirmListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final PermissionsDispatcher dispatcher;
    final boolean finishOnClose;
    final Activity activity;

    DialogConfirmListener(PermissionsDispatcher pm, boolean finishOnClose, final Activity activity) {
        this.dispatcher = pm;
        this.finishOnClose = finishOnClose;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which) {
        dialog.dismiss();
        // It does the same as DialogBackPressListener, so the button and the back key end the
        // dialog in the same way.
        if (finishOnClose) {
            activity.finish();
        }
    }
}
