/*
 * Parses the sub-command 0x1 reply about speech bans and reports per-user and whole-class bans to
 * the listener, based on the reply type.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

import java.util.List;

/**
 * 禁言信息查询回包解析
 */
class ForbidInfoSubCmd1Parser implements ForbidSpeech.ForbidInfoCallback {
    final ForbidSpeech speech;

    ForbidInfoSubCmd1Parser(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void parseForbidInfo(PbForbidSpeechFetch.BizRspBody body) {
        PbForbidSpeechFetch.SubCmd0x1RspGetForbidSpeechInfo rsp = body.msg_subcmd0x1_rsp_get_info.get();
        int type = rsp.uint32_type.get();
        // Type 0: each listed uin is reported as banned, and only an empty list lifts the
        // class-wide ban; a non-empty list leaves the class-wide state untouched.
        if (type == 0) {
            List<PbForbidSpeechFetch.SpeechInfo> _speechInfoList = rsp.rpt_msg_speech_info_list.get();
            for (PbForbidSpeechFetch.SpeechInfo speechInfo : _speechInfoList) {
                long uin = speechInfo.uint64_uin.get();
                speech.listener.onForbidSpeechSingle(uin, true);
            }
            if (_speechInfoList.size() == 0) {
                speech.listener.onForbidSpeechAll(false);
            }
        } else if (type == 1) {
            List<PbForbidSpeechFetch.SpeechInfo> _speechInfoList = rsp.rpt_msg_speech_info_list.get();
            if (_speechInfoList.size() > 0) {
                for (PbForbidSpeechFetch.SpeechInfo speechInfo : _speechInfoList) {
                    long uin = speechInfo.uint64_uin.get();
                    speech.listener.onForbidSpeechSingle(uin, true);
                }
            }
            speech.listener.onForbidSpeechAll(true);
        }
    }

}
