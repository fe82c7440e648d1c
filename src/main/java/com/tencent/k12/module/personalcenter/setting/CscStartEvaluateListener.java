/*
 * On click, starts an evaluation of the fixed text "good morning" on the activity's
 * speechController, passing arguments 1 and 0 unchanged.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

/**
 * 开始英文口语评测（评测类型 0）
 */
class CscStartEvaluateListener implements View.OnClickListener {
    final CSCContentActivity activity;

    CscStartEvaluateListener(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speechController.startEvaluate("good morning", 1, 0);
    }
}
