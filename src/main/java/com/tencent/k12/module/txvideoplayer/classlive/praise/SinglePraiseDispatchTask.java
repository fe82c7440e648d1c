/*
 * Runs on the UI thread with a praise message already parsed by SinglePraisePushTask. It passes
 * the message to the controller's listener when one is set, then broadcasts the playback entry as
 * an "ev_praise" event.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

/**
 * 将单课件的点赞消息分发任务交给UI线程
 */
class SinglePraiseDispatchTask implements Runnable {
    final SinglePraisePushTask pushTask;

    final PbPraisePush.PraiseMsg msg;
    final PlaybackInfoMgr.PlaybackInfo info;

    SinglePraiseDispatchTask(SinglePraisePushTask pushTask, PbPraisePush.PraiseMsg msg, PlaybackInfoMgr.PlaybackInfo info) {
        this.pushTask = pushTask;
        this.msg = msg;
        this.info = info;
    }

    @Override
    public void run() {
        // The listener is looked up at run time, so one cleared after posting is skipped, while
        // the event is still sent.
        if (this.pushTask.controller.praiseListener != null) {
            this.pushTask.controller.praiseListener.onMsgCome(this.msg);
        }
        EventMgr.getInstance().notify("ev_praise", info);
    }
}
