/*
 * Shows a share reward popup on the lesson activity and then resets the recorded share value.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.popup.PopRewardDialog;

class ShareRewardPopupRunnable implements Runnable {

    final CourseLessonActivity activity;

    ShareRewardPopupRunnable(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void run() {
        int[] iconIds = new int[2];
        // Both entries use the same drawable id.
        iconIds[1] = iconIds[0] = MiscUtils.getResourceDrawableId("fishcake");
        // A finishing activity gets no dialog, and the share value then stays as it was.
        if (this.activity.isFinishing()) {
            return;
        }
        PopRewardDialog popRewardDialog = new PopRewardDialog(this.activity);
        popRewardDialog.setImageView("images/reward_apng/share_success.png");
        // A positive lastShareType is shown in the reward text; otherwise the text is empty.
        if (IntroduceShareUtil.lastShareType > 0) {
            popRewardDialog.setRewardText("今日首推奖励 +" + IntroduceShareUtil.lastShareType + "\\$", iconIds, true);
        } else {
            popRewardDialog.setRewardText("", iconIds, true);
        }
        popRewardDialog.show();
        // Reset to -1, so a later run without a new share shows no reward amount.
        IntroduceShareUtil.lastShareType = -1;
    }
}
