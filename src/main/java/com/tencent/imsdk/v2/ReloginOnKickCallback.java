/*
 * Login completion handler that logs in again when login fails because the account was kicked by
 * another login. Any other outcome goes to the caller's optional V2TIMCallback.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.log.QLog;

class ReloginOnKickCallback implements TIMCallBack
{
    final V2TIMManagerImpl manager;
    final String userID;
    final String userSig;
    final V2TIMCallback callback;

    ReloginOnKickCallback(V2TIMManagerImpl manager, String userID, String userSig, V2TIMCallback callback)
    {
        this.manager = manager;
        this.userID = userID;
        this.userSig = userSig;
        this.callback = callback;
    }
    
    public void onError(int code, String desc)
    {
        // 6208: kicked offline by another login, so log in again
        if (code == 6208)
        {
            QLog.i("V2TIMManagerImpl", "offline kicked by other, login again");
            // The retry uses the same userID, userSig and callback; the caller's callback does not
            // receive the 6208 error and is passed to the new login call instead.
            this.manager.login(this.userID, this.userSig, this.callback);
            return;
        }
        V2TIMCallback callback = this.callback;
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
    
    public void onSuccess()
    {
        V2TIMCallback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
