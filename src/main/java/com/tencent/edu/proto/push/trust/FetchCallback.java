/*
 * Response listener for one fetch request that hands both outcomes back to the owning queue, with
 * loopLast recording whether the fetch was for the latest messages or for a gap.
 */
package com.tencent.edu.proto.push.trust;

import com.tencent.edu.proto.pb.PbFetchMissPushMsg;
import com.tencent.edu.protocol.ICSRequestListener;

class FetchCallback implements ICSRequestListener<PbFetchMissPushMsg.FetchMissPushMsgRsp> {

    final TrustMessageQueue owner;
    final boolean loopLast;

    FetchCallback(TrustMessageQueue owner, boolean loopLast) {
        this.owner = owner;
        this.loopLast = loopLast;
    }

    @Override
    public void onReceived(int retCode, String retMessage,
            PbFetchMissPushMsg.FetchMissPushMsgRsp pbFetchMissPushMsgRsp) {
        // A nonzero retCode is handled exactly like a transport error, so the response body is
        // read only on success.
        if (retCode != 0) {
            owner.handleFetchError(loopLast, retCode, retMessage);
            return;
        }

        owner.handleFetchReceived(loopLast, pbFetchMissPushMsgRsp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        owner.handleFetchError(loopLast, errCode, errMsg);
    }

}
