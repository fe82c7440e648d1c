/*
 * Delivers an error to a request listener when a binary send is given null data. The request id
 * fills the sequence-number, channel-code and code slots, and the response passed is null.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.tiny.TinyReqListener;

class SendBinaryNullErrorTask implements Runnable{

    final TinyService service;
    final TinyReqListener listener;
    final int requestId;
    final String cmd;
    final byte[] reqData;

    SendBinaryNullErrorTask(TinyService service, TinyReqListener listener, int requestId, String cmd, byte[] reqData) {
        this.service = service;
        this.listener   = listener;
        this.requestId      = requestId;
        this.cmd  = cmd;
        this.reqData        = reqData;
    }

    @Override
    public void run() {
        listener.onError(requestId, cmd, requestId, requestId, "sendBinary but reqData is null", reqData, null);
    }
}
