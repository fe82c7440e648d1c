/*
 * Receives the outcome of the anonymous push registration. It only logs the result code under the
 * AnonymousLogin tag and changes no state.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

final class AnonymousPushRegisterCallback extends RemoteCallback.AuthCallback {
    @Override
    public void onAuthFinished(RemoteData.AuthArgs authArgs, RemoteData.AuthResult authResult) {
        int result = authResult.getResultCode();

        LogUtils.i("AnonymousLogin", "Anonymous push register result code:" + result);
    }
}
