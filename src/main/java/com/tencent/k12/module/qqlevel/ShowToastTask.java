/*
 * Shows the 0.5 day toast on the UI thread when the 60 minute mark is reached, reaching
 * ClassDurationUtils through the ToastTimerTask and its WatchTimerTask. Without delay it skips a
 * toast already marked for today, shows it for 3 seconds, writes the day marker, adds to the month
 * count and asks a classroom or live player screen to report study time. With delay it stores the
 * text and passes it to showToastDelay, which applies the same checks itself.
 */
package com.tencent.k12.module.qqlevel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.commonview.widget.CustomToast;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class ShowToastTask implements Runnable {
    final ToastTimerTask task;
    ShowToastTask(ToastTimerTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        // With no current activity there is no toast, and nothing is recorded for this mark.
        if (activity == null) {
            return;
        }
        if (!task.watchTask.owner.toastDelayEnabled) {
            String s = UserDB.readUserValue(task.watchTask.owner.generateDayKey(0.5f));
            if (!TextUtils.isEmpty(s) && s.equals("1")) {
                return;
            }

            View layout = task.watchTask.owner.buildToastView("QQ等级成长+0.5天");
            CustomToast.makeText(activity,
                    layout, 3 * 1000).show();
            UserDB.writeUserValueAsync(null, task.watchTask.owner.generateDayKey(0.5f), "1");
            task.watchTask.owner.saveToastDaysByMonth(0.5f);
            if (activity instanceof ClassroomActivity) {
                ((ClassroomActivity) activity).reportStudyDuration();
            } else if (activity instanceof TXVideoPlayerLiveActivity) {
                ((TXVideoPlayerLiveActivity) activity).reportStudyDuration();
            }

        } else {
            task.watchTask.owner.pendingToastText = "QQ等级成长+0.5天";
            task.watchTask.owner.showToastDelay(activity);
        }
    }
}
