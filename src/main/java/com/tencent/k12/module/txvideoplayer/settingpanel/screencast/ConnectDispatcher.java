/*
 * Bridges ARMMirrorScreen connection events for one ScreenCastDevice to the UI thread. onConnect
 * posts a ConnectRunnable and onDisconnect posts a DisconnectRunnable, and those runnables update
 * the owner's currentDevice before notifying the ScreenCast.ConnectListener caller.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.ARMMirrorScreen;
import com.tencent.edu.arm.armmirrorlib.armlelink.RenderDevice;
import com.tencent.k12.common.core.ThreadMgr;

class ConnectDispatcher implements ARMMirrorScreen.ConnectListener {
    final ScreenCast owner;
    final ScreenCast.ConnectListener caller;
    /**
     * The device given at construction is the one reported to the caller; the RenderDevice
     * argument of each callback is not used.
     */
    final ScreenCastDevice device;

    ConnectDispatcher(ScreenCast owner, ScreenCastDevice device, ScreenCast.ConnectListener caller) {
        this.owner = owner;
        this.caller = caller;
        this.device = device;
    }

    @Override
    public void onConnect(RenderDevice renderDevice) {
        ThreadMgr.postToUIThread(new ConnectRunnable(this));
    }

    @Override
    public void onDisconnect(RenderDevice renderDevice, int type, int errorCode) {
        ThreadMgr.postToUIThread(new DisconnectRunnable(this, type, errorCode));
    }
}
