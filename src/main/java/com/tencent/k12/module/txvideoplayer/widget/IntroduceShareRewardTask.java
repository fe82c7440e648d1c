/*
 * When run, decides whether a recent share earns a reward popup, using the static lastShareType
 * and lastShareTime in IntroduceShareUtil. A negative type means no share is pending, and a share
 * older than one minute is dropped. Otherwise it shows a reward dialog with the fishcake drawable,
 * adds reward text when the type is positive, and resets the pending state.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.popup.PopRewardDialog;

class IntroduceShareRewardTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    IntroduceShareRewardTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //检测是否需要显示鱼丸
        if (IntroduceShareUtil.lastShareType < 0) {
            return;
        }
        // A share made 45000 ms ago passes this check. One made 61000 ms ago clears the type, so
        // it is never checked again.
        if ((System.currentTimeMillis() - IntroduceShareUtil.lastShareTime) > 60000) {// 大于1分钟，不计
            IntroduceShareUtil.lastShareType = -1;
            return;
        }
        int[] res = new int[2];
        int fishID = MiscUtils.getResourceDrawableId("fishcake");
        res[0] = fishID;
        res[1] = fishID;

        // A finishing activity gets no dialog, but the type is kept, so a later run within the
        // minute can still show it.
        if (activity.isFinishing()) {
            return;
        }
        PopRewardDialog dialog = new PopRewardDialog(activity);
        dialog.setImageView("images/reward_apng/share_success.png");
        if (IntroduceShareUtil.lastShareType > 0) {
            dialog.setRewardText("今日首推奖励 +" + IntroduceShareUtil.lastShareType + "\\$", res, true);
        } else {
            dialog.setRewardText("", res, true);
        }

        dialog.show();
        // Resetting after showing means each share is rewarded once.
        IntroduceShareUtil.lastShareType = -1;
    }
}
