/*
 * Shows a confirmation dialog before uploading logs. The cancel button only closes it, and the
 * confirm button closes it and starts the upload through the setting activity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;

/**
 * “上传日志”监听
 */
class UploadLogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    UploadLogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity topActivity = AppRunTime.getInstance().getCurrentActivity();
        // The dialog is attached to the app's current top activity, has no title, and keeps its
        // message to one line.
        DialogUtil.createDialog(topActivity, null, "确定要上传日志？", "取消", "确定", new CancelUploadLogListener(this), new ConfirmUploadLogListener(this))
                .setMsgMaxLines(1)
                .show();
    }
}
