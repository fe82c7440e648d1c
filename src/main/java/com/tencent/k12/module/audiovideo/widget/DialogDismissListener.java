/*
 * Hides the system UI again through the activity's decor view whenever a dialog using this
 * listener is dismissed.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ClassroomActivity activity;

    DialogDismissListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.hideSystemUI(activity.getWindow().getDecorView());
    }
}
