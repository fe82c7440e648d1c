/*
 * Reports to a request listener that the tiny channel has not been initialized. The request id
 * fills the sequence-number, channel-code and code slots, and the response passed is null.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.tiny.TinyReqListener;

class TinyNotInitErrorTask implements Runnable {
    final TinyService service;
    final TinyReqListener listener;
    final int requestId;
    final String cmd;
    final byte[] reqData;

    TinyNotInitErrorTask(TinyService service, TinyReqListener listener, int requestId, String cmd, byte[] reqData) {
        this.service = service;
        this.listener   = listener;
        this.requestId      = requestId;
        this.cmd  = cmd;
        this.reqData        = reqData;
    }

    @Override
    public void run() {
        listener.onError(requestId, cmd, requestId, requestId, "TinyChannel has not init", reqData, null);
    }
}
