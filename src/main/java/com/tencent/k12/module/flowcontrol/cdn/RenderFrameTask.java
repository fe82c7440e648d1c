/*
 * Periodic tick: asks the player to emit a render-frame event, then reposts itself on the player's
 * handler every 2500 ms until it is removed from that handler.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.utils.EduLog;

class RenderFrameTask implements Runnable {
    final MultiCDNPlayer player;

    RenderFrameTask(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.notifyRenderFrame();
        EduLog.d(player.logTag, "runnable to notify need Render per Frame.");
        player.handler.postDelayed(this, 2500);
    }
}
