/*
 * Builds a FlowerMessage from a sent-flower record at the given time and skips it if the helper's
 * list already contains an equal message. Otherwise it inserts the message into that list in time
 * order and posts FlowerUiTask so the view inserts it at the same index.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.pbsendflower.PbSendFlower;

class FlowerMsgTask implements Runnable {
    final ChatMsgHelper chatMsgHelper;
    final PbSendFlower.ReqBody reqBody;
    final long time;

    FlowerMsgTask(ChatMsgHelper helper, PbSendFlower.ReqBody body, long t) {
        chatMsgHelper = helper;
        reqBody = body;
        time = t;
    }

    @Override
    public void run() {
        PbSendFlower.SendFlower flowerReq = new PbSendFlower.SendFlower();
        flowerReq = reqBody.msg_body.get();
        FlowerMessage flowerMessage = new FlowerMessage();
        flowerMessage.fromUin = flowerReq.student_uin.get();
        flowerMessage.toUin = String.valueOf(flowerReq.teacher_uin.get());
        flowerMessage.nickName = flowerReq.student_name.get();
        flowerMessage.flowerCount = flowerReq.student_flower_cnt.get();
        flowerMessage.timeStamp = time;
        LogUtils.i("ChatMsgHelper", "mFlowerCnt" + flowerMessage.flowerCount);

        // The duplicate check relies on FlowerMessage equality, so a repeated event is dropped
        // only when equals matches it.
        if (chatMsgHelper.messages.contains(flowerMessage)) {
            LogUtils.i("ChatMsgHelper", "contains return");
            return;
        }

        int insertIndex;
        // Stops at the first message whose timeStamp and msgSeq are both at least the new
        // message's; if none qualifies, the new message is appended. For example, with times [10,
        // 20, 30] and a new time of 20, the scan stops at index 1 when msgSeq also allows it.
        for (insertIndex = 0; insertIndex < chatMsgHelper.messages.size(); ++insertIndex) {
            BaseMessage existing = (BaseMessage) chatMsgHelper.messages.get(insertIndex);
            if (existing.timeStamp >= flowerMessage.timeStamp && existing.msgSeq >= flowerMessage.msgSeq) {
                break;
            }
        }

        // The list and the view must be changed at the same index, so the index found here is
        // handed to the UI task.
        chatMsgHelper.messages.add(insertIndex, flowerMessage);
        ThreadMgr.postToUIThread(new FlowerUiTask(this, flowerMessage, insertIndex));
    }
}
