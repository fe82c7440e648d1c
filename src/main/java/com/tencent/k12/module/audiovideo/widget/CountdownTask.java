/*
 * Drives the pre-class countdown in the course detail view, one tick per run. Times are in
 * seconds: startTime and endTime are compared with the kernel clock divided by 1000. Before start
 * it shows days, hours, minutes and, under five minutes, seconds, then posts the view's
 * refreshRunnable one second later. Once start is reached it hides the countdown and
 * teacherWechatInfoView and broadcasts that the prompt is hidden. It then either shows
 * recommendations now, shows them after 8 seconds, or shows the waiting view.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

class CountdownTask implements Runnable {
    final CourseDetailsInfoView infoView;

    CountdownTask(CourseDetailsInfoView courseDetailsInfoView) {
        super();
        this.infoView = courseDetailsInfoView;
    }

    @Override
    public void run() {
        LogUtils.d("loading", "beginTime = " + this.infoView.startTime + ", endTime = " + this.infoView.endTime + "curTime = " + KernelUtil.currentTimeMillis());
        // Seconds left until start; a startTime 90061 seconds after now gives 90061.
        long remaining = this.infoView.startTime - KernelUtil.currentTimeMillis() / 1000;
        // At or past start this branch returns without re-posting refreshRunnable, so no further
        // tick is scheduled from here.
        if(remaining <= 0) {
            this.infoView.countTimeView.setVisibility(View.GONE);
            this.infoView.countImageView.setVisibility(View.GONE);
            this.infoView.teacherWechatInfoView.setVisibility(View.GONE);
            this.infoView.setWaitingViewVisible(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            // Uses the same "isShow" key that ShowStateObserver reads.
            EventMgr.getInstance().notify("ev_add_wechat_display", bundle);
            long sinceEnd = KernelUtil.currentTimeMillis() / 1000 - this.infoView.endTime;
            // Class over and the viewer not in class: recommendations are shown at once.
            if(sinceEnd >= 0 && !this.infoView.beInClass) {
                this.infoView.recommendPresenter.display(true);
            }
            else {
                // If class is over while the viewer is in class, recommendations are delayed 8000
                // ms through DisplayViewTask and the waiting view shows in the meantime. Before
                // end, when sinceEnd is negative, only the waiting view is shown.
                if(sinceEnd >= 0 && this.infoView.beInClass) {
                    ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new DisplayViewTask(this), 8000);
                }

                this.infoView.setWaitingViewVisible(View.VISIBLE);
                this.infoView.liveBackgroundView.setVisibility(View.GONE);
            }

            return;
        }

        this.infoView.countTimeView.setVisibility(View.VISIBLE);
        this.infoView.countImageView.setVisibility(View.VISIBLE);
        // teacherWechatInfoView is shown only when teacher info exists, its flag is set and the
        // friendship status is 0; otherwise its visibility is left as it was.
        if(this.infoView.teacherInfo != null && this.infoView.teacherInfo.isHasFlag() && this.infoView.teacherInfo.getFriendship_status() == 0) {
            this.infoView.teacherWechatInfoView.setVisibility(View.VISIBLE);
        }

        this.infoView.setWaitingViewVisible(View.GONE);
        this.infoView.liveBackgroundView.setVisibility(View.VISIBLE);
        // Course mode 0 centres the countdown; 17 is Gravity.CENTER, vertical 16 plus horizontal
        // 1.
        if(this.infoView.courseMode == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.infoView.countTimeView.getLayoutParams();
            layoutParams.gravity = 17;
            this.infoView.countTimeView.setLayoutParams(layoutParams);
        }

        // Seconds are taken from the full remaining value before any day split, so they stay
        // within 0 to 59.
        long seconds = remaining % 60;
        long days = remaining / 86400;
        // For 90061 seconds: days is 1, rest is 3661, hours is 1, and minutes is (3661 - 3600) /
        // 60 % 60 = 1. Seconds are not shown in this branch.
        if(days >= 1) {
            long rest = remaining - days * 3600 * 24;
            long hours = rest / 3600;
            long minutes = (rest - 3600 * hours) / 60 % 60;
            if(hours < 0) {
                hours = 0;
            }

            if(minutes < 0) {
                minutes = 0;
            }

            this.infoView.dayView.setText(String.valueOf(days));
            this.infoView.hourView.setText(String.valueOf(hours));
            this.infoView.minusView.setText(String.valueOf(minutes));
            this.infoView.dayView.setVisibility(View.VISIBLE);
            this.infoView.dayPrefixView.setVisibility(View.VISIBLE);
            // The hour label and value hide together when hours is 0, so 1 day and 0 hours shows
            // only days and minutes.
            this.infoView.findViewById(R.id.hour_prefix).setVisibility(hours == 0 ? View.GONE : View.VISIBLE);
            this.infoView.hourView.setVisibility(hours != 0 ? View.VISIBLE : View.GONE);
        }
        else {
            if(remaining == 300) {
                ++remaining;
            }

            // Under a day, 3725 seconds gives hours 1 and minutes 2.
            long hours = remaining / 3600;
            long minutes = remaining / 60 % 60;
            this.infoView.dayView.setVisibility(View.GONE);
            this.infoView.dayPrefixView.setVisibility(View.GONE);
            this.infoView.hourView.setText(String.valueOf(hours));
            this.infoView.minusView.setText(String.valueOf(minutes));
            this.infoView.findViewById(R.id.hour_prefix).setVisibility(hours == 0 ? View.GONE : View.VISIBLE);
            this.infoView.hourView.setVisibility(hours == 0 ? View.GONE : View.VISIBLE);
            // With no hours, 5 minutes or more shows minutes only. Below 5 minutes seconds are
            // added, so 299 seconds shows 4 minutes 59 seconds. When hours is above 0 none of
            // these branches run, and the second views keep their earlier visibility.
            if(hours == 0 && minutes >= 5) {
                this.infoView.minusView.setVisibility(View.VISIBLE);
                this.infoView.secondView.setVisibility(View.GONE);
                this.infoView.secondTextView.setVisibility(View.GONE);
            }
            else if(hours == 0 && minutes < 5 && seconds >= 0) {
                this.infoView.minusView.setVisibility(View.VISIBLE);
                this.infoView.secondView.setText(String.valueOf(seconds));
                this.infoView.secondView.setVisibility(View.VISIBLE);
                this.infoView.secondTextView.setVisibility(View.VISIBLE);
            }
            else if(hours == 0 && minutes == 0 && seconds > 0) {
                this.infoView.minusView.setVisibility(View.GONE);
                this.infoView.secondView.setText(String.valueOf(seconds));
                this.infoView.secondView.setVisibility(View.VISIBLE);
                this.infoView.secondTextView.setVisibility(View.VISIBLE);
            }
            else if(hours == 0 && minutes == 0 && seconds == 0) {
                this.infoView.secondView.setVisibility(View.GONE);
                this.infoView.secondTextView.setVisibility(View.GONE);
            }
        }

        // Only the countdown path reaches here and schedules the next one-second tick.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.infoView.refreshRunnable, 1000);
    }
}
