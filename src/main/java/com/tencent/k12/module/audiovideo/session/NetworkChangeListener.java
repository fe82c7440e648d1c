/*
 * Network state listener that handles each of its six transitions between none, mobile and Wi-Fi
 * the same way: it asks EduRequestInfoMgr to initialise its IP address again.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.misc.NetworkState;

class NetworkChangeListener implements NetworkState.INetworkStateListener {
    NetworkChangeListener(EduRequestInfoMgr requestInfoMgr) {
        this.requestInfoMgr = requestInfoMgr;
    }

    @Override
    public void onNetNone2Mobile() {
        requestInfoMgr.initIpAddress();
    }

    @Override
    public void onNetWifi2Mobile() {
        requestInfoMgr.initIpAddress();
    }

    @Override
    public void onNetNone2Wifi() {
        requestInfoMgr.initIpAddress();
    }

    @Override
    public void onNetMobile2Wifi() {
        requestInfoMgr.initIpAddress();
    }

    /**
     * Losing connectivity also triggers initIpAddress, not only gaining or switching a connection.
     */
    @Override
    public void onNetMobile2None() {
        requestInfoMgr.initIpAddress();
    }

    @Override
    public void onNetWifi2None() {
        requestInfoMgr.initIpAddress();
    }
    EduRequestInfoMgr requestInfoMgr;
}
