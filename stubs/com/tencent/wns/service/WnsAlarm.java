package com.tencent.wns.service;

/** Stand-in for the WNS SDK's WnsAlarm: the service's wake-up alarm; the stand-in sets none. */
public final class WnsAlarm {

    public static void stop() {
    }
}
