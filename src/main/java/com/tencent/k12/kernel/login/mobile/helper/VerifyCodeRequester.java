/*
 * Asks the server to text a verification code, using an unauthenticated SendSmsCode request that
 * holds the phone number and send type. The outcome comes back through
 * SendSmsCodeResponseCallback. An empty phone number returns before anything is sent, so no
 * listener callback fires. MobileLoginManager.requestVerifyCode passes its values straight through
 * to this request.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

/**
 * 验证码请求处理类。
 */

public class VerifyCodeRequester {
    public void request(String phoneNum, int phoneAction, OnResponseListener listener) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        PbLoginMobile.SendSmsCodeReq pbReq = new PbLoginMobile.SendSmsCodeReq();
        pbReq.phone.set(phoneNum);
        pbReq.send_type.set(phoneAction);

        WnsProxyPBMsgHelper<PbLoginMobile.SendSmsCodeReq, PbLoginMobile.SendSmsCodeRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "SendSmsCode", 0, pbReq,
                PbLoginMobile.SendSmsCodeRsp.class, new SendSmsCodeResponseCallback(this, listener));
    }

    /**
     * 响应监听。
     */
    public interface OnResponseListener {
        /**
         * 请求成功。
         */
        void onSuccess();

        /**
         * 请求失败。
         *
         * @param code 错误码。
         * @param msg 错误信息。
         */
        void onError(int code, String msg);
    }
}
