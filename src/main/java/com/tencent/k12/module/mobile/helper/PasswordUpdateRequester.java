/*
 * Sets a new password for a phone account by sending PhoneUserUpdatePwd through the WNS proxy,
 * with the phone as uid and an ext JSON that holds the encrypted password, SMS code and scene. The
 * message goes with auth when K12LoginMgr reports a login, and without auth otherwise. The reply
 * reaches the listener through PasswordUpdateCallback.
 */
package com.tencent.k12.module.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mobile.util.PwdEncryptionUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordUpdateRequester {

    public interface OnResponseListener {
        void onSuccess();

        void onError(int code, String errMsg);
    }

    public void request(String uid, String smsCode, String newPwd, int scene, OnResponseListener listener) {
        // A null or empty uid or new password returns without ever calling the listener.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(newPwd)) {
            return;
        }
        PbLoginMobile.PhoneUserUpdatePwdReq req = new PbLoginMobile.PhoneUserUpdatePwdReq();
        req.phone.set(uid);
        req.ext.set(buildExtJson(uid, smsCode, newPwd, scene));
        // For mobile logins the stored origin login type is parsed as an integer, which throws if
        // it is not numeric; otherwise the current login type is sent.
        int uidType = KernelUtil.isMobileLogin() ? Integer.parseInt(KernelUtil.getMobileOriginLoginType())
                : KernelUtil.getLoginType();
        req.uid_type.set(uidType);
        WnsProxyPBMsgHelper<PbLoginMobile.PhoneUserUpdatePwdReq, PbLoginMobile.PhoneUserUpdatePwdRsp> accountMsg = new WnsProxyPBMsgHelper<>();
        accountMsg.execute(K12LoginMgr.getInstance().isLogin() ? PBMsgHelper.MsgType.MsgType_WithAuth
                        : PBMsgHelper.MsgType.MsgType_WithoutAuth,
                "PhoneUserUpdatePwd", 0L,
                req, PbLoginMobile.PhoneUserUpdatePwdRsp.class, new PasswordUpdateCallback(this, listener));
    }

    private String buildExtJson(String uid, String smsCode, String newPwd, int scene) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", 3);
            // The password is encrypted with type 1002 and the uid before it enters the JSON, so
            // the plain new password is not placed in ext.
            jsonObject.put("password",
                    PwdEncryptionUtils.encrypt(1002, uid, newPwd));
            jsonObject.put("sms_code", smsCode);
            jsonObject.put("app_id", 1001);
            jsonObject.put("uid_type", 1002);
            jsonObject.put("platform", 1);
            jsonObject.put("uid", uid);
            jsonObject.put("phone", uid);
            // ts is the client clock in milliseconds at the moment the request is built.
            jsonObject.put("ts", System.currentTimeMillis());
            jsonObject.put("send_type", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
