/*
 * Sends the unauthenticated PhoneUserLoginOrRegister request. It checks the inputs, picks code or
 * password login, packs the fields as a JSON string in the protobuf ext field next to the phone
 * number, and hands the response to MobileLoginResponseCallback with the caller's listener. An
 * empty phone number, or empty password and code together, returns before sending and without
 * calling the listener.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录请求处理类。
 */
public class MobileLoginRequester {

    public enum LoginType {
        Unknown(0),
        Code(1),
        Password(2);

        /**
         * Value written as the JSON action unless phoneAction is 0.
         */
        int mark;

        LoginType(int mark1) {
            mark = mark1;
        }
    }

    public interface OnResponseListener {
        void onSuccess(int remainCount, boolean remainAlarm, long uidForK12, String tokenForK12, int traceType,
                       int lastLoginType, boolean isNew);

        void onError(int code, String msg);
    }

    public void request(String phoneNum, String password, String phoneCode, int phoneAction, OnResponseListener listener) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(phoneCode)) {
            return;
        }

        LoginType type;
        // An SMS code takes precedence: when both a code and a password are given, this is a code
        // login and the password goes out as an empty string.
        if (!TextUtils.isEmpty(phoneCode)) {
            type = LoginType.Code;
        } else if (!TextUtils.isEmpty(password)) {
            type = LoginType.Password;
        } else {
            type = LoginType.Unknown;
        }

        PbLoginMobile.PhoneUserLoginOrRegisterReq pbReq = new PbLoginMobile.PhoneUserLoginOrRegisterReq();
        pbReq.phone.set(phoneNum);
        pbReq.ext.set(buildRequestJson(type, phoneNum, phoneCode, password, phoneAction));

        WnsProxyPBMsgHelper<PbLoginMobile.PhoneUserLoginOrRegisterReq, PbLoginMobile.PhoneUserLoginOrRegisterRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "PhoneUserLoginOrRegister", 0, pbReq,
                PbLoginMobile.PhoneUserLoginOrRegisterRsp.class, new MobileLoginResponseCallback(this,listener));
    }

    private String buildRequestJson(LoginType type, String phoneNum, String phoneCode, String password, int
            phoneAction) {
        JSONObject jObj = new JSONObject();

        try {
            // Example: phoneAction 0 sends action 6 whatever the type. phoneAction 3 with a code
            // sends action 1, and send_type 3 is added below.
            jObj.put("action", phoneAction == 0 ? 6 : type.mark);
            jObj.put("password", type == LoginType.Password ? password : "");
            jObj.put("sms_code", type == LoginType.Code ? phoneCode : "");
            jObj.put("app_id", 1001);
            jObj.put("uid_type", 1002);
            jObj.put("platform", 1);
            jObj.put("uid", phoneNum);
            jObj.put("phone", phoneNum);
            // Current wall-clock time in milliseconds at the moment the JSON is built.
            jObj.put("ts", System.currentTimeMillis());
            jObj.put("tag", 0);
            // Only positive phoneAction values add send_type; 0 and negative values leave it out.
            if (phoneAction > 0) {
                jObj.put("send_type", phoneAction);
            }
        } catch (JSONException e) {
            // On a JSON error, the partially filled object is still serialized and sent.
            e.printStackTrace();
        }

        return jObj.toString();
    }
}
