/*
 * Binding callback: when the binder received is an OEDPushClientBinder, it stores the binder and
 * its service in OEDPushMgr's static fields, so the facade's calls start delegating. A disconnect
 * only logs and leaves those fields set.
 */
package com.tencent.k12.module.push.OEDPush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.k12.common.utils.LogUtils;

final class PushServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        LogUtils.d("OEDPushMgr", "bind OEDPushClientService");
        if (iBinder instanceof OEDPushClientService.OEDPushClientBinder) {
            OEDPushMgr.binder = (OEDPushClientService.OEDPushClientBinder) iBinder;
            OEDPushMgr.service = OEDPushMgr.binder.getService();
        } else {
            LogUtils.d("OEDPushMgr", "cannot be cast to OEDPushClientBinder");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d("OEDPushMgr", "unbind OEDPushClientService");
    }
}
