/*
 * Parses the sub-command 0x6 reply describing the current user's own speech state. It maps the
 * forbidden mode to ban and message-frequency callbacks.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

/**
 * 群、个人禁言回包解析
 */
class SelfForbidInfoParser implements ForbidSpeech.ForbidInfoCallback {
    final ForbidSpeech speech;

    SelfForbidInfoParser(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void parseForbidInfo(PbForbidSpeechFetch.BizRspBody body) {
        PbForbidSpeechFetch.SubCmd0x6RspGetSelfInfo rsp = body.msg_subcmd0x6_rsp_get_self_info.get();

        int forbiddenMode = rsp.uint32_forbidden_mode.get();
        int frequencySecond = rsp.uint32_frequency_second.get();

        LogUtils.i("ForbidSpeech", "sub_cmd= " + body.uint32_sub_cmd);
        LogUtils.i("ForbidSpeech", "forbidden mode = " + forbiddenMode);
        LogUtils.i("ForbidSpeech", "frequency_second=" + frequencySecond);

        // In every recognised mode the frequency limit is set again: mode 0 sets it with
        // frequencySecond (5 gives a 5-second interval, and 0 gives none), while modes 1 to 3
        // clear it because speech is banned anyway. Unknown modes change nothing.
        switch (rsp.uint32_forbidden_mode.get()) {
            case 0: // 不禁言
                speech.listener.onForbidSpeechAll(false);
                speech.listener.onSetMsgFrequencyAll(true, frequencySecond);
                break;
            case 1: // 禁言自己
                speech.listener.onForbidSpeechSingle(MiscUtils.getSelfUinLong(), true);
                speech.listener.onSetMsgFrequencyAll(false, 0);
                break;
            case 2: // 全员禁言
                speech.listener.onForbidSpeechAll(true);
                speech.listener.onSetMsgFrequencyAll(false, 0);
                break;
            case 3: // 禁言自己并全员禁言
                speech.listener.onForbidSpeechSingle(MiscUtils.getSelfUinLong(), true);
                speech.listener.onForbidSpeechAll(true);
                speech.listener.onSetMsgFrequencyAll(false, 0);
                break;
            default:
                break;
        }
    }

}
