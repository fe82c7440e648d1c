/*
 * Sends a phone number and SMS code through HasBindUid without login auth, and reports the two
 * resulting flags through UidBindingStatusCallback.
 */
package com.tencent.k12.module.mobile.helper;

import android.text.TextUtils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

public class UidBindingStatusRequester {

    public interface OnResponseListener {
        void onSuccess(boolean verifyResult, boolean bindResult);

        void onError(String errorMsg);
    }


    public void request(String phone, String smsCode, int scene, OnResponseListener listener) {
        // A null or empty phone returns without calling the listener; smsCode is sent as given,
        // with no check.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        PbLoginMobile.HasBindUidReq req = new PbLoginMobile.HasBindUidReq();
        req.phone.set(phone);
        req.sms_code.set(smsCode);
        WnsProxyPBMsgHelper<PbLoginMobile.HasBindUidReq, PbLoginMobile.HasBindUidRsp> accountMsg = new WnsProxyPBMsgHelper<>();
        accountMsg.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "HasBindUid", 0L,
                req, PbLoginMobile.HasBindUidRsp.class, new UidBindingStatusCallback(this, listener));

    }

}
