package com.tencent.beacon.event;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.Qimei;

/**
 * Stand-in for Beacon's UserAction: the device QIMEI, and the flush of stored events (nothing is
 * stored here).
 */
public class UserAction {
    public static String getQIMEI() {
        Qimei qimei = BeaconReport.getInstance().getQimei();
        return qimei == null ? "" : qimei.getQimeiOld();
    }

    public static void flushObjectsToDB(boolean all) {
    }
}
