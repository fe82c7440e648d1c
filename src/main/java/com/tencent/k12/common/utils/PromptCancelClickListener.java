/*
 * Handles the cancel button of a prompt dialog by closing the dialog and reporting a cancel to the
 * prompt.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 文件作用：提示对话框取消按钮点击监听器
 * 功能说明：点击取消后关闭对话框并触发 prompt.onCancel() 回调。
 * 持有信息：Activity引用、Dialog引用、回调接口。
 */
final class PromptCancelClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final UtilNetPrompt.OnPrompt prompt;

    PromptCancelClickListener(Activity activity, Dialog dialog, UtilNetPrompt.OnPrompt prompt) {
        this.activity = activity;
        this.dialog = dialog;
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        // Once the activity is finishing, the check skips both the dismiss and the callback, so a
        // late click neither touches the dialog nor reports a cancel.
        if (!activity.isFinishing()) {
            // The dialog is dismissed before `onCancel` runs, so the callback always sees it
            // closed.
            dialog.dismiss();
            prompt.onCancel();
        }
    }
}
