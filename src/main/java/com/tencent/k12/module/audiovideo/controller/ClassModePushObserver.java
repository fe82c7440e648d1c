/*
 * Listens for class mode pushes and passes the decoded speak-mode switch to the helper's
 * classModeListener. The msg field is Base64 text that decodes to a protobuf MsgBody, and its mode
 * type and term id are forwarded.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbclassroommodepush.pbclassroommodepush;

/**
 * A speak-mode switch push ("15") is reported to the helper's class mode listener as a fetched
 * mode, with error code 0.
 */
class ClassModePushObserver extends CSPush.CSPushObserver {
    final BaseHandsUpCSHelper helper;

    ClassModePushObserver(BaseHandsUpCSHelper helper, EventObserverHost host) {
        super(host);
        this.helper = helper;
    }

    @Override
    public void onPushCome(String type, PushMsgData data) {
        String msg = data == null ? null : data.get("msg");
        // The listener is read from the helper on each push, so a push that arrives while none is
        // set is dropped before any decoding.
        if (TextUtils.isEmpty(msg) || helper.classModeListener == null) {
            return;
        }
        pbclassroommodepush.MsgBody body = new pbclassroommodepush.MsgBody();
        try {
            body.mergeFrom(Base64.decode(msg, Base64.DEFAULT));
        } catch (InvalidProtocolBufferMicroException e) {
            // A body that fails to parse is logged and dropped, so the listener never gets partial
            // data.
            LogUtils.e("HandsupFetcher", "class mode push parse failed");
            return;
        }
        pbclassroommodepush.SubCmd0x1SpeakModeSwitch modeSwitch = body.msg_subcmd0x1_speak_mode_switch.get();
        helper.classModeListener.onClassModeFetched(0, modeSwitch.uint32_type.get(), modeSwitch.uint32_term_id.get());
    }
}
