/*
 * Bridges the older TIMConnListener connection events to the SDK listener held by
 * V2TIMManagerImpl. mV2TIMSDKListener is read at each event, so a listener set or cleared later
 * takes effect.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMConnListener;

class ConnectionForwarder implements TIMConnListener
{
    final V2TIMManagerImpl manager;

    ConnectionForwarder(V2TIMManagerImpl manager)
    {
        this.manager = manager;
    }
    
    public void onConnected()
    {
        if (this.manager.mV2TIMSDKListener != null) {
            this.manager.mV2TIMSDKListener.onConnectSuccess();
        }
    }
    
    public void onDisconnected(int code, String desc)
    {
        if (this.manager.mV2TIMSDKListener != null) {
            this.manager.mV2TIMSDKListener.onConnectFailed(code, desc);
        }
    }
    
    /**
     * Wi-Fi authentication events have no V2 counterpart here and are ignored.
     */
    public void onWifiNeedAuth(String name) {}
}
