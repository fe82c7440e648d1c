/*
 * Sends real-time reports for cast connect and mirror events. Each method reports one fixed event
 * id and builds a detail string from the device's name, IP, uid, alias, online flag, connect flag
 * and toString, joined by underscores. It also passes the current network type and a trailing 0.
 * Every method calls getDevice() on its argument, so the device and its RenderDevice must be
 * non-null.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import com.tencent.edu.arm.armmirrorlib.armlelink.RenderDevice;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.report.RealTimeReport;

/**
 * @brief 投屏相关的监控类
 */
public class ScreenCastMonitor {

    /**
     * Event ids passed as the first argument of abnormalReport, one per method.
     */
    private static final int EVENT_START_CONNECT = 34925465;
    private static final int EVENT_FAIL_CONNECT = 34925468;
    private static final int EVENT_START_MIRROR = 34925469;
    private static final int EVENT_MIRROR_FAILED = 34925470;
    private static final int EVENT_MIRROR_SUCCESS = 34925471;

    public static void startConnect(ScreenCastDevice device) {
        RenderDevice renderDevice = device.getDevice();
        // Here the second argument is 0, and the detail begins directly with the device name.
        RealTimeReport.abnormalReport(EVENT_START_CONNECT,0, renderDevice.getName() + "_" + renderDevice.getIp() + "_" + renderDevice.getUid() +
                "_" + renderDevice.getAlias() + "_" + renderDevice.isOnLine() + "_" + renderDevice.isConnect() + "_" + renderDevice.toString(),
                NetworkState.getNetworkType(), 0);
    }

    public static void failToConnect(ScreenCastDevice device, int errorCode) {
        RenderDevice renderDevice = device.getDevice();
        // The error code is passed both as the second argument and as a prefix of the detail. For
        // example, code 5 gives 5 followed by an underscore and then the device name.
        RealTimeReport.abnormalReport(EVENT_FAIL_CONNECT,errorCode, errorCode+"_"+renderDevice.getName() + "_" + renderDevice.getIp() + "_" + renderDevice.getUid() +
                        "_" + renderDevice.getAlias() + "_" + renderDevice.isOnLine() + "_" + renderDevice.isConnect() + "_" + renderDevice.toString(),
                NetworkState.getNetworkType(), 0);
    }

    public static void startMirror(ScreenCastDevice device) {
        RenderDevice renderDevice = device.getDevice();
        RealTimeReport.abnormalReport(EVENT_START_MIRROR,0, renderDevice.getName() + "_" + renderDevice.getIp() + "_" + renderDevice.getUid() +
                "_" + renderDevice.getAlias() + "_" + renderDevice.isOnLine() + "_" + renderDevice.isConnect() + "_" + renderDevice.toString(),
                NetworkState.getNetworkType(), 0);
    }

    public static void mirrorFailed(ScreenCastDevice device, int type, int errorCode) {
        RenderDevice renderDevice = device.getDevice();
        // The second argument stays 0, so type and error code appear only in the detail string.
        // For example, type 1 and code 7 give a detail that starts 1_7_ followed by the device
        // name.
        RealTimeReport.abnormalReport(EVENT_MIRROR_FAILED,0, type+"_"+errorCode+"_"+renderDevice.getName() + "_" + renderDevice.getIp() + "_" + renderDevice.getUid() +
                "_" + renderDevice.getAlias() + "_" + renderDevice.isOnLine() + "_" + renderDevice.isConnect() + "_" + renderDevice.toString(),
                NetworkState.getNetworkType(), 0);
    }

    public static void mirrorSuccess(ScreenCastDevice device) {
        RenderDevice renderDevice = device.getDevice();
        // Same fields as startMirror, under the success event id.
        RealTimeReport.abnormalReport(EVENT_MIRROR_SUCCESS,0, renderDevice.getName() + "_" + renderDevice.getIp() + "_" + renderDevice.getUid() +
                "_" + renderDevice.getAlias() + "_" + renderDevice.isOnLine() + "_" + renderDevice.isConnect() + "_" + renderDevice.toString(),
                NetworkState.getNetworkType(), 0);
    }
}
