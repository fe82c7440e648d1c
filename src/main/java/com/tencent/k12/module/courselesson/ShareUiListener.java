/*
 * Share result listener that shows a centered toast when a share is cancelled, succeeds or fails.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {

    final CourseLessonActivity activity;

    ShareUiListener(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onCancel() {
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onComplete(Object obj) {
        ToastUtils.showCenterToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showCenterToast("分享失败");
    }

    /**
     * Warnings are ignored, so no toast appears for them.
     */
    @Override
    public void onWarning(int code) {
    }
}
