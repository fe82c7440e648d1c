/*
 * Runs on the UI thread, posted by notifyRenderFrame. On the first tick after a session start or
 * refresh it calls notifyFirstFrame, then on every tick it sends a RendVideoFrame event with
 * videoSrcType 2.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;

class RenderFrameNotifier implements Runnable {
    final MultiCDNPlayer player;

    RenderFrameNotifier(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        EduLiveEvent.RendVideoFrame event = new EduLiveEvent.RendVideoFrame();
        event.videoSrcType = 2;
        if (!player.firstFrameNotified) {
            EduLog.i(player.logTag, "FirstFrameEvtNotify is false, notifyFirstFrame");
            player.notifyFirstFrame();
        }

        EduLog.d(player.logTag, "be doing notifyRenderFrame...");
        player.eventListener.notifyEvent(IEduLiveEvent.EvtType.RendVideoFrame, event);
    }
}
