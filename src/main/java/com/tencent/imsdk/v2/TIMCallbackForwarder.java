/*
 * Adapts a TIMCallBack result to a V2TIMCallback, passing the error code and description, or
 * success, through unchanged. A null target callback simply discards the outcome.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMCallBack;

class TIMCallbackForwarder implements TIMCallBack
{
    final V2TIMManagerImpl manager;
    final V2TIMCallback callback;

    TIMCallbackForwarder(V2TIMManagerImpl manager, V2TIMCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }
    
    public void onError(int code, String desc)
    {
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
