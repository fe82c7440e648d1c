/*
 * Builds a monitor report from a push message's g map and sends it through FullLinkLogReportMgr,
 * adding fixed cmd and event_name fields. Nothing is sent when the message or its map is null, or
 * when courseMode is neither 8 nor 11.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

final class FullLinkPushReportTask implements Runnable {
    final PushMsgData data;
    final String eventName;
    final HashMap extraParams;

    FullLinkPushReportTask(PushMsgData data, String eventName,HashMap extraParams) {
        this.data = data;
        this.eventName = eventName;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        if (data == null || data.g == null) {
            LogUtils.d("TinyFullLinkReporter", "reportFullLink null, return");
            return;
        }
        if (TinyFullLinkReporter.courseMode != 8 && TinyFullLinkReporter.courseMode != 11) {
            return;
        }
        // The order of the puts sets precedence. Entries from data.g go in first, then cmd and
        // event_name overwrite any keys of the same name, then extraParams overwrite everything,
        // so an event_name in extraParams wins over the constructor's.
        HashMap map = new HashMap();
        map.putAll(data.g);
        map.put("cmd", "EduPushMonitor");
        map.put("event_name", eventName);
        // extraParams may be null, in which case only the message map and the two fixed fields are
        // reported.
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        LogUtils.d("TinyFullLinkReporter", "reportFullLink: %s", map);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);
    }
}
