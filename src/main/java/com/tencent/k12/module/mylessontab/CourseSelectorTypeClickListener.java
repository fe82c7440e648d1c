/*
 * Forwards a click to the CourseSelectorView's typeClickListener, looked up on each click so a
 * listener set later still receives it; a null listener ignores the click.
 */
package com.tencent.k12.module.mylessontab;

import android.view.View;

class CourseSelectorTypeClickListener implements View.OnClickListener {
    final CourseSelectorView courseSelectorView;

    CourseSelectorTypeClickListener(CourseSelectorView courseSelectorView) {
        this.courseSelectorView = courseSelectorView;
    }

    @Override
    public void onClick(View view) {
        if (this.courseSelectorView.typeClickListener != null) {
            this.courseSelectorView.typeClickListener.onClick(view);
        }
    }
}
