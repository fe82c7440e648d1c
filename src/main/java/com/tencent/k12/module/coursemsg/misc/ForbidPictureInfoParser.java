/*
 * Parses the sub-command 0x2 reply about picture-sending bans and reports per-user and class-wide
 * picture bans to the listener, based on the reply type.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

import java.util.List;

/**
 * 禁止发送图片信息获取
 */
class ForbidPictureInfoParser implements ForbidSpeech.ForbidInfoCallback {
    final ForbidSpeech speech;

    ForbidPictureInfoParser(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void parseForbidInfo(PbForbidSpeechFetch.BizRspBody body) {
        PbForbidSpeechFetch.SubCmd0x2RspGetForbidPictureInfo rsp = body.msg_subcmd0x2_rsp_get_pic.get();
        int type = rsp.uint32_type.get();
        // Type 0 reports each listed uin as banned and lifts the class-wide ban only when the list
        // is empty.
        if (type == 0) {
            List<PbForbidSpeechFetch.PictureInfo> _pictureInfoList = rsp.rpt_msg_picture_info_list.get();
            for (PbForbidSpeechFetch.PictureInfo pictureInfo : _pictureInfoList) {
                long uin = pictureInfo.uint64_uin.get();
                speech.listener.onForbidPictureSingle(uin, true);
            }
            if (_pictureInfoList.size() == 0) {
                speech.listener.onForbidPictureAll(false);
            }
        } else if (type == 1) {
            speech.listener.onForbidPictureAll(true);
        }
    }
}
