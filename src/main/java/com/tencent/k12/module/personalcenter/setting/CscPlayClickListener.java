/*
 * On click, plays the recording whose URL CscEvaluateCallback stored in cscText, using the
 * activity's speechController.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * 播放最近一次评测上传的录音（地址记在 cscText）
 */
class CscPlayClickListener implements View.OnClickListener {
    final CSCContentActivity activity;

    CscPlayClickListener(CSCContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty value means no upload has succeeded yet, so the user gets a toast and
        // nothing plays.
        if (TextUtils.isEmpty(activity.cscText)) {
            MiscUtils.showToast("还没有录音");
            return;
        }
        activity.speechController.startPlay(activity.cscText);
    }
}
