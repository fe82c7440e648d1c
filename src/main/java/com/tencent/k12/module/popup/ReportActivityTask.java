/*
 * Builds a ReportActivityReq carrying an activity id and a report type and sends it as an
 * authenticated "ReportActivity" call, with ReportResultCallback receiving the reply. The type
 * value is copied into the request unchanged.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbactivitypopup.PbActivityPopup;

final class ReportActivityTask implements Runnable {
    final long activityId;
    final int type;

    ReportActivityTask(long activityId, int type) {
        this.activityId = activityId;
        this.type = type;
    }

    @Override
    public void run() {
        PbActivityPopup.ReportActivityReq req = new PbActivityPopup.ReportActivityReq();
        req.id.set(activityId);
        req.type.set(type);

        new WnsProxyPBMsgHelper<PbActivityPopup.ReportActivityReq, PbActivityPopup.ReportActivityResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "ReportActivity", 0L, req, PbActivityPopup.ReportActivityResp.class, new ReportResultCallback(this));
    }
}
