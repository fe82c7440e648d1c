/*
 * Shows the session's flower count on its count label, capping the text and adjusting margins for
 * large values.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.widget.LinearLayout;

import com.tencent.k12.common.utils.Utils;

/**
 * 刷新学生鲜花个数 UI 任务
 */
class StudentFlowerCountUpdater implements Runnable {
    final ClassroomMsgSession session;

    StudentFlowerCountUpdater(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        String itemText;
        // A value of 1000 or more shows "999+" with a -2 dp left margin, while 999 shows "999"
        // with a 0 dp left margin.
        if (session.studentFlowerCount >= 1000) {
            itemText = "999+";
            layoutParams.setMargins(Utils.dp2px(-2.0F), Utils.dp2px(9.0F), Utils.dp2px(4.0F), Utils.dp2px(9.0F));
        } else {
            layoutParams.setMargins(Utils.dp2px(0.0F), Utils.dp2px(9.0F), Utils.dp2px(4.0F), Utils.dp2px(9.0F));
            itemText = String.valueOf(session.studentFlowerCount);
        }
        // The top, right and bottom margins are the same 9, 4 and 9 dp in both cases.
        session.studentFlowerCountView.setLayoutParams(layoutParams);
        session.studentFlowerCountView.setText(itemText);
    }
}
