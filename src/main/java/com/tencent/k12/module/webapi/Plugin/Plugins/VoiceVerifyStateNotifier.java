/*
 * Runnable that tells EventMgr listeners of "setVerifyStateObserver" which LoginCustomMobileView
 * login type to use, chosen from the stored loginType.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.login.activity.LoginCustomMobileView;

class VoiceVerifyStateNotifier implements Runnable{
    final NativeMethodInvokeHelper.VerifyCodeHandler helper;
    final String loginType;

    VoiceVerifyStateNotifier(NativeMethodInvokeHelper.VerifyCodeHandler helper, String loginType) {
        this.helper = helper;
        this.loginType = loginType;
    }

    @Override
    public void run(){
        // Only the exact string "voice" selects LOGIN_TYPE_PASSWORD. Any other value, null
        // included, selects LOGIN_TYPE_SMS, and no NullPointerException arises because the literal
        // is the receiver of equals.
        EventMgr.getInstance().notify("setVerifyStateObserver",
                "voice".equals(loginType)? LoginCustomMobileView.LOGIN_TYPE_PASSWORD : LoginCustomMobileView.LOGIN_TYPE_SMS);
    }

}
