/*
 * Posted to the UI thread by CocosServerStub.maximizeWindow, this broadcasts event_maximize_cocos
 * with no payload to EventMgr listeners.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.event.EventMgr;

class MaximizeRunnable implements Runnable {
    final CocosServerStub serverStub;

    MaximizeRunnable(CocosServerStub cocosServerStub) {
        serverStub = cocosServerStub;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_maximize_cocos", null);
    }
}
