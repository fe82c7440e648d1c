/*
 * Drives the math sheet's keypad through the sheet's shared answer buffer. Digit and point keys
 * append one character while the buffer is under 15 characters, and delete removes the last one at
 * any length. After every click the shared commit flag, the commit button colour and the answer
 * text view are refreshed from the buffer.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;

class MathSheetKeypadClickListener implements View.OnClickListener {
    final MathSheetView sheet;

    MathSheetKeypadClickListener(MathSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // The length check comes before the switch, so at 15 characters only delete still acts;
        // e.g. a 14-character buffer takes one more key, then later digits are ignored.
        if (sheet.answerBuilder.length() < 15) {
            switch (v.getId()) {
                case R.id.btn_0:
                    sheet.answerBuilder.append("0");
                    break;

                case R.id.btn_1:
                    sheet.answerBuilder.append("1");
                    break;

                case R.id.btn_2:
                    sheet.answerBuilder.append("2");
                    break;

                case R.id.btn_3:
                    sheet.answerBuilder.append("3");
                    break;

                case R.id.btn_4:
                    sheet.answerBuilder.append("4");
                    break;

                case R.id.btn_5:
                    sheet.answerBuilder.append("5");
                    break;

                case R.id.btn_6:
                    sheet.answerBuilder.append("6");
                    break;

                case R.id.btn_7:
                    sheet.answerBuilder.append("7");
                    break;

                case R.id.btn_8:
                    sheet.answerBuilder.append("8");
                    break;

                case R.id.btn_9:
                    sheet.answerBuilder.append("9");
                    break;

                case R.id.btn_point:
                    sheet.answerBuilder.append(".");
                    break;

                // Delete on an empty buffer returns early and skips the refresh below, since
                // nothing changed.
                case R.id.btn_delete:
                    if (sheet.answerBuilder.length() == 0) return;
                    sheet.answerBuilder.deleteCharAt(sheet.answerBuilder.length() - 1);
                    break;
            }
        } else {
            // 键盘输入被禁用
            if (v.getId() == R.id.btn_delete) {
                // 删除键不被禁用，单独处理
                if (sheet.answerBuilder.length() == 0) return;
                sheet.answerBuilder.deleteCharAt(sheet.answerBuilder.length() - 1);
            }
        }

        // The commit flag follows the buffer: any non-empty answer enables submit and deleting
        // back to empty disables it; MathSheetSubmitClickListener checks this flag before
        // committing.
        if (sheet.answerBuilder.length() > 0) {
            MathSheetUtils.setCanCommitted(true);
            sheet.commitButton.setTextColor(sheet.selectedTextColor);
        } else {
            MathSheetUtils.setCanCommitted(false);
            sheet.commitButton.setTextColor(sheet.unselectedTextColor);
        }

        sheet.inputResultTv.setText(sheet.answerBuilder.toString());
    }
}
