/*
 * Forwards state-fetch results to the manager: the request id and body go to onFetchStateReceived,
 * and the request id and message go to onStateFetchFailed on error.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketUserListListener implements CSMessageImp.IReceivedListener {
    final RedPacketDataMgr dataMgr;

    RedPacketUserListListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        dataMgr.onFetchStateReceived(requestId, respData);
    }

    @Override
    public void onError(int requestId, String errMessage) {
        dataMgr.onStateFetchFailed(requestId, errMessage);
    }
}
