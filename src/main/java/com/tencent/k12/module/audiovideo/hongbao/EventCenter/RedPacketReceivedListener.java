/*
 * Forwards grab request results to the manager: the request id and body go to onGrabResponse on
 * success, and the request id and message go to onGrabFailed on error.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketReceivedListener implements CSMessageImp.IReceivedListener {
    final RedPacketDataMgr dataMgr;

    RedPacketReceivedListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        dataMgr.onGrabResponse(requestId, respData);
    }

    @Override
    public void onError(int requestId, String errMessage) {
        dataMgr.onGrabFailed(requestId, errMessage);
    }
}
