/*
 * Receives the HasSetPwd reply requested by PhoneTinyLogin.checkHasSetPwd and finishes a
 * tiny-channel phone login. On success it tells the listener whether a password is set (code 1),
 * marks the tiny login as successful and broadcasts login success. On error it forwards the code
 * and broadcasts failure.
 */
package com.tencent.k12.kernel.login2.phone;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.pbloginmobile.PbLoginMobile;

class HasSetPwdCallback implements Callback<PbLoginMobile.HasSetPwdRsp> {
    final MobileLoginManager.OnLoginListener listener;
    final PhoneTinyLogin owner;
    HasSetPwdCallback(PhoneTinyLogin owner,MobileLoginManager.OnLoginListener listener){
        this.owner = owner;
        this.listener = listener;
    }
    @Override
    public void onSucc(PbLoginMobile.HasSetPwdRsp rsp) {
        // With a null listener both methods return early, so neither loginSuccess nor the login
        // broadcast is updated.
        if (listener == null) {
            return ;
        }
        listener.onLogin(rsp.code.get() == 1);
        LogUtils.i("PhoneTinyLogin","HasSetPwd %s",rsp.code.get() == 1);
        PhoneTinyLogin.loginSuccess = true;
        owner.notifySuccess();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener == null) {
            return ;
        }
        listener.onError(errorCode, errorMsg);
        owner.notifyFail(errorCode);
    }
}
