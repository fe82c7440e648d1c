/*
 * Click handler that only dismisses the activity's network error dialog, which it reads from the
 * activity at click time.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final ClassroomActivity activity;

    DismissClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.networkErrorDialog.dismiss();
    }
}
