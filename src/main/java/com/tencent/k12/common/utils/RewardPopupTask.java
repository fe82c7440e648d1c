/*
 * Runs on the UI thread after `LivePlaybackCreditCallback` posts it. It shows a `PopRewardDialog`
 * on the current activity, with the main reward line and, if present, a secondary line.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.popup.PopRewardDialog;

class RewardPopupTask implements Runnable {
    final LivePlaybackCreditCallback owner;
    final String text;
    final String subText;

    RewardPopupTask(LivePlaybackCreditCallback owner, String text, String subText) {
        this.owner = owner;
        this.text = text;
        this.subText = subText;
    }

    @Override
    public void run() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        int drawableId = MiscUtils.getResourceDrawableId("fishcake");
        // The same drawable id fills both slots of the icon array, which is passed to each reward
        // text line.
        int[] drawableIds = new int[]{
                drawableId,
                drawableId,
        };
        // If the current activity is finishing, nothing is shown. The drawable lookup above has
        // already run by then.
        if (activity.isFinishing()) {
            return;
        }
        PopRewardDialog dialog = new PopRewardDialog(activity);
        String apngPath = "images/reward_apng/complete.png";
        dialog.setImageView(apngPath);
        // The main text is added with true and the subtext with false. What that flag changes is
        // decided inside `PopRewardDialog`.
        dialog.setRewardText(text, drawableIds, true);
        // An empty `subText`, as produced when only one credit applies, adds no second line.
        if (!subText.equals("")) {
            dialog.setRewardText(subText, drawableIds, false);
        }
        dialog.show();
    }
}
