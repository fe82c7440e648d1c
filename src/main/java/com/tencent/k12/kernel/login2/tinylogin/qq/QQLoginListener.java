/*
 * Adapts QQ SDK callbacks to the owning processor; only onComplete forwards, handing the raw
 * response to onTinyLogin.
 */
package com.tencent.k12.kernel.login2.tinylogin.qq;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQLoginListener implements IUiListener {

    final OEDQQLoginProcessor processor;

    QQLoginListener(OEDQQLoginProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onComplete(Object o) {
        LogUtils.i("K12ChannelQQLogin", "onComplete");
        processor.onTinyLogin(o);
    }

    @Override
    public void onError(UiError uiError) {
        // Logged only; like onCancel and onWarning, it does not reach the processor or its
        // LoginCallback.
        LogUtils.i("K12ChannelQQLogin", "onError " + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.i("OEDLoginMgr", "onError onCancel");
    }

    @Override
    public void onWarning(int i) {
        Log.i("OEDLoginMgr", "onError onWarning");
    }
}
