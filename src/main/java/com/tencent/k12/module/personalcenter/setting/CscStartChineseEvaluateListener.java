/*
 * On click, asks the activity's speechController to start an evaluation of the fixed text "你好",
 * passing the two numbers unchanged. Nothing else happens here.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

/**
 * 开始中文口语评测（评测类型 1，同时回调音量）
 */
class CscStartChineseEvaluateListener implements View.OnClickListener {
    final CSCContentActivity activity;

    CscStartChineseEvaluateListener(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speechController.startEvaluate("你好", 2, 1);
    }
}
