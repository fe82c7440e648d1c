/*
 * On submit, does nothing unless the keypad has enabled committing; otherwise it caches the typed
 * answer in MathSheetUtils, shows the in-progress label on the button and calls the sheet's
 * commitVote.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;

class MathSheetSubmitClickListener implements View.OnClickListener {
    final MathSheetView sheet;

    MathSheetSubmitClickListener(MathSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        if (!MathSheetUtils.isCanCommitted()) return;
        // 缓存学生提交的答案
        MathSheetUtils.setStudentAnswer(sheet.answerBuilder.toString());

        sheet.commitButton.setText("提交中");
        sheet.commitVote();
    }
}
