/*
 * Converts a PhoneUserLoginOrRegisterRsp protobuf into the flat arguments of
 * MobileLoginRequester's OnResponseListener. Transport errors pass through unchanged. With no
 * listener, both callbacks return at once.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class MobileLoginResponseCallback implements Callback<PbLoginMobile.PhoneUserLoginOrRegisterRsp> {
    final MobileLoginRequester requester;
    final MobileLoginRequester.OnResponseListener listener;

    MobileLoginResponseCallback(MobileLoginRequester requester, MobileLoginRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.PhoneUserLoginOrRegisterRsp rsp) {
        if (listener == null) {
            return;
        }

        // need_set_password is an integer flag, and only exactly 1 counts as true, so 0 or 2 both
        // give false.
        boolean needSetPassword = (rsp.need_set_password.get() == 1);
        // The reported id depends on uid_type: 20000 takes mapping_tiny_id, and any other value
        // takes tiny_id. For example, uid_type 20000 with mapping_tiny_id 55 and tiny_id 7 gives
        // 55.
        long tinyId = (rsp.uid_type.get() == 20000) ? rsp.mapping_tiny_id.get() : rsp.tiny_id.get();

        // is_bind becomes true for any positive value. The server code is passed on here without
        // being checked.
        listener.onSuccess(rsp.code.get(), rsp.is_bind.get() > 0, tinyId, rsp.a2.get(), rsp.origin_uid_type.get(), rsp.uid_type.get(), needSetPassword);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        listener.onError(errCode, errMsg);
    }
}
