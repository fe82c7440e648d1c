/*
 * Once-per-second countdown tick for a ClassTimerView toward its displayTime, which is compared
 * with KernelUtil.currentTimeMillis() / 1000 and so is in seconds. There are two ways a run can
 * stop the loop: the time has passed, or ClassTimeUtils reports nothing remaining. In either case
 * it hides the view and removes any queued classTimerView.tickRunnable from the UI handler.
 * Otherwise it shows the view, writes the countdown text and reposts tickRunnable after 1000 ms.
 * The countdown therefore continues only while time remains.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.controller.ClassTimeUtils;

import java.util.Locale;

class ClassTimerTask implements Runnable {

    final ClassTimerView classTimerView;

    ClassTimerTask(ClassTimerView classTimerView) {
        this.classTimerView = classTimerView;
    }

    @Override
    public void run() {
        // The test uses <=, so the exact start second already counts as passed.
        if (classTimerView.displayTime <= KernelUtil.currentTimeMillis() / 1000) {
            classTimerView.setVisibility(View.GONE);
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(classTimerView.tickRunnable);
            return;
        }
        ClassTimeUtils.RemainedData data = ClassTimeUtils.getRemainedTime(classTimerView.displayTime);
        // Even while displayTime is still ahead, an all-zero RemainedData is treated the same as a
        // passed time.
        if (data.days != 0 || data.hours != 0 || data.minutes != 0 || data.seconds != 0) {
            classTimerView.setVisibility(View.VISIBLE);
        } else {
            classTimerView.setVisibility(View.GONE);
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(classTimerView.tickRunnable);
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("距离上课还有 ");
        // The leading field only prints when data.days is positive; the other three always print as
        // two digits, e.g. 3, 9, 5 gives "03:09:05".
        if (data.days > 0) {
            builder.append(String.format(Locale.getDefault(), "%d天:", data.days));
        }
        builder.append(String.format(Locale.getDefault(), "%02d:%02d:%02d", data.hours, data.minutes, data.seconds));
        classTimerView.timerView.setText(builder.toString());
        // Only this repost keeps the countdown running; both early returns skip it, which ends the
        // loop.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(classTimerView.tickRunnable, 1000);
    }
}
