package com.tencent.wns.auth;

import android.os.RemoteException;

import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
 * Stand-in for the WNS SDK's unique-id listener of WeChatOAuthHelper: turns the answer into an
 * OAuthResult for the caller.
 */
class WeChatUniqueIdListener implements OnDataSendListener {
    final WeChatOAuthHelper helper;
    final int loginType;
    final IRemoteCallback callback;

    WeChatUniqueIdListener(WeChatOAuthHelper helper, int loginType, IRemoteCallback callback) {
        this.helper = helper;
        this.loginType = loginType;
        this.callback = callback;
    }

    public void onDataSendProgress(long id, boolean done, byte[] data) {
    }

    public void onDataSendSuccess(long id, int resultCode, Object data, boolean flag) {
        AccountInfo account = (AccountInfo) data;
        AccountDB.saveAccount(account);
        RemoteData.OAuthResult result = new RemoteData.OAuthResult();
        result.setResultCode(resultCode);
        result.setAccountInfo(account);
        if (callback != null) {
            try {
                callback.onRemoteCallback(result.toBundle());
            } catch (RemoteException e) {
            }
        }
    }

    public void onDataSendFailed(long id, int errCode, String errMsg) {
        helper.onFailed(callback, id, errCode, errMsg);
    }
}
