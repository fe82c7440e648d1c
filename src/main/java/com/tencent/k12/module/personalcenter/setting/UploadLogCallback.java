/*
 * Receives the log upload outcome for the setting screen. On finish or failure, it dismisses the
 * dialog given at construction, posts a success or failure toast to the UI thread, and sets the
 * activity's isLogUploading flag.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.log.LogMgr;

class UploadLogCallback implements LogMgr.IUploadLogCallback {
    final SettingActivity activity;
    final EduCustomizedDialog dialog;

    UploadLogCallback(SettingActivity activity, EduCustomizedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        // While isLogUploading is already set, the result is ignored. Once a result is handled,
        // the flag is set, so later results are ignored too.
        if (activity.isLogUploading) {
            return;
        }

        dialog.dismiss();

        ThreadMgr.postToUIThread(new ShowUploadSuccessToast(this));

        activity.isLogUploading = true;
    }

    @Override
    public void onFailed(int code, String msg) {
        if (activity.isLogUploading) {
            return;
        }

        dialog.dismiss();

        ThreadMgr.postToUIThread(new ShowUploadFailToast(this, code));

        activity.isLogUploading = true;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(long current, long total) {
    }
}
