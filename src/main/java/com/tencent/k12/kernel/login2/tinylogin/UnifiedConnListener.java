/*
 * Receives the result of opening the unified channel with a fresh login response, and carries the
 * login on to the user info stage or to failure.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.K12LoginReport;
import com.tencent.k12.kernel.login2.cookie.TinyLoginCookie;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.tiny.TinyReqListener;
import com.tencent.tinylogin.PbTinyLogin;

class UnifiedConnListener implements TinyReqListener {

    final TinyLoginInternal internal;
    final PbTinyLogin.LoginResp loginResp;

    UnifiedConnListener(TinyLoginInternal internal, PbTinyLogin.LoginResp rsp) {
        this.internal = internal;
        this.loginResp = rsp;
    }

    @Override
    public void onMessage(long cmd, String ext, byte[] rspData, byte[] errData) {
        LogUtils.i("K12ChannelTinyLoginInternal", "unifiedConn success  ");
        K12LoginReport.endTinyConn(0, 0, "", loginResp.getUidUin());
        // The login type, stored login info, cookie and token flag are all set before getUserInfo
        // sends its authenticated request.
        internal.applyLoginType(loginResp);
        K12LoginInfo loginInfo = internal.buildLoginInfo(loginResp);
        TinyLoginCookie.setK12LoginInfo(loginInfo);
        TinyChannelMgr.setToken(true);
        internal.getUserInfo(loginResp);
        // The guard is cleared as soon as the user info request is sent, not when it answers, so a
        // new login can start while that request is still pending.
        internal.loginInProgress = false;
    }

    @Override
    public void onError(long uin, String ext, int errCode, int tinySeq, String errMsg, byte[] reqData, byte[] userParam) {
        LogUtils.i("K12ChannelTinyLoginInternal", "unifiedConn onError code %s msg %s", errCode, errMsg);
        K12LoginReport.endTinyConn(errCode, tinySeq, ext + errMsg, "");
        // The channel error code is passed as both type and code; unlike onLoginFail, this path
        // does not inform TinyLoginMgr.
        internal.handleLoginFailure(errCode, errCode, errMsg);
        internal.loginInProgress = false;
    }
}
