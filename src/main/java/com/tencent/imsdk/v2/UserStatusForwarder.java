/*
 * Maps the older user-status events, forced offline and user signature expired, onto the matching
 * SDK listener callbacks. mV2TIMSDKListener is read at each event, and nothing happens when it is
 * null.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMUserStatusListener;

class UserStatusForwarder implements TIMUserStatusListener
{
    final V2TIMManagerImpl manager;

    UserStatusForwarder(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onForceOffline()
    {
        if (this.manager.mV2TIMSDKListener != null) {
            this.manager.mV2TIMSDKListener.onKickedOffline();
        }
    }
    
    public void onUserSigExpired()
    {
        if (this.manager.mV2TIMSDKListener != null) {
            this.manager.mV2TIMSDKListener.onUserSigExpired();
        }
    }
}
