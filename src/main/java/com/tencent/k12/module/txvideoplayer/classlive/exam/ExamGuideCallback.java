/*
 * Decides whether to show the exam guide. If the stored exam_guide value read back is anything but
 * 1, or the bundle is null, the guide view is shown and the flag is written as 1, so later reads
 * skip it.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.os.Bundle;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

class ExamGuideCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final ExamHelper helper;

    ExamGuideCallback(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void onCallback(Bundle bundle) {
        if (bundle == null || bundle.getInt("return_int") != 1) {
            this.helper.examGuideView.setVisibility(View.VISIBLE);
            UserDB.writeValueAsync("exam_guide", 1, null);
            return;
        }
        LogUtils.d("ExamHelper", "exam guide has showed.");
    }
}
