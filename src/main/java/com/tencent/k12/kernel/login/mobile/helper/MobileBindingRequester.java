package com.tencent.k12.kernel.login.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

/**
 * 手机号绑定请求处理类。
 */

public class MobileBindingRequester {

    /**
     * {@link MobileBindingRequester#request} 响应监听。
     */
    public interface OnResponseListener {
        /**
         * 请求成功。
         */
        void onSuccess();

        /**
         * 校验声明被绑定时触发。
         *
         * @param msg 要显示的错误提示信息。
         * @param hasOldAccount 是否有旧帐号。
         * @param oldUidType 老帐号的登录类型。
         * @param accountName 需要弹出绑定对话框时的老帐号昵称。
         * @param accountHeadUrl 需要弹出绑定对话框时的老帐号头像地址。
         */
        void onBindError(String msg, boolean hasOldAccount, int oldUidType, String accountName, String
                accountHeadUrl);

        /**
         * 请求失败。
         *
         * @param code 错误码。
         * @param msg 错误信息。
         */
        void onCodeError(int code, String msg);
    }

    /**
     * 发送请求。
     *
     * @param phoneNum 当前登录帐号的手机号。
     * @param verifyCode 验证码。
     * @param forceBind 强制绑定。是 - 如果手机号绑定过了也强制绑定。 否 - 如果手机号绑定了要返回绑定的帐号信息。
     * @param phoneAction 短信验证码发送类型。
     * @param listener 请求监听回调。
     */
    public void request(String phoneNum, String verifyCode, boolean forceBind, int phoneAction, OnResponseListener
            listener) {
        // An empty phone or code returns silently, and the listener is never called.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(verifyCode)) {
            return;
        }
        PbLoginMobile.BindPhoneReq pbReq = new PbLoginMobile.BindPhoneReq();
        int origin;
        // 1002 equals LoginStatus.LoginType.LOGIN_1002. In that case the stored origin must parse
        // as an int, or parseInt throws NumberFormatException.
        if (KernelUtil.getLoginType() == 1002) {
            // 手机号登录时取其原始登录类型
            origin = Integer.parseInt(KernelUtil.getMobileOriginLoginType());
        } else if (KernelUtil.getLoginType() == 1003) {
            // 1003 is sent as uid type 0, and every other type is sent unchanged.
            origin = 0;
        } else {
            origin = KernelUtil.getLoginType();
        }
        pbReq.uid_type.set(origin);
        pbReq.phone.set(phoneNum);
        pbReq.sms_code.set(verifyCode);
        pbReq.not_force_bind.set(forceBind ? 1 : 0);
        pbReq.send_type.set(phoneAction);

        WnsProxyPBMsgHelper<PbLoginMobile.BindPhoneReq, PbLoginMobile.BindPhoneRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        // Sent as MsgType_WithAuth, unlike the SMS and login requests, which use
        // MsgType_WithoutAuth.
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "BindPhone", 0, pbReq,
                PbLoginMobile.BindPhoneRsp.class, new BindingResponseCallback(this,listener));
    }


}
