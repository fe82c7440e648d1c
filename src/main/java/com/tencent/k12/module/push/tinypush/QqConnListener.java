/*
 * Handles the reply to a Qq connection request. On success it sets tokenSet on the manager. Both
 * outcomes are logged together with the qqToken the listener was created with.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyReqListener;

class QqConnListener implements TinyReqListener {

    final TinyChannelMgr manager;

    /**
     * Given at construction and read only by the log lines of both callbacks.
     */
    final int qqToken;

    QqConnListener(TinyChannelMgr tinyChannelMgr, int qqToken) {
        manager = tinyChannelMgr;
        this.qqToken = qqToken;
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
        // Set only on success; onError leaves the flag as it was.
        manager.tokenSet = true;
        LogUtils.i("TinyPushMgr", "qqConn  TinyReqListener onMessage m_seqNo=%s,cmd=%s,qqToken = %d, req = %s, rsp = %s", seqNo, cmd, qqToken,req,rsp);
    }

    @Override
    public void onError(long seqNo, String cmd, int channelCode, int code, String msg, byte[] reqData, byte[] rspData) {
        LogUtils.i("TinyPushMgr", "qqConn   TinyReqListener onError m_seqNo=%s, cmd=%s,channelCode=%s code=%s msg=%s  qqToken = %d", seqNo, cmd, channelCode, code, msg, qqToken);
    }
}
