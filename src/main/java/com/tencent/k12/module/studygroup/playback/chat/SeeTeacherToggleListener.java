/*
 * Click handler for the teacher-only button. It flips the controller's seeTeacherOnly flag,
 * switches the adapter's see mode, refreshes the list, scrolls to the last message, reports the
 * click and swaps the button icon.
 */
package com.tencent.k12.module.studygroup.playback.chat;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SeeTeacherToggleListener implements View.OnClickListener
{
    final SGPlaybackChatViewController controller;

    @Override
    public void onClick(View view)
    {
        int iconRes;
        // Turning teacher-only off uses see mode 1 and the see-all icon. Turning it on uses mode
        // 0, the teacher icon and a centered toast.
        if (controller.seeTeacherOnly)
        {
            controller.seeTeacherOnly = false;
            iconRes = R.drawable.sg_icon_see_all;
            controller.setSeeMode(1);
            controller.refresh();
            // The mode is set before refresh so that the count read here reflects the new mode.
            // With an empty list, getCount() - 1 is -1, which is passed on unchanged.
            controller.setSelection(controller.getCount() - 1);
            LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, false, 0L, 0L, 0L);
        } else
        {
            controller.seeTeacherOnly = true;
            iconRes = R.drawable.sg_icon_see_teacher;
            controller.setSeeMode(0);
            controller.refresh();
            controller.setSelection(controller.getCount() - 1);
            ToastUtils.showCenterToast("只看老师发言");
            LiveVodViewReport.PlayerIndex.clickOnlySeeTeacher(2, true, 0L, 0L, 0L);
        }
        // iconRes is assigned on both branches, so the icon always matches the new flag value.
        controller.seeTeacherButton.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(iconRes));
    }

    SeeTeacherToggleListener(SGPlaybackChatViewController controller)
    {
        this.controller = controller;
    }
}
