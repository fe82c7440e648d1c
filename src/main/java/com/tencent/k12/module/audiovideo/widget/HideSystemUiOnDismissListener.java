/*
 * Calls the classroom activity's hideSystemUI with the window's decor view each time the dialog it
 * is attached to is dismissed.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

class HideSystemUiOnDismissListener implements DialogInterface.OnDismissListener {

    final ClassroomActivity activity;

    HideSystemUiOnDismissListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideSystemUI(activity.getWindow().getDecorView());
    }
}
