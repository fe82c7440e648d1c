/*
 * Builds a DislikeActivityReq for one popup activity id and sends it as an authenticated
 * "DislikeActivity" call through WnsProxyPBMsgHelper, with DislikeResultCallback receiving the
 * reply.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbactivitypopup.PbActivityPopup;

final class DislikeRequestTask implements Runnable {

    final long activityId;

    DislikeRequestTask(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public void run() {
        PbActivityPopup.DislikeActivityReq req = new PbActivityPopup.DislikeActivityReq();
        req.id.set(activityId);

        // Each run creates its own helper, and the result callback keeps a reference to this task.
        new WnsProxyPBMsgHelper<PbActivityPopup.DislikeActivityReq, PbActivityPopup.DislikeActivityResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "DislikeActivity", 0L, req,
                PbActivityPopup.DislikeActivityResp.class, new DislikeResultCallback(this));
    }
}
