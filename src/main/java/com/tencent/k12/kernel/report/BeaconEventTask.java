/*
 * Builds one Beacon event from the values captured at construction and reports it when run, so
 * building and reporting both happen on whichever thread executes the task.
 */
package com.tencent.k12.kernel.report;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventType;

import java.util.Map;

final class BeaconEventTask implements Runnable {
    final boolean success;
    final String code;
    final Map params;
    final boolean realtime;

    BeaconEventTask(boolean success, String code, Map params, boolean realtime) {
        this.success = success;
        this.code = code;
        this.params = params;
        this.realtime = realtime;
    }

    @Override
    public void run() {
        // The realtime flag picks the event type: true gives DT_REALTIME, false gives DT_NORMAL.
        BeaconEvent event = BeaconEvent.builder()
                .withAppKey(Report.appKey)
                .withIsSucceed(success)
                .withCode(code)
                .withParams(params)
                .withType(realtime ? EventType.DT_REALTIME : EventType.DT_NORMAL)
                .build();
        BeaconReport.getInstance().report(event);
    }
}
