/*
 * Receives flower pushes: it Base64-decodes the push's "msg" field, parses the bytes as a
 * PbSendFlower.MsgBody and hands the result to the handler's handleSendFlowerMsg.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.pbsendflower.PbSendFlower;

class FlowerPushObserver extends CSPush.CSPushObserver
{
    final SendFlowerHandlerMrg handler;

    FlowerPushObserver(SendFlowerHandlerMrg hanlder,EventObserverHost host)
    {
        super(host);
        this.handler = hanlder;
    }

    @Override
    public void onPushCome(String key, PushMsgData pushData)
    {
        String body = pushData.get("msg");
        byte[] bizBodyBuffer = Base64.decode(body, Base64.DEFAULT);
        LogUtils.i("SendFlowerHandlerMrg", "onPushCome bizBodyBuffer" + bizBodyBuffer);
        if (bizBodyBuffer == null)
        {
            LogUtils.i("SendFlowerHandlerMrg", "push msg is null");
            return;
        }
        // The try covers both parsing and handling, so an exception thrown inside
        // handleSendFlowerMsg is also printed and the push dropped.
        try
        {
            PbSendFlower.MsgBody msgBody = new PbSendFlower.MsgBody();
            msgBody.mergeFrom(bizBodyBuffer);
            handler.handleSendFlowerMsg(msgBody);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
