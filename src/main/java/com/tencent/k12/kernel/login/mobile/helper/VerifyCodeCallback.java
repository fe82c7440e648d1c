/*
 * Forwards VerifyCodeRequester results, including the error code and message, to
 * MobileLoginManager.OnVerifyCodeListener unchanged. Both callbacks do nothing when the listener
 * is null.
 */
package com.tencent.k12.kernel.login.mobile.helper;

class VerifyCodeCallback implements VerifyCodeRequester.OnResponseListener {

    final MobileLoginManager manager;
    final MobileLoginManager.OnVerifyCodeListener listener;

    VerifyCodeCallback(MobileLoginManager manager,MobileLoginManager.OnVerifyCodeListener listener){
        this.manager =manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
