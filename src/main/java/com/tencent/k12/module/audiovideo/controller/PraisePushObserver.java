/*
 * Decodes praise pushes: the Base64 "msg" field is parsed as a PraiseMsg protobuf and broadcast
 * through EventMgr under ev_praise.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.pbpraisepush.PbPraisePush;

class PraisePushObserver extends CSPush.CSPushObserver {
    final PraiseController controller;

    PraisePushObserver(PraiseController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onPushCome(String type, PushMsgData pushMsgData) {
        byte[] data = Base64.decode(pushMsgData.get("msg"), Base64.DEFAULT);
        // Null decoded bytes leave nothing to parse, so the push is logged and dropped.
        if (data == null) {
            LogUtils.i("PraiseController", "push msg is null");
            return;
        }
        try {
            PbPraisePush.PraiseMsg msg = new PbPraisePush.PraiseMsg();
            msg.mergeFrom(data);
            EventMgr.getInstance().notify("ev_praise", msg);
        } catch (Exception e) {
            // A parse failure is printed and swallowed, so no event is sent and later pushes are
            // still handled.
            e.printStackTrace();
        }
    }
}
