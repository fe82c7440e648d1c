/*
 * Adapts a list-data-cache result into the chat-message fetch listener. A non-success code, or a
 * body that cannot be parsed as a BatchGetChatMsgRsp, goes to onFail; a parsed response goes to
 * onSuccess. If the listener is null, the outcome is only logged or dropped.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbbatchgetmsg.pbbatchgetmsg;

final class ChatMsgFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    /**
     * May be null, so every call to it below is guarded.
     */
    final BatchGetChatMsgController.OnFetchChatMsgListener listener;

    ChatMsgFetchCallback(final BatchGetChatMsgController.OnFetchChatMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(final ListDataCacheCallBack.ErrorCode code, final ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        if (code != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.i("BatchGetChatMsgController", "fetchChatMsg onReceived failed, errorCode = %d", param.extra);
            if (this.listener != null) {
                this.listener.onFail();
            }
            return;
        }
        final pbbatchgetmsg.BatchGetChatMsgRsp msg = new pbbatchgetmsg.BatchGetChatMsgRsp();
        try {
            // mergeFrom fills the empty message from rspBody. A malformed body throws, and the
            // catch routes it to onFail instead of onSuccess.
            msg.mergeFrom(param.rspBody);
            if (this.listener != null) {
                this.listener.onSuccess(msg);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onFail();
            }
        }
    }
}
