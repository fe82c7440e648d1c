/*
 * Int constants for a cast device's connection state, also used as the annotation on
 * setConnectState.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

/**
 * 投屏设备连接状态
 */
public @interface ConnectState {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
}
