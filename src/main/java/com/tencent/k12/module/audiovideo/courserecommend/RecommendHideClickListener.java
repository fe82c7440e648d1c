/*
 * Click handler for the card's hide button; it collapses and then hides the card through doZoomIn,
 * which also shows courseOutBtn.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.view.View;

class RecommendHideClickListener implements View.OnClickListener {
    final CourseRecommendView view;

    RecommendHideClickListener(CourseRecommendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.doZoomIn();
    }
}
