/*
 * Handles the reply to WeChatLogin.fetchUserInfo. It checks the business code and payload, then
 * parses a pbuserinfo.UidInfoRsp. From that it hands the tiny id, its token, the sdk uid and key,
 * the avatar url and the nickname to IWXInfoCallBack.onComplete.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbuserinfo.pbuserinfo;

class WxUidInfoReceivedListener implements CSMessageImp.IReceivedListener {
    final WeChatLogin login;
    final WeChatLogin.IWXInfoCallBack callback;

    WxUidInfoReceivedListener(WeChatLogin weChatLogin, WeChatLogin.IWXInfoCallBack callback1) {
        login = weChatLogin;
        callback = callback1;
    }

    @Override
    public void onReceived(int bizCode, byte[] data) {
        // A non-zero business code fails the login through ev_Login but never calls the callback,
        // so the caller's OnError is not reached on this path.
        if (0 != bizCode) {
            LogUtils.e("WeChatlogin", "bizError code:" + bizCode);
            LoginNotify.notify(LoginDef.ResultCode.FAIL, bizCode, null, "ev_Login");
            return;
        }
        // A null payload takes the same route: an ev_Login FAIL with bizCode, which is 0 at this
        // point, and no callback.
        if (null == data) {
            LogUtils.e("WeChatlogin", "rsp buffer is null");
            LoginNotify.notify(LoginDef.ResultCode.FAIL, bizCode, null, "ev_Login");
            return;
        }
        pbuserinfo.UidInfoRsp rsp = new pbuserinfo.UidInfoRsp();
        // A parse failure calls OnError(-1) and sends no ev_Login event, unlike the two checks
        // above.
        try {
            rsp.mergeFrom(data);
            long  tiny_id = rsp.uint64_tiny_id.get();
            String tiny_id_token = rsp.string_tiny_a2_key.get();
            String sdk_uid = rsp.string_sdk_uid.get();
            String sdk_uid_key = rsp.string_sdk_uid_key.get();
            String headImgUrl = rsp.string_avatar_url.get();
            String name = rsp.string_nickname.get();
            rsp.uint32_sex.get();
            callback.onComplete(tiny_id,tiny_id_token,sdk_uid,sdk_uid_key,headImgUrl,name);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            callback.OnError(-1);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.e("WeChatlogin", "error code" + errCode);
        callback.OnError(errCode);
    }

}
