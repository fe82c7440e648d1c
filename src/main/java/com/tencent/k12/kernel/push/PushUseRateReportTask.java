/*
 * Reports push usage statistics for the oed, wns and tiny channels. It reads the six received and
 * stored counters kept on PushSeqListMgr, sends them with their stored sum to FullLinkLogReportMgr
 * as a "push_use_rate" monitor event, and logs them. It then zeroes all six, so each report covers
 * only the counts since the previous run.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

import java.util.HashMap;

final class PushUseRateReportTask implements Runnable {
    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_name", "push_use_rate");
        params.put("oedpush_use", PushSeqListMgr.oedStoredCount); // oed push被使用次数
        params.put("wnspush_use", PushSeqListMgr.wnsStoredCount); // wns push被使用次数
        params.put("tinypush_use", PushSeqListMgr.tinyStoredCount); // tiny push被使用次数
        params.put("oedpush_total", PushSeqListMgr.oedReceivedCount); // 接收到oed push被次数
        params.put("wnspush_total", PushSeqListMgr.wnsReceivedCount); // 接收wns push被次数
        params.put("tinypush_total", PushSeqListMgr.tinyReceivedCount); // 接收tiny push被次数
        // total_use is the sum of the three stored counts; e.g. 3 oed, 5 wns and 2 tiny give 10.
        params.put("total_use", PushSeqListMgr.oedStoredCount + PushSeqListMgr.wnsStoredCount + PushSeqListMgr.tinyStoredCount);
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
        LogUtils.d("PushSeqListMgr",
                "report push_rate, oedpush_total:%d, oedpush_use:%d wnspush_total:%d, wnspush_use:%d total_use:%d",
                PushSeqListMgr.oedReceivedCount, PushSeqListMgr.oedStoredCount, PushSeqListMgr.wnsReceivedCount,
                PushSeqListMgr.wnsStoredCount, PushSeqListMgr.oedStoredCount + PushSeqListMgr.wnsStoredCount);
        // 每上报一次, 清零一次
        PushSeqListMgr.oedStoredCount = 0;
        PushSeqListMgr.wnsStoredCount = 0;
        PushSeqListMgr.tinyStoredCount = 0;
        PushSeqListMgr.oedReceivedCount = 0;
        PushSeqListMgr.wnsReceivedCount = 0;
        PushSeqListMgr.tinyReceivedCount = 0;
    }
}
