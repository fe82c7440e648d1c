/*
 * Handles coding-task pushes for CodingTipsCenter. It takes the "msg" field of the push,
 * Base64-decodes it, parses it as a PbCodingTask.MsgBody and acts on subcmd. Subcommand 1 shows
 * the tips; 2 and any other value close them.
 */
package com.tencent.k12.module.audiovideo.coding;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcodingtask.PbCodingTask;

/**
 * 互动课堂编程任务推送通知观察者
 */

class TipsPushObserver extends CSPush.CSPushObserver {

    final CodingTipsCenter center;

    TipsPushObserver(CodingTipsCenter center, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.center = center;
    }

    @Override
    public void onPushCome(String noticeCode, PushMsgData pushMsgData) {

        LogUtils.i("CodingTipsCenter", "coding task push coming");

        if (pushMsgData == null) {
            return;
        }

        String msg = pushMsgData.get("msg");

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Base64.decode throws IllegalArgumentException on malformed input, and that call is
        // outside the try block.
        byte[] decodeMsg = Base64.decode(msg, Base64.DEFAULT);

        PbCodingTask.MsgBody msgBody = new PbCodingTask.MsgBody();
        try {
            msgBody.mergeFrom(decodeMsg);

            if (msgBody.subcmd.get() == 1) {
                LogUtils.d("CodingTipsCenter", "coding task start, show tips");
                // Always passes false, so a push only ever shows the idle text and never the busy
                // one.
                center.showTips(false);
            } else if (msgBody.subcmd.get() == 2) {
                LogUtils.d("CodingTipsCenter", "coding task end, close tips");
                center.closeTips();
            } else {
                center.closeTips();
            }

        } catch (InvalidProtocolBufferMicroException e) {
            // Parse failures are only printed, and the tips stay as they were.
            e.printStackTrace();
        }
    }
}
