package com.tencent.k12.module.mylessontab;

import android.view.View;

class CourseSelectorSecondClickListener implements View.OnClickListener {
    final CourseSelectorView courseSelectorView;

    CourseSelectorSecondClickListener(CourseSelectorView courseSelectorView) {
        this.courseSelectorView = courseSelectorView;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up on each click, so later assignments take effect; null means
        // the click does nothing.
        if (this.courseSelectorView.typeClickListener != null) {
            this.courseSelectorView.typeClickListener.onClick(view);
        }
    }
}
