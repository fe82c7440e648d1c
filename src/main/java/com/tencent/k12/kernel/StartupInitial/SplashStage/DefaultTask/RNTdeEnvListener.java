/*
 * Tells EduWebView whether the TDE environment applies and which token to use, reading both from
 * TdeEnvUtil.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.kernel.tde.TdeEnvUtil;

class RNTdeEnvListener implements EduWebView.TdeEnvListener {
    final StartupInitRNandWebView owner;

    RNTdeEnvListener(StartupInitRNandWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean isTdeOpen() {
        // Both TDE and its web proxy must be open; if either is off, the result is false.
        return TdeEnvUtil.isTdeOpen() && TdeEnvUtil.isWebProxyOpen();
    }

    @Override
    public String getToken() {
        return TdeEnvUtil.getTdeEnvCodeToken();
    }
}
