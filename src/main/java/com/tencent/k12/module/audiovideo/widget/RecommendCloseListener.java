/*
 * Click handler for closing the course recommendation view: it logs the click and calls
 * VoteAndRecommendViewUtils.courseRecommendViewOut, a static call that does not use the activity
 * held here.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.courserecommend.VoteAndRecommendViewUtils;

class RecommendCloseListener implements View.OnClickListener {
    final ClassroomActivity activity;

    RecommendCloseListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtils.d("ClassroomActivity", "courseRecommendViewOut");
        VoteAndRecommendViewUtils.courseRecommendViewOut();
    }
}
