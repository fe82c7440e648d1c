/*
 * Parses kick-user push bytes into the same push message type used for forbid-speech pushes and
 * gives the result to the kick handler.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbforbidspeechpush.PbForbidSpeechPush;

/**
 * 被踢推送处理
 */
class KickUserPushObserver extends S2CPassThroughPushObserver {
    final KickUser kickUser;

    KickUserPushObserver(KickUser kickUser, EventObserverHost host, String cmd) {
        super(host, cmd);
        this.kickUser = kickUser;
    }

    @Override
    protected void onPassThroughPush(int termId, byte[] busiBuff) {
        PbForbidSpeechPush.MsgBody msgBody = new PbForbidSpeechPush.MsgBody();
        try {
            msgBody.mergeFrom(busiBuff);
            // handleKickPush runs only after the whole buffer parses.
            kickUser.handleKickPush(msgBody);
        } catch (InvalidProtocolBufferMicroException e) {
            // Malformed pushes are only printed and then dropped.
            e.printStackTrace();
        }
    }
}
