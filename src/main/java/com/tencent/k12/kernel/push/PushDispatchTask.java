/*
 * Delivers one push message to event listeners. It always sends the generic "ev_S2C_Push" event.
 * When a suffix is given, it also sends a full-link report, then a suffix-specific "ev_CSPush."
 * event, then calls the vote/recommend view hook.
 */
package com.tencent.k12.kernel.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.audiovideo.courserecommend.VoteAndRecommendViewUtils;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;

import java.util.HashMap;

/**
 * 通知消息到事件中心
 *
 */

final class PushDispatchTask implements Runnable {
    final PushMsgData data;
    final String eventSuffix;

    PushDispatchTask(PushMsgData data, String eventSuffix) {
        this.data = data;
        this.eventSuffix = eventSuffix;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_S2C_Push", data);
        // A null suffix means only the generic event is sent; e.g. suffix "x" yields the event
        // "ev_CSPush.x".
        if (eventSuffix != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("dispatch_pos", 1);
            TinyFullLinkReporter.reportFullLink("push_dispatch", data, param);
            EventMgr.getInstance().notify("ev_CSPush." + eventSuffix, data);

            VoteAndRecommendViewUtils.voteOrRecommendView(eventSuffix);
        }
    }
}
