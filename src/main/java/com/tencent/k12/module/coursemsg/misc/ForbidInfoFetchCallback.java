/*
 * Handles the network reply to one forbid-info fetch. It is built with the sub-command it asked
 * for and a parser for that reply. Each reply whose echoed sub-command matches is passed to the
 * parser. Errors are only logged.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;

/**
 * 禁言查询回调
 */
class ForbidInfoFetchCallback implements Callback<PbForbidSpeechFetch.BizRspBody> {
    final ForbidSpeech speech;
    final int subCmd;
    final ForbidSpeech.ForbidInfoCallback infoParser;

    ForbidInfoFetchCallback(ForbidSpeech speech, int cmd, ForbidSpeech.ForbidInfoCallback parser) {
        this.speech = speech;
        this.subCmd = cmd;
        this.infoParser = parser;
    }

    @Override
    public void onSucc(PbForbidSpeechFetch.BizRspBody body) {
        // 服务端透传回来的sub_cmd
        int bodySubCmd = body.uint32_sub_cmd.get();
        // Replies are filtered by sub-command, so a reply to a different fetch is never parsed
        // with the wrong message layout.
        if (bodySubCmd != subCmd) {
            //只处理自己发起请求的协议包
            return;
        }
        LogUtils.e("ForbidSpeech", "fetForbidInfoInternal success, cmd ClassMgr, subCmd = %d", bodySubCmd);
        // The parser reads the sub-message that matches subCmd, for example the 0x5 limit-time
        // reply.
        infoParser.parseForbidInfo(body);
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("ForbidSpeech", "fetForbidInfoInternal error, cmd ClassMgr, netErrorCode = " + code + ", errorMsg = " + msg);
    }

}
