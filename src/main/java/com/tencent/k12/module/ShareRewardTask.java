package com.tencent.k12.module;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.popup.PopRewardDialog;

/**
 * Posted to the UI thread 1.5 s after the home page resumes with a pending share type, this task
 * shows a reward dialog and then clears the type. A share older than 60 s is dropped without a
 * dialog, and a finishing activity skips the dialog but leaves the type set.
 */
class ShareRewardTask implements Runnable {
    final HomePageActivity activity;
    ShareRewardTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - IntroduceShareUtil.lastShareTime > 60 * 1000) { // 离上次分享最好不要超过60秒
            IntroduceShareUtil.lastShareType = -1;
            return;
        }

        int[] iconResId = new int[2];
        iconResId[0] = iconResId[1] = MiscUtils.getResourceDrawableId("fishcake");
        if (activity.isFinishing()) {
            return;
        }
        PopRewardDialog popRewardDialog = new PopRewardDialog(activity);
        popRewardDialog.setImageView("images/reward_apng/share_success.png");
        // A positive type is shown as the reward amount, so type 5 produces text containing +5;
        // type 0 still shows the dialog, with empty text.
        if (IntroduceShareUtil.lastShareType > 0) {
            popRewardDialog.setRewardText("今日首推奖励 +" + IntroduceShareUtil.lastShareType + "\\$", iconResId, true);
        } else {
            popRewardDialog.setRewardText("", iconResId, true);
        }
        popRewardDialog.show();
        IntroduceShareUtil.lastShareType = -1;
    }
}
