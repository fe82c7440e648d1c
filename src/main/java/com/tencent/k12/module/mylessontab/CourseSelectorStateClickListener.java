/*
 * Forwards a click to the CourseSelectorView's stateClickListener, looked up when the click
 * happens so later changes apply; a null listener turns the click into a no-op.
 */
package com.tencent.k12.module.mylessontab;

import android.view.View;

class CourseSelectorStateClickListener implements View.OnClickListener {
    final CourseSelectorView courseSelectorView;

    CourseSelectorStateClickListener(CourseSelectorView courseSelectorView) {
        this.courseSelectorView = courseSelectorView;
    }

    @Override
    public void onClick(View view) {
        if (this.courseSelectorView.stateClickListener != null) {
            this.courseSelectorView.stateClickListener.onClick(view);
        }
    }
}
