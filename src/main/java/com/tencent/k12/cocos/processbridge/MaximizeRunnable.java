package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.common.event.EventMgr;

class MaximizeRunnable implements Runnable {
    final CocosServerStub owner;

    MaximizeRunnable(CocosServerStub cocosServerStub) {
        owner = cocosServerStub;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("event_maximize_cocos", null);
    }
}
