/*
 * Turns raw pushed bytes into a forbid-speech push message and gives it to the forbid-speech
 * helper to apply.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbforbidspeechpush.PbForbidSpeechPush;

/**
 * 禁言推送处理
 */
class ForbidSpeechPushObserver extends S2CPassThroughPushObserver {
    final ForbidSpeech speech;

    ForbidSpeechPushObserver(ForbidSpeech speech, EventObserverHost host, String cmd) {
        super(host, cmd);
        this.speech = speech;
    }

    @Override
    protected void onPassThroughPush(int termId, byte[] busiBuff) {
        LogUtils.i("ForbidSpeech", "onPassThroughPush, termId is %d.", termId);
        PbForbidSpeechPush.MsgBody msgBody = new PbForbidSpeechPush.MsgBody();
        try {
            // mergeFrom fills the empty message from the bytes, and it throws on malformed data
            // before parsePushBody runs.
            msgBody.mergeFrom(busiBuff);
            speech.parsePushBody(msgBody);
        } catch (InvalidProtocolBufferMicroException e) {
            // A bad buffer is logged and dropped, so no partial state reaches the helper.
            e.printStackTrace();
            LogUtils.e("ForbidSpeech", "onPassThroughPush, parsePushBody error.");
        }
    }
}
