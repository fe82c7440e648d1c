/*
 * Handles the back key on the denied-permission dialog built by
 * PermissionsDispatcher.showCustomPermissionDialog: the dialog is dismissed and, when
 * finishOnClose was set, the hosting activity is finished too.
 */
package com.tencent.k12.common.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogBackPressListener implements EduCustomizedDialog.OnDialogBackPressedListener {
    final PermissionsDispatcher dispatcher;
    final boolean finishOnClose;
    final Activity activity;

    DialogBackPressListener(PermissionsDispatcher dispatcher, boolean finishOnClose, final Activity activity) {
        this.dispatcher = dispatcher;
        this.finishOnClose = finishOnClose;
        this.activity = activity;
    }

    @Override
    public void onBackPress(DialogInterface dialog) {
        dialog.dismiss();
        // finishOnClose is fixed at construction; when false, only the dialog closes and the
        // activity stays open.
        if (finishOnClose) {
            activity.finish();
        }
    }
}
