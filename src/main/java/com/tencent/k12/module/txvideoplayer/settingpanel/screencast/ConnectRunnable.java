/*
 * On the UI thread, records the dispatcher's device as the owner's current device, then tells the
 * caller, if any, that it connected.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class ConnectRunnable implements Runnable {
    final ConnectDispatcher dis;

    ConnectRunnable(ConnectDispatcher dispatcher) {
        this.dis = dispatcher;
    }

    @Override
    public void run() {
        dis.owner.currentDevice = dis.device;
        if (dis.caller != null) {
            dis.caller.onConnectOnUIThread(dis.device);
        }
    }
}
