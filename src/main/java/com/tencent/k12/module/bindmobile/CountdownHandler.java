/*
 * Runs the resend countdown as a loop of message 1 that reschedules itself on this handler,
 * showing and then decrementing the activity's countdown field on each pass.
 */
package com.tencent.k12.module.bindmobile;

import android.os.Handler;
import android.os.Message;

import com.tencent.k12.R;

/**
 * 验证码重发倒计时：每秒一次，显示剩余秒数，到 0 时恢复发送按钮
 */
class CountdownHandler extends Handler {
    final UserTelephoneActivity activity;

    CountdownHandler(UserTelephoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A different message, a cleared isCounting or a count of 0 ends the loop because nothing
        // is rescheduled. For example, countdown 3 shows 3, 2 and 1, and the fourth message stops
        // it.
        if (msg.what == 1 && activity.isCounting && activity.countdown > 0) {
            activity.sendButton.setText(activity.countdown + activity.getString(R.string.bind_mobile_recall));
            activity.countdown--;
            sendEmptyMessageDelayed(1, 1000);
        } else {
            activity.setCountingDown(false);
        }
    }
}
