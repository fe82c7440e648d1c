/*
 * Debug click handler that resets today's accumulated study time, then shows the re-read total in
 * milliseconds in a label.
 */
package com.tencent.k12.module.qqlevel;

import android.view.View;
import android.widget.TextView;

import com.tencent.k12.common.utils.StudyTimeUtils;

class ResetStudyTimeClickListener implements View.OnClickListener {

    final QQLevelActivity activity;

    final TextView textView;

    ResetStudyTimeClickListener(QQLevelActivity activity, TextView textView) {

        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {

        /**
         * 重置当日学习时长
         */
        StudyTimeUtils.resetTodayTime();
        // Reads the total back after the reset, so the label shows the value StudyTimeUtils now
        // holds rather than an assumed zero.
        textView.setText("今日学习总时长是 " + StudyTimeUtils.getTodayTime() + " ms");
    }
}
