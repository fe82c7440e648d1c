/*
 * Sends taps on the hands-up views to the controller and reports each tap. Taps less than 500 ms
 * apart are dropped, with the debounce state held in controller.startTime.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class HandsupClickListener implements View.OnClickListener {
    final HandsupController controller;
    HandsupClickListener(HandsupController controller){this.controller=controller;}

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Example: taps at 1000 and 1300 ms. The second is dropped because 300 < 500, and
        // startTime stays 1000, so a third tap at 1550 passes (550 ≥ 500).
        if (now - controller.startTime < 500) {
            LogUtils.i("HandsupController", "点击太快，请稍后...");
            return;
        }
        controller.startTime = now;
        // These report values stay 0 when there is no session or request info. Otherwise termId
        // takes courseId, classId takes termId and classMode takes taskId from the request info.
        int termId=0;
        int classId=0;
        long classMode=0;
        if (controller.session != null && controller.session.getRequestInfo() != null) {
            termId = controller.session.getRequestInfo().courseId;
            classId = controller.session.getRequestInfo().termId;
            classMode = controller.session.getRequestInfo().taskId;
        }
        // The first clickHandsUp argument tells the buttons apart: 1 raises a hand, 2 is the
        // waiting view and 3 is the talking view.
        switch (v.getId()) {
            case R.id.credit_handup:
            case R.id.handsup:
                controller.checkMicPermission();
                // The exposure time is in whole seconds since appearTimeMillis, so 4500 ms is
                // reported as 4.
                LiveVodViewReport.PlayerIndex.exposeShowHandsUp(termId, classId, classMode, (System.currentTimeMillis() - controller.appearTimeMillis) / 1000);
                LiveVodViewReport.PlayerIndex.clickHandsUp(1, termId, classId, classMode, 0);
                LogUtils.d("HandsupController", getClass() + "---case R.id.handsup_line_rl---" + Thread.currentThread().getId());
                break;
            case R.id.handsup_wait_rl:
                controller.sendHandsupStatus();
                LiveVodViewReport.PlayerIndex.clickHandsUp(2, termId, classId, classMode, 0);
                LogUtils.d("HandsupController", getClass() + "---handsup_wait_rl---" + Thread.currentThread().getId());
                break;
            case R.id.handsup_talk_rl:
                controller.cancelStudentTalk();
                // waitingCount is divided by 1000 before reporting, the same conversion as the
                // exposure time.
                LiveVodViewReport.PlayerIndex.clickHandsUp(3, termId, classId, classMode, controller.waitingCount / 1000);
                LogUtils.d("HandsupController", getClass() + "---handsup_talk_rl---" + Thread.currentThread().getId());
                break;
            default:
                break;
        }
    }
}
