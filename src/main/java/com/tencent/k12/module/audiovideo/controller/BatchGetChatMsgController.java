/*
 * Requests a batch of chat messages for a cid/csid pair starting at a given timestamp, sent with
 * authentication under the BatchGetChatMsg command. ChatMsgFetchCallback is handed the listener,
 * so results arrive asynchronously through onSuccess or onFail.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pbbatchgetmsg.pbbatchgetmsg;

public class BatchGetChatMsgController {
    private static final String TAG = "BatchGetChatMsgController";

    public interface OnFetchChatMsgListener {
        void onSuccess(pbbatchgetmsg.BatchGetChatMsgRsp batchGetChatMsgRsp);

        void onFail();
    }

    public static void fetchChatMsg(long beginTime, long cid, long csid,
                                    final OnFetchChatMsgListener onFetchChatMsgListener) {
        pbbatchgetmsg.BatchGetChatMsgReq batchGetChatMsgReq = new pbbatchgetmsg.BatchGetChatMsgReq();
        batchGetChatMsgReq.timestamp.set(beginTime);
        batchGetChatMsgReq.cid.set(cid);
        batchGetChatMsgReq.csid.set(csid);
        // The helper is built with the command and request, and getPBData is then given the same
        // three values again.
        PBMsgHelper<pbbatchgetmsg.BatchGetChatMsgReq> batchGetChatMsgPBMsgHelper = new PBMsgHelper<pbbatchgetmsg.BatchGetChatMsgReq>(PBMsgHelper.MsgType.MsgType_WithAuth, "BatchGetChatMsg", batchGetChatMsgReq);

        batchGetChatMsgPBMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "BatchGetChatMsg", batchGetChatMsgReq, new ChatMsgFetchCallback(onFetchChatMsgListener));
    }
}
