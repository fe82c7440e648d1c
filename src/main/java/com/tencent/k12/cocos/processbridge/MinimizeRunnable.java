/*
 * Posted to the UI thread by CocosServerStub.notifyMinimize, this broadcasts event_minimize_cocos
 * with no payload to EventMgr listeners.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.event.EventMgr;

class MinimizeRunnable implements Runnable {
    final CocosServerStub serverStub;

    MinimizeRunnable(CocosServerStub cocosServerStub) {
        serverStub = cocosServerStub;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_minimize_cocos", null);
    }
}
