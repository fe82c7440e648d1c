/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, with no other
 * action.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DismissDialogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final TaskDownloadVideoItemWrapper wrapper;

    DismissDialogListener(TaskDownloadVideoItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn button) {
        dialog.dismiss();
    }
}
