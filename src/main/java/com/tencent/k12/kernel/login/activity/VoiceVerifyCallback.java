/*
 * Receives a voice-code verification response for the given phone and posts
 * VoiceVerifyResultRunnable to the UI thread, which needs the phone if the verification succeeds.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VoiceVerifyCallback implements OEDMobileVerifyMgr.VerifyCallback {
    final LoginCustomMobileView view;
            final String phone;

    VoiceVerifyCallback(LoginCustomMobileView view, String phone) {
        this.view = view;
        this.phone = phone;
    }

    @Override
    public void onVerifyProcess(OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
        ThreadMgr.postToUIThread(new VoiceVerifyResultRunnable(this, rsp));
    }
}
