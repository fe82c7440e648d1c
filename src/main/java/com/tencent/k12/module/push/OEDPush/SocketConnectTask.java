/*
 * Opens the push websocket on the OED thread. It builds a Socket.IO URL carrying the app id,
 * platform and room id, and uses the test server when pushServerType is 1. It passes the general
 * cookie as a Cookie header line, assigns a new OEDChannel to the service and registers the
 * service as that channel's listener.
 */
package com.tencent.k12.module.push.OEDPush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.oednetwork.OEDChannel;

class SocketConnectTask implements Runnable {
    final OEDPushClientService service;
    final String roomId;

    SocketConnectTask(OEDPushClientService service, String roomId) {
        this.service = service;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        String url;
        String cookie = "Cookie: " + K12CookieMgr.getInstance().getGeneralCookie() + "\r\n";
        url = String.format("wss://push.example/impush/socket.io/?appId=%s&platform=%s&roomId=%s&version=2&EIO=3&transport=websocket", OEDPushClientService.appId, OEDPushClientService.platform, roomId);
        if (KernelConfig.DebugConfig.pushServerType == 1) {
            url = String.format("wss://test-push.example/impush/socket.io/?appId=%s&platform=%s&roomId=%s&version=2&EIO=3&transport=websocket&type=activity", OEDPushClientService.appId, OEDPushClientService.platform, roomId);
        }
        LogUtils.i("OEDPushClientService", "init socketclient: url = " + url);
        OEDChannel.OEDChannelListener oedChannelListener = service;
        service.channel = new OEDChannel();
        service.channel.open(url, cookie);
        // The registration goes through addEventListener, which attaches only if the channel
        // already reports open when open returns.
        service.addEventListener(oedChannelListener);
    }
}
