/*
 * Adapts MobileKickOutRequester responses to MobileLoginManager.OnKickOutListener, passing risk
 * ID, message and timestamp through unchanged. If no listener was given, the responses are
 * dropped.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.module.mobile.helper.MobileKickOutRequester;

class KickOutCallback implements MobileKickOutRequester.OnResponseListener {

    final MobileLoginManager manager;
    final MobileLoginManager.OnKickOutListener listener;

    KickOutCallback(MobileLoginManager manager, MobileLoginManager.OnKickOutListener listener){
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onSuccess(int riskID, String mainMsg, long ts) {
        if(listener != null){
            listener.onSuccess(riskID,mainMsg,ts);
        }
    }

    @Override
    public void onError(String msg) {
        if(listener != null){
            listener.onError(msg);
        }
    }
}
