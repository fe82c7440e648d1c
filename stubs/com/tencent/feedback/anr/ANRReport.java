package com.tencent.feedback.anr;

import android.content.Context;

/**
 * Stand-in for the RQD ANR monitor: there is no ANR detection here.
 */
public class ANRReport {
    public static void startANRMonitor(Context context) {
    }
}
