/*
 * Finishes the classroom activity when back is pressed while a dialog using this listener is
 * showing, logging the current thread id first.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class BackPressExitListener implements EduCustomizedDialog.OnDialogBackPressedListener {
    private final ClassroomActivity activity;

    BackPressExitListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPress(DialogInterface di) {
        LogUtils.d("k12", getClass() + "---finish555---" + Thread.currentThread().getId());
        activity.finish();
    }
}
