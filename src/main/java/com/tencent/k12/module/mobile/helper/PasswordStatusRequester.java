/*
 * Asks, over the authenticated WNS proxy channel, whether the current account has a password set,
 * and reports the answer through PasswordStatusCallback.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

public class PasswordStatusRequester {

    public interface OnResponseListener {
        void onSuccess(boolean hasSetPwd);

        void onError(String errorMsg);
    }

    public void request(OnResponseListener listener) {
        PbLoginMobile.HasSetPwdReq req = new PbLoginMobile.HasSetPwdReq();
        // Uses the same uid_type rule as MobileBindingStatusRequester: 1002 sends the parsed
        // origin login type, 1003 sends 0, and other types pass through. Unlike there, a resolved
        // 1001 is still sent.
        int uidType;
        if (KernelUtil.getLoginType() == 1002) {
            uidType = Integer.parseInt(KernelUtil.getMobileOriginLoginType());
        } else if (KernelUtil.getLoginType() == 1003) {
            uidType = 0;  // favor0uid in special case
        } else {
            uidType = KernelUtil.getLoginType();
        }
        req.uid_type.set(uidType);
        WnsProxyPBMsgHelper<PbLoginMobile.HasSetPwdReq, PbLoginMobile.HasSetPwdRsp> accountMsg = new WnsProxyPBMsgHelper<>();
        accountMsg.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "HasSetPwd", 0L,
                req, PbLoginMobile.HasSetPwdRsp.class, new PasswordStatusCallback(this, listener));
    }
}
