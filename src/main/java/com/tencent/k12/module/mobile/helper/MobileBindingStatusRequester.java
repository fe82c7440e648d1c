/*
 * Asks the server, over the authenticated WNS proxy channel, whether the logged-in account has a
 * phone bound. The reply goes to MobileBindingStatusCallback, which calls the given
 * OnResponseListener. The uid_type that is sent depends on the current login type, and one
 * resolved type skips the request entirely.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbloginmobile.PbLoginMobile;

public class MobileBindingStatusRequester {

    public void request(OnResponseListener listener) {
        PbLoginMobile.HasBindPhoneReq req = new PbLoginMobile.HasBindPhoneReq();
        int uidType;
        // Login type 1002 sends the stored origin login type, which must parse as a decimal
        // integer or parseInt throws NumberFormatException; 1003 sends 0; any other type is sent
        // unchanged.
        if (KernelUtil.getLoginType() == 1002) {
            uidType = Integer.parseInt(KernelUtil.getMobileOriginLoginType());
        } else if (KernelUtil.getLoginType() == 1003) {
            uidType = 0;  // favor0uid in special case
        } else {
            uidType = KernelUtil.getLoginType();
        }
        // A resolved type of 1001 returns before any request, so the listener receives neither
        // onSuccess nor onError.
        if (uidType == 1001) {
            // uidType 1001 不请求绑定状态
            LogUtils.k("MobileBindingStatusRequester", "uidType=1001，do not request HasBindPhone");
            return;
        }
        req.uid_type.set(uidType);
        LogUtils.i("MobileBindingStatusRequester", "uid_type %s", req.uid_type.get());
        WnsProxyPBMsgHelper<PbLoginMobile.HasBindPhoneReq, PbLoginMobile.HasBindPhoneRsp> accountMsg = new WnsProxyPBMsgHelper<>();
        accountMsg.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "HasBindPhone", 0L,
                req, PbLoginMobile.HasBindPhoneRsp.class, new MobileBindingStatusCallback(this, listener));
    }

    public interface OnResponseListener {
        void onSuccess(boolean hasBound, String phone);

        void onError(String errorMsg);
    }

}
