/*
 * Drives the resend countdown of the bind dialog. Each message 1 writes the remaining seconds plus
 * a suffix onto the send button, reposts itself after one second and decrements the counter. At
 * zero, or on any other message, it calls startCountdown(false).
 */
package com.tencent.k12.module.welfare;

import android.os.Handler;
import android.os.Message;

import com.tencent.k12.R;

/**
 * 验证码倒计时
 */
class CountdownHandler extends Handler {

    final BindTelephoneDialog dialog;

    CountdownHandler(BindTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (dialog.countdownSeconds > 0) {
                    dialog.sendVerifyButton.setText(dialog.countdownSeconds
                            + dialog.context.getResources().getString(R.string.bind_mobile_recall));
                    dialog.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    // The counter drops after it is displayed: a start value of 60 shows 60 down
                    // to 1, and the tick after showing 1 ends the countdown.
                    dialog.countdownSeconds--;
                } else {
                    dialog.startCountdown(false);
                }
                break;

            default:
                dialog.startCountdown(false);
                break;
        }
    }
}
