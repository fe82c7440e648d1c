package com.tencent.tiny.util;

import java.net.InetAddress;

/** Stand-in for the Tiny SDK's TinyNetWorkUtil: reach time of a host in ms, -1 when unreachable. */
public final class TinyNetWorkUtil {

    public static double ping(String host) {
        try {
            long start = System.nanoTime();
            boolean ok = InetAddress.getByName(host).isReachable(1000);
            return ok ? (System.nanoTime() - start) / 1e6 : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
