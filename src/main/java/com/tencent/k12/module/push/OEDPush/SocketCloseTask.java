/*
 * Runs on the OED thread and closes the service's channel if one was ever created; with no channel
 * it does nothing.
 */
package com.tencent.k12.module.push.OEDPush;

class SocketCloseTask implements Runnable {
    final OEDPushClientService service;

    SocketCloseTask(OEDPushClientService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (null != service.channel) {
            service.channel.close();
        }
    }
}
