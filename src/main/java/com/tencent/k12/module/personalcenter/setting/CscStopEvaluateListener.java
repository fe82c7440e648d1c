/*
 * On click, calls stopEvaluate on the activity's speechController. Any result that follows is not
 * handled by this class.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

/**
 * 停止录音并提交评测
 */
class CscStopEvaluateListener implements View.OnClickListener {
    final CSCContentActivity activity;

    CscStopEvaluateListener(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speechController.stopEvaluate();
    }
}
