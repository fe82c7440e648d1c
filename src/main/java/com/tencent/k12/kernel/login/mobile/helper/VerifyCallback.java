/*
 * Forwards MobileVerifyRequester results to MobileLoginManager.OnVerifyListener unchanged,
 * skipping both callbacks when the listener is null. The manager reference is stored alongside it.
 */
package com.tencent.k12.kernel.login.mobile.helper;

class VerifyCallback implements MobileVerifyRequester.OnResponseListener {
    final MobileLoginManager manager;
    final MobileLoginManager.OnVerifyListener listener;

    VerifyCallback(MobileLoginManager manager,MobileLoginManager.OnVerifyListener listener){
        this.manager =manager;
        this.listener =listener;
    }

    @Override
    public void onSuccess(boolean isCorrect) {
        if (listener != null) {
            listener.onSuccess(isCorrect);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }
}
