/*
 * Parses the sub-command 0x4 reply about minimum message intervals and reports class-wide and
 * per-user intervals to the listener.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

import java.util.List;

/**
 * 发言频率获取
 */
class SpeechFrequencyInfoParser implements ForbidSpeech.ForbidInfoCallback {
    final ForbidSpeech speech;

    SpeechFrequencyInfoParser(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void parseForbidInfo(PbForbidSpeechFetch.BizRspBody body) {
        PbForbidSpeechFetch.SubCmd0x4RspGetSpeechFrequencyInfo rsp = body.msg_subcmd0x4_rsp_get_freq.get();
        int type = rsp.uint32_type.get();
        int second = rsp.uint32_second.get();
        LogUtils.verboseLocal("ForbidSpeech", "fetchMsgFrequencyInfo type=%d, seconds=%d", type, second);
        // Type 0 first sets the class-wide interval, then lets each listed uin override it; only
        // the current user's entry has any effect in the listener.
        if (type == 0) {
            List<PbForbidSpeechFetch.FrequencyInfo> infoList = rsp.rpt_msg_freq_info_list.get();
            speech.listener.onSetMsgFrequencyAll(true, second);
            LogUtils.verboseLocal("ForbidSpeech", "fetchMsgFrequencyInfo speechInfoList.size() == %d", infoList.size());
            for (PbForbidSpeechFetch.FrequencyInfo frequencyInfo : infoList) {
                long uin = frequencyInfo.uint64_uin.get();
                int seconds = frequencyInfo.uint32_second.get();
                speech.listener.onSetMsgFrequencySingle(uin, true, seconds);
            }
            // With an empty list, the class-wide call is made a second time with the same seconds.
            if (infoList.size() == 0) {
                speech.listener.onSetMsgFrequencyAll(true, second);
            }
        } else if (type == 1) {
            speech.listener.onSetMsgFrequencyAll(true, second);
        }
    }
}
