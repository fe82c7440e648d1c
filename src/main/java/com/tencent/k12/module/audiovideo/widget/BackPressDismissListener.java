/*
 * Back-press handler for an EduCustomizedDialog. Pressing back only closes the dialog and takes no
 * other action, so the classroom screen stays open.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class BackPressDismissListener implements EduCustomizedDialog.OnDialogBackPressedListener {
    final ClassroomActivity activity;

    BackPressDismissListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPress(DialogInterface dialog) {
        dialog.dismiss();
    }
}
