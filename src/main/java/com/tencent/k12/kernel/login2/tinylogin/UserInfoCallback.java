/*
 * Finishes a login once the user info request answers. Success saves the account first, and both
 * outcomes post the completion step to the UI thread.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbloginmobile.PbLoginMobile;
import com.tencent.tinylogin.PbTinyLogin;

class UserInfoCallback implements Callback<PbLoginMobile.GetUserInfoRsp> {

    final TinyLoginInternal internal;
    final PbTinyLogin.LoginResp loginResp;
    final long startTime;

    UserInfoCallback(TinyLoginInternal internal, PbTinyLogin.LoginResp rsp, long start) {
        this.internal = internal;
        this.loginResp = rsp;
        this.startTime = start;
    }

    @Override
    public void onSucc(PbLoginMobile.GetUserInfoRsp getUserInfoRsp) {
        internal.saveAccountInfo(loginResp, getUserInfoRsp);
        LogUtils.i("K12ChannelTinyLoginInternal", "getUserInfo END %s", System.currentTimeMillis() - startTime);
        internal.postLoginCompletion();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // On error no account is saved, yet completion still runs, so LoginCompleteRunnable reads
        // whatever account AccountMgr already held.
        internal.postLoginCompletion();
    }

}
