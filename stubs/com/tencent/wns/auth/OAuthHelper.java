package com.tencent.wns.auth;

import android.os.RemoteException;

import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.ServerHook;

/**
 * Stand-in for the WNS SDK's OAuthHelper: code-based sign-in (WeChat, phone). No secret channel
 * is needed here; the unique id comes from ServerHook.signIn on a background thread.
 */
public abstract class OAuthHelper extends AuthHelper {

    protected boolean buildSecretChannel(String code, long codeId, OnDataSendListener listener) {
        return false;
    }

    protected void getUniqueId(int flag, final String code, final long codeId, final OnDataSendListener listener,
                               final int loginType, final byte[] busiBuff) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountInfo account = ServerHook.signIn(code, busiBuff, loginType);
                if (account == null) {
                    listener.onDataSendFailed(codeId, 1, "sign-in refused");
                } else {
                    listener.onDataSendSuccess(codeId, 0, account, false);
                }
            }
        }, "OAuthHelper").start();
    }

    protected void onFailed(IRemoteCallback callback, long id, int errCode, String errMsg) {
        RemoteData.OAuthResult result = new RemoteData.OAuthResult();
        result.setResultCode(errCode);
        result.setErrorMessage(errMsg);
        if (callback != null) {
            try {
                callback.onRemoteCallback(result.toBundle());
            } catch (RemoteException e) {
            }
        }
    }
}
