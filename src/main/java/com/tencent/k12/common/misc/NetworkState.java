package com.tencent.k12.common.misc;

/**
 * 封装各类型的网络状态监控类: the HTTPDNS library's receiver and listeners, with the network
 * type codes open to the app.
 */
public class NetworkState extends com.tencent.edu.arm.armhttpdnslib.network.NetworkState {

    public interface NetworkType {
        int NONE = 0;
        int WIFI = 1;
        int MOBILE = 2;
        int MOBILE_3G = 3;
        int MOBILE_4G = 4;
        int CABLE = 5;
    }
}
