/*
 * Shows the study-reward toast over the current foreground activity, at most once per learning day
 * for each reward ratio. It reads the ratio from the holder's toast text and checks a per-day flag
 * in UserDB. After the toast shows, it writes that flag, records the day in the owner's monthly
 * record and reports study duration to the host activity. When the owner has delayed toasts
 * enabled, it hands the text to the owner for later display instead.
 */
package com.tencent.k12.module.qqlevel;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.k12.commonview.widget.CustomToast;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class ClassDurationToastTask implements Runnable {

    /**
     * Supplies the toast text and, through owner, the day-key, view-building and persistence
     * helpers shared by every run.
     */
    final ClassDurationUtils.WatchTimerTask holder;

    ClassDurationToastTask(ClassDurationUtils.WatchTimerTask holder) {

        this.holder = holder;
    }

    @Override
    public void run() {

        Activity curActivity = AppRunTime.getInstance().getCurrentActivity();

        // With no foreground activity there is nothing to attach the toast to, so the run ends
        // without writing the daily flag.
        if (curActivity == null) {
            return;
        }

        if (!holder.owner.toastDelayEnabled) {
            /**
             * 假如当前类型为20%或者50%收益的弹窗，每个学习日仅仅弹一次
             */
            float rewardRadio = 0f;
            // Text with neither marker keeps ratio 0, so it is tracked under the day key for ratio
            // 0.
            if (holder.toastText.contains("0.2")) {
                rewardRadio = 0.2f;
            } else if (holder.toastText.contains("0.5")) {
                rewardRadio = 0.5f;
            }
            /**
             * 如果当日已经验证通过，则不弹窗提示
             */
            String isOneDayQualified = UserDB.readUserValue(holder.owner.generateDayKey(rewardRadio));
            // Only the exact stored value "1" counts as already shown; empty or any other value
            // lets the toast through.
            if (!TextUtils.isEmpty(isOneDayQualified) && isOneDayQualified.equals("1")) {
                return;
            }
            CustomToast tips = CustomToast.makeText(curActivity,
                    holder.owner.buildToastView(holder.toastText),
                    3000);
            tips.show();

            /**
             * 设定为已达到可以获得收益的条件，并且弹窗提示了
             */
            UserDB.writeUserValueAsync(null, holder.owner.generateDayKey(rewardRadio), "1");
            // Written after show() so a later run on the same day with the same ratio returns at
            // the check above.
            holder.owner.saveToastDaysByMonth(rewardRadio);
            /**
             * 上报学习时长
             */
            if (curActivity instanceof ClassroomActivity) {
                ((ClassroomActivity)curActivity).reportStudyDuration();
            } else if (curActivity instanceof TXVideoPlayerLiveActivity) {
                ((TXVideoPlayerLiveActivity)curActivity).reportStudyDuration();
            }
        } else {
            /**
             * 延迟显示弹窗
             */
            holder.owner.pendingToastText = holder.toastText;
            holder.owner.showToastDelay(curActivity);
        }
    }
}
