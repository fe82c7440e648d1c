/*
 * Handles the reply to the mobile connection request. A successful reply sets tokenSet on the
 * manager and logs the request and response text. An error is only logged with its codes.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyReqListener;

class MobileConnListener implements TinyReqListener {
    final TinyChannelMgr manager;

    MobileConnListener(TinyChannelMgr tinyChannelMgr) {
        this.manager = tinyChannelMgr;
    }

    @Override
    public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
        String req = "";
        String rsp = "";
        // A null or empty payload logs as an empty string. A non-empty one is decoded with the
        // platform default charset.
        if (reqData != null && reqData.length != 0) {
        req = new String(reqData);
        }
        if (rspData != null && rspData.length != 0) {
        rsp = new String(rspData);
        }
        // Marks the token as set on the shared manager. Only the success path sets it, and this
        // listener never clears it.
        manager.tokenSet = true;
        LogUtils.i("TinyPushMgr", "mobile  TinyReqListener onMessage m_seqNo=%s,cmd=%s,, req = %s, rsp = %s", seqNo, cmd,req,rsp);
    }

    @Override
    public void onError(long seqNo, String cmd, int channelCode, int code, String msg, byte[] reqData, byte[] rspData) {
        LogUtils.i("TinyPushMgr", "mobile   TinyReqListener onError m_seqNo=%s, cmd=%s,channelCode=%s code=%s msg=%s", seqNo, cmd, channelCode, code, msg);
    }
}
