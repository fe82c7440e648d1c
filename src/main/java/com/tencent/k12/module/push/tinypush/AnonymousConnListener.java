/*
 * Logs the outcome of an anonymous connection request opened when a logout event is handled. Both
 * callbacks only write to the log under the TinyPushMgr tag and change no state.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyReqListener;

class AnonymousConnListener implements TinyReqListener {
    final TinyChannelLogoutObserver logoutObserver;
    AnonymousConnListener(TinyChannelLogoutObserver logoutObserver) {
        this.logoutObserver = logoutObserver;
    }

    @Override
    public void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData) {
        // A null or empty response logs as an empty string. Otherwise the bytes are decoded with
        // the platform default charset.
        LogUtils.i("TinyPushMgr", "anonymousConn TinyReqListener onMessage m_seqNo=" + seqNo + ", cmd = " + cmd + ", rsp = " + (rspData != null && rspData.length != 0 ? new String(rspData) : ""));
    }

    @Override
    public void onError(long seqNo, String cmd, int channelCode, int code, String msg, byte[] reqData, byte[] rspData) {
        LogUtils.i("TinyPushMgr", "anonymousConn TinyReqListener onError m_seqNo=%s, cmd=%s,channelCode=%s code=%s msg=%s", seqNo, cmd, channelCode, code, msg);
    }
}
