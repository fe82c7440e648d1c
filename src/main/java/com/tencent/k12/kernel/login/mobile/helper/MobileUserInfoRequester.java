/*
 * Fetches the logged-in account's profile with an authenticated GetUserInfo request that carries
 * no parameters. The response reaches the caller through UserInfoResponseCallback, which is given
 * this requester and the listener.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

/**
 * 获取帐号信息请求类。
 */

public class MobileUserInfoRequester {

    public void request(OnResponseListener listener) {
        PbLoginMobile.GetUserInfoReq pbReq = new PbLoginMobile.GetUserInfoReq();

        WnsProxyPBMsgHelper<PbLoginMobile.GetUserInfoReq, PbLoginMobile.GetUserInfoRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUserInfo", 0, pbReq,
                PbLoginMobile.GetUserInfoRsp.class, new UserInfoResponseCallback(this,listener));
    }

    public interface OnResponseListener {
        void onSuccess(long uid, String nickname, String headUrl);

        void onError(int code, String msg);
    }

}
