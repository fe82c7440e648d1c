/*
 * Toggles the chat list between all messages and teacher-only messages. It flips seeOnlyTeacher,
 * sets the matching see mode, refreshes the list and jumps to its last row. It then reports the
 * click and swaps the button icon.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SeeTeacherToggleListener implements View.OnClickListener {
    final DFPlaybackChatViewController chatViewController;

    SeeTeacherToggleListener(DFPlaybackChatViewController ctrl) {
        chatViewController = ctrl;
    }

    @Override
    public void onClick(View view) {
        int resId;
        // The flag and the see mode change together: mode 1 shows everyone and mode 0 shows only
        // the teacher.
        if (chatViewController.seeOnlyTeacher) {
            chatViewController.seeOnlyTeacher = false;
            resId = R.drawable.icon_see_all;
            chatViewController.setSeeMode(1);
            chatViewController.refresh();
            // The filter changes the row count, so selecting getCount() - 1 is done after refresh
            // to land on the newest visible row.
            chatViewController.setSelection(chatViewController.getCount() - 1);
            LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, false, 0L, 0L, 0L);
        } else {
            chatViewController.seeOnlyTeacher = true;
            resId = R.drawable.icon_see_teacher;
            chatViewController.setSeeMode(0);
            chatViewController.refresh();
            chatViewController.setSelection(chatViewController.getCount() - 1);
            // A toast appears only when switching into teacher-only mode.
            ToastUtils.showCenterToast("只看老师发言");
            LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, true, 0L, 0L, 0L);
        }
        // The icon is chosen in either branch and set once here from application resources.
        chatViewController.seeOnlyTeacherBtn.setImageDrawable(
                AppRunTime.getInstance().getApplication().getResources().getDrawable(resId));
    }
}
