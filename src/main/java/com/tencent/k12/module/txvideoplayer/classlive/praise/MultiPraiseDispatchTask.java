/*
 * Runs on the UI thread once MultiPraisePushTask has parsed a praise message. It logs the message,
 * passes it to the controller's listener if one is set, and broadcasts the raw playback entry as
 * an "ev_praise" event.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

/**
 * 将多课件的点赞消息分发任务交给UI线程
 */
class MultiPraiseDispatchTask implements Runnable {
    /**
     * Used to reach the owning controller's listener at run time, so a listener set or cleared
     * after posting still takes effect.
     */
    final MultiPraisePushTask pushTask;

    final PbPraisePush.PraiseMsg msg;
    final PlaybackInfoMgr.PlaybackInfo info;

    MultiPraiseDispatchTask(MultiPraisePushTask pushTask, PbPraisePush.PraiseMsg msg, PlaybackInfoMgr.PlaybackInfo info) {
        this.pushTask = pushTask;
        this.msg = msg;
        this.info = info;
    }

    @Override
    public void run() {
        LogUtils.i(PraiseAnnexController.logTag, "found PraiseMsg %s", this.msg);
        // The event below is sent even when no listener is registered.
        if (this.pushTask.controller.praiseListener != null) {
            this.pushTask.controller.praiseListener.onMsgCome(this.msg);
        }
        EventMgr.getInstance().notify("ev_praise", this.info);
    }
}
