/*
 * Subscribes to CS push messages under the given EventObserverHost and forwards each push, with
 * its string key and payload, unchanged to the manager's onRedPushReceived.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class RedPacketPushObserver extends CSPush.CSPushObserver {

    final RedPacketDataMgr dataMgr;

    RedPacketPushObserver(RedPacketDataMgr mgr, EventObserverHost host) {
        super(host);
        dataMgr = mgr;
    }

    @Override
    public void onPushCome(String s, PushMsgData pushMsgData) {
        dataMgr.onRedPushReceived(s, pushMsgData);
    }
}
