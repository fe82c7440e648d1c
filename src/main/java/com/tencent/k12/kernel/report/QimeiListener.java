/*
 * Receives the asynchronously dispatched QIMEI and stores its old-format value as "deviceId" in
 * memory and in user storage. It also logs the value and makes it both the Beacon user id and
 * Report.qimei, so all these sinks hold the same value.
 */
package com.tencent.k12.kernel.report;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;

final class QimeiListener implements IAsyncQimeiListener {

    @Override
    public void onQimeiDispatch(Qimei qimei) {
        MemoryDB.set("deviceId", qimei.getQimeiOld());
        UserDB.writeValueAsync(null, "deviceId", qimei.getQimeiOld());
        LogUtils.k("beacon", "onQimeiDispatch:" + qimei.getQimeiOld());
        BeaconReport.getInstance().setUserID(qimei.getQimeiOld());
        Report.qimei = qimei.getQimeiOld();
    }

}
