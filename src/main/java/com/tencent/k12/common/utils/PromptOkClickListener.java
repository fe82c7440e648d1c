/*
 * Handles the confirm button of a prompt dialog. It follows the same steps as the cancel listener
 * but ends in `onPromptOK`.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 文件作用：提示对话框确认按钮点击监听器
 * 功能说明：点击确认后关闭对话框并触发 prompt.onPromptOK() 回调。
 * 持有信息：Activity 引用、Dialog引用、回调接口。
 */
final class PromptOkClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;
    final UtilNetPrompt.OnPrompt prompt;

    PromptOkClickListener(Activity activity, Dialog dialog, UtilNetPrompt.OnPrompt prompt) {
        this.activity = activity;
        this.dialog = dialog;
        this.prompt = prompt;
    }

    @Override
    public void onClick(View view) {
        // If the activity is finishing, the click is dropped entirely: there is no dismiss and no
        // `onPromptOK`.
        if (!activity.isFinishing()) {
            // Dismissing first means the prompt's continuation runs with the dialog already
            // closed.
            dialog.dismiss();
            prompt.onPromptOK();
        }
    }
}
