/*
 * Confirm button handler for a dialog: it makes the activity refresh, then dismisses the dialog it
 * was built with.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogConfirmClickListener implements View.OnClickListener {
    private final ClassroomActivity activity;
    private final EduCustomizedDialog dialog;

    DialogConfirmClickListener(ClassroomActivity activity, EduCustomizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
        dialog.dismiss();
    }
}
