/*
 * Click handler that hides the exam guide through the helper, whatever view was clicked.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.view.View;

class ExamHideClickListener implements View.OnClickListener {
    final ExamHelper helper;

    ExamHideClickListener(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onClick(View view) {
        this.helper.setGuideVisible(false);
    }
}
