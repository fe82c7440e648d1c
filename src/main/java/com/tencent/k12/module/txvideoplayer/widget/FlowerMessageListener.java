/*
 * Handles flower messages met during playback by first parsing the protobuf payload. If the flower
 * is for another student, the message is re-posted after its duration through a Timer, a
 * DelayedFlowerTask and a FlowerEventPoster. If the student uin matches the current account, the
 * message is stored on the activity and flowers are shown for the given count and duration. A
 * count of zero shows nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.txvideoplayer.classlive.flower.FlowerAnnexController;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.Timer;

class FlowerMessageListener implements FlowerAnnexController.IFlowerListener {
    final TXVideoPlayerLiveActivity activity;

    FlowerMessageListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMsgCome(final PlaybackInfoMgr.PlaybackInfo playbackInfo) {
        PbSendFlower.ReqBody reqBody = new PbSendFlower.ReqBody();
        // A parse failure is only logged, and processing continues with whatever the body holds.
        try {
            reqBody.mergeFrom(playbackInfo.flowerData);
        } catch (Exception e) {
            LogUtils.e("TXVideoPlayerLiveActivity", e.getMessage());
        }
        PbSendFlower.ReqBody body = reqBody.get();
        PbSendFlower.SendFlower sendFlower = new PbSendFlower.SendFlower();
        sendFlower = body.msg_body;
        String studentUin = sendFlower.student_uin.get();
        int studentFlowerCount = sendFlower.student_flower_cnt.get();
        int duration = sendFlower.duration.get();
        //学生uin与当前用户uin不同
        LogUtils.i("TXVideoPlayerLiveActivity", "student uin is" + studentUin);
        // Timer.schedule takes milliseconds, so a duration of 3000 for another student's uin
        // re-dispatches the message 3000 ms later. Each such message creates its own Timer.
        if (!TextUtils.equals(studentUin, AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            Timer timer = new Timer();
            //直接请求变为延时操作
            timer.schedule(new DelayedFlowerTask(this, playbackInfo), duration);
            return;
        }
        // The message is stored on the activity before the zero-count check, so it is kept even
        // when no flowers are shown.
        activity.playbackInfo = playbackInfo;
        LogUtils.i("TXVideoPlayerLiveActivity", "student flower count is " + studentFlowerCount
                + "duration is " + duration);
        if (studentFlowerCount == 0) {
            LogUtils.i("TXVideoPlayerLiveActivity", "student flower count is 0");
            return;
        }
        activity.showFlowers(studentFlowerCount, duration);
    }
}
