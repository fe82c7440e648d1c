/*
 * Dialog button handler that finishes the classroom activity whichever button was pressed, since
 * the button argument is ignored. It logs the thread id first.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class ExitDialogClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {

    private final ClassroomActivity activity;

    ExitDialogClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, EduCustomizedDialog.DialogBtn btn) {
        LogUtils.d("k12", getClass() + "---finish444---" + Thread.currentThread().getId());
        activity.finish();
    }
}
