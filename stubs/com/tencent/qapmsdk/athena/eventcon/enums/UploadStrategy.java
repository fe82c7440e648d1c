package com.tencent.qapmsdk.athena.eventcon.enums;

/**
 * Stand-in for QAPM's upload strategy bits: 1 cron (batched files), 2 realtime.
 */
public class UploadStrategy {
    public static boolean hasCron(byte strategy) {
        return (strategy & 1) != 0;
    }

    public static boolean hasRealtime(byte strategy) {
        return (strategy & 2) != 0;
    }
}
