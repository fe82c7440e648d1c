/*
 * Maps a back press on the customised dialog to the prompt's `onCancel`, so backing out reports a
 * cancellation. The dialog itself is not dismissed here.
 */
package com.tencent.k12.common.utils;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

final class PromptBackPressCallback implements EduCustomizedDialog.OnDialogBackPressedListener {
    final UtilNetPrompt.OnPrompt prompt;

    PromptBackPressCallback(UtilNetPrompt.OnPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onBackPress(DialogInterface dialogInterface) {
        prompt.onCancel();
    }
}
