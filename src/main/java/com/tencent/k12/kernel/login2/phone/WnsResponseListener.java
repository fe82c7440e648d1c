/*
 * Routes the MobileLoginRequester reply for a WNS phone login. Only a zero code with a positive
 * tiny id and a non-empty a2 key, for an account that is not an unbound 1002 account, goes on to
 * PhoneWnsLogin.oAuthPasswordForWNS. Every other reply goes back unchanged to the
 * PhoneLoginListener's onSuccess, so the caller can act on the code or the bind state.
 */
package com.tencent.k12.kernel.login2.phone;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginRequester;
import com.tencent.k12.kernel.login2.K12LoginMgr;

class WnsResponseListener implements MobileLoginRequester.OnResponseListener {
    final MobileLoginManager.OnLoginListener loginListener;
    final int sendType;
    final PhoneWnsLogin owner;
    final K12LoginMgr.PhoneLoginListener phoneLoginListener;
    final String account;
    WnsResponseListener(PhoneWnsLogin owner, K12LoginMgr.PhoneLoginListener phoneLoginListener, String number,
                        int authType, MobileLoginManager.OnLoginListener listener){
        this.owner = owner;
        this.phoneLoginListener = phoneLoginListener;
        this.loginListener = listener;
        this.account = number;
        // The auth type chosen for the login becomes the send type that buildAuthParams writes
        // into the auth request.
        sendType = authType;
    }
    @Override
    public void onSuccess(int code, boolean isMobileBind, long tinyId, String a2Key, int originUidType, int sourceUidType, boolean needSetPwd) {
        LogUtils.i("K12ChannelPhoneWnsLogin", " code %s, hasBind %s, tinyId %s, a2key %s, originUidType %s, uidType %s, needSetPws %s", code, isMobileBind, tinyId, a2Key, originUidType, sourceUidType, needSetPwd);
        // A non-zero code is passed up as it is, and the listener decides what it means.
        if (code != 0) {
            phoneLoginListener.onSuccess(code, isMobileBind, tinyId, a2Key, originUidType, sourceUidType, needSetPwd);
        } else if (!isMobileBind && sourceUidType == 1002) {
            phoneLoginListener.onSuccess(code, isMobileBind, tinyId, a2Key, originUidType, sourceUidType, needSetPwd);
        } else if (tinyId > 0L && !TextUtils.isEmpty(a2Key)) {
            owner.oAuthPasswordForWNS(tinyId, account, a2Key, originUidType, sourceUidType, needSetPwd, sendType, loginListener);
        } else {
            phoneLoginListener.onSuccess(code, isMobileBind, tinyId, a2Key, originUidType, sourceUidType, needSetPwd);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Request errors go straight to the caller, and no retry happens at this level.
        phoneLoginListener.onError(errorCode, errorMsg);
    }
}
