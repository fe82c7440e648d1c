/*
 * Exit button handler for a dialog: it hides the system UI, dismisses the dialog it was built
 * with, and finishes the classroom activity last.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogExitClickListener implements View.OnClickListener {
    private final ClassroomActivity activity;
    private final EduCustomizedDialog dialog;

    DialogExitClickListener(ClassroomActivity activity, EduCustomizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.hideSystemUI(activity.getWindow().getDecorView());
        dialog.dismiss();
        activity.finish();
    }
}
