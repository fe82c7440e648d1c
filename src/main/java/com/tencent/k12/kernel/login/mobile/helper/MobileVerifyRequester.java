/*
 * Checks an SMS code with an unauthenticated CheckSmsCode request carrying the phone number, the
 * code and the send type, and passes the reply to VerifySmsCodeResponseCallback. An empty phone
 * number or code makes request return silently, so the listener is not called.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

/**
 * 手机号验证码认证请求类。
 */

public class MobileVerifyRequester {

    public void request(String phoneNum, String phoneCode, int phoneAction, OnResponseListener listener) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        if (TextUtils.isEmpty(phoneCode)) {
            return;
        }

        PbLoginMobile.CheckSmsCodeReq pbReq = new PbLoginMobile.CheckSmsCodeReq();
        pbReq.phone.set(phoneNum);
        pbReq.sms_code.set(phoneCode);
        // phoneAction goes out unchanged as send_type, the same field VerifyCodeRequester fills
        // when asking for the code.
        pbReq.send_type.set(phoneAction);

        WnsProxyPBMsgHelper<PbLoginMobile.CheckSmsCodeReq, PbLoginMobile.CheckSmsCodeRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "CheckSmsCode", 0, pbReq,
                PbLoginMobile.CheckSmsCodeRsp.class, new VerifySmsCodeResponseCallback(this,listener));
    }

    /**
     * 响应监听。
     */
    public interface OnResponseListener {
        /**
         * 请求成功。
         *
         * @param isCorrect 是否验证通过，true 通过，false 不通过。
         */
        void onSuccess(boolean isCorrect);

        /**
         * 请求失败。
         *
         * @param msg 错误信息。
         */
        void onError(String msg);
    }
}
