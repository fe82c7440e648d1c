/*
 * Handles the sub-command 0x5 reply carrying the seconds a student must wait after entering class
 * before speaking, and forwards that value to the forbid-speech listener.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

class EnterClassSpeechLimitParser implements ForbidSpeech.ForbidInfoCallback {
    final ForbidSpeech speech;

    EnterClassSpeechLimitParser(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void parseForbidInfo(PbForbidSpeechFetch.BizRspBody body) {
        PbForbidSpeechFetch.SubCmd0x5RspGetLimitTime rsp = body.msg_subcmd0x5_rsp_get_limit_time.get();
        rsp.uint32_termid.get();
        int limitTime = rsp.uint32_limit_time.get();
        // Negative values are dropped; zero still reaches the listener, which starts a countdown
        // only for positive values.
        if (limitTime < 0) {
            return;
        }
        speech.listener.onSetEnterClassSpeachLimit(limitTime);
    }

}
