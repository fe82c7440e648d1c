/*
 * Drives a once-per-second countdown on the mobile login view's verify button. Each message of
 * type 1 shows the remaining seconds, sets the voice-code and no-SMS hints according to
 * verifyType, queues the next tick after 1000 ms and lowers the counter. When the counter is no
 * longer positive, or any other message arrives, the view's verify-send state is set to false.
 */
package com.tencent.k12.kernel.login.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.report.EventReport;

class CountdownHandler extends Handler {
    final LoginCustomMobileView view;

    CountdownHandler(LoginCustomMobileView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                if (view.countdownSeconds > 0) {
                    if (view.verifyType == 1) {
                        view.verifyBtn.setText(String.format(view.getResources().getString(R.string.mobile_number_edit_verify_countdown),
                                view.countdownSeconds));
                        // The equality test means this runs only on the tick that shows 30. It
                        // reveals the audio-password option and a grey prompt, and reports an
                        // exposure event.
                        if (view.countdownSeconds == 30 && view.smsCodeAvailable) {
                            // 显示收不到短信
                            view.audioPasswordText.setVisibility(View.VISIBLE);
                            view.audioPasswordLayout.setEnabled(true);
                            view.audioPasswordLayout.setVisibility(View.VISIBLE);
                            view.noSmsText.setText("收不到短信？");
                            view.noSmsText.setTextColor(Color.parseColor("#777777"));
                            view.noSmsText.setVisibility(View.VISIBLE);
                            EventReport.ExposeBuilder().init("login", "send_voice_code", true).report();
                        } else if (!view.smsCodeAvailable) {
                            view.noSmsText.setVisibility(View.GONE);
                            view.audioPasswordLayout.setVisibility(View.VISIBLE);
                            view.audioPasswordLayout.setEnabled(true);
                            view.audioPasswordText.setVisibility(View.VISIBLE);
                        }
                    } else if (view.verifyType == 2) {
                        view.verifyBtn.setText(String.format(view.getResources().getString(R.string.mobile_number_edit_verify_countdown),
                                view.countdownSeconds));
                        view.audioPasswordText.setVisibility(View.GONE);
                        view.noSmsText.setText(String.format(view.getResources().getString(R.string.mobile_number_edit_verify_countdown),
                                view.countdownSeconds));
                        view.noSmsText.setTextColor(Color.parseColor("#BBBBBB"));
                        view.noSmsText.setVisibility(View.VISIBLE);
                        view.enableVerifyButton();
                    }
                    // The next tick is queued before the decrement, so a start of 60 shows 60, 59,
                    // … 1. The tick that then finds 0 calls setVerifySend(false).
                    view.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    view.countdownSeconds--;
                } else {
                    view.setVerifySend(false);
                }
                break;
            }

            // Any message other than 1 ends the countdown at once.
            default:
                view.setVerifySend(false);
        }
    }
}
