/*
 * Runnable that shows a share reward popup when a share was recorded within the last minute. The
 * static lastShareType and lastShareTime in IntroduceShareUtil are shared state, and -1 marks that
 * no share is pending.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.popup.PopRewardDialog;

class ShareRewardPopTask implements Runnable {
    final ClassroomActivity activity;

    ShareRewardPopTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (IntroduceShareUtil.lastShareType >= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long lastShareTime = IntroduceShareUtil.lastShareTime;
            // A share more than 60000 ms old is dropped without a popup. For example, a share 61
            // seconds ago is cleared, while one 30 seconds ago is shown.
            if (currentTimeMillis - lastShareTime > 60000) {
                IntroduceShareUtil.lastShareType = -1;
                return;
            }
            int id = MiscUtils.getResourceDrawableId("fishcake");
            // If the activity is finishing, lastShareType is kept, so a later run within the
            // minute can still show the popup.
            if (!this.activity.isFinishing()) {
                PopRewardDialog popRewardDialog = new PopRewardDialog(this.activity);
                popRewardDialog.setImageView("images/reward_apng/share_success.png");
                // A positive lastShareType is placed in the reward text, while 0 gives an empty
                // text.
                if (IntroduceShareUtil.lastShareType > 0) {
                    popRewardDialog.setRewardText("今日首推奖励 +" + IntroduceShareUtil.lastShareType + "\\$", new int[]{id, id}, true);
                } else {
                    popRewardDialog.setRewardText("", new int[]{id, id}, true);
                }
                popRewardDialog.show();
                IntroduceShareUtil.lastShareType = -1;
            }
        }
    }
}
