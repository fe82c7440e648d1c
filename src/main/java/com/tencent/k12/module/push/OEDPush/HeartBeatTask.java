/*
 * Runs the periodic heartbeat: while the shared heartBeatEnabled flag is set, each run sends
 * heartBeatMessage over an open channel and reposts itself on the OED thread after
 * heartBeatInterval ms. It reposts even when the channel is null or closed; only clearing the flag
 * ends the chain, at its next run.
 */
package com.tencent.k12.module.push.OEDPush;

import com.tencent.k12.common.utils.LogUtils;

class HeartBeatTask implements Runnable {
    final OEDPushClientService service;

    HeartBeatTask(OEDPushClientService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (OEDPushClientService.heartBeatEnabled) {
            if (!(null == service.channel) && service.channel.isOpened()) {
                service.channel.sendText(service.heartBeatMessage);
                LogUtils.d("OEDPushClientService", "send OED heartBeat");
            }
            OEDThreadMgr.getOedThread().postDelayed(this, OEDPushClientService.heartBeatInterval);
        }
    }
}
