/*
 * Click handler that opens the feedback dialog through the activity's feedback presenter, doing
 * nothing while that presenter is null.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    FeedbackClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != this.activity.feedbackPresenter) {
            this.activity.feedbackPresenter.showFeedbackDialog();
        }
    }
}
