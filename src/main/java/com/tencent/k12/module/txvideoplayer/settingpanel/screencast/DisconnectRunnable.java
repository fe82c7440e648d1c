/*
 * On the UI thread, clears the owner's current device. It then passes the disconnected device,
 * with the library's type and error code, to the caller, if any.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class DisconnectRunnable implements Runnable {
    final ConnectDispatcher dis;
    final int type;
    final int errorCode;

    DisconnectRunnable(ConnectDispatcher dispatcher, int type, int errorCode) {
        dis = dispatcher;
        this.type = type;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        dis.owner.currentDevice = null;
        if (dis.caller != null) {
            dis.caller.onDisconnectOnUIThread(dis.device, type, errorCode);
        }
    }
}
