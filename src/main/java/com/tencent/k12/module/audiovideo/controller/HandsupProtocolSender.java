/*
 * Builds the hands-up requests and sends them to the TxcloudHandsup command through
 * WnsProxyPBMsgHelper with auth, each with business type 1 and the video room id from EduSession.
 * Sub-command 8 reads current info: with only_need_self set to 1 the reply goes to
 * CurrentInfoCallback for the user's own state, and with 0 it goes to PodiumListCallback to load
 * the podium list. Sub-command 1 changes the user's status and replies through
 * ChangeStatusCallback. The methods are static, hold no state, and return before the reply
 * arrives.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;

class HandsupProtocolSender {
    private static final String TAG = "TXCloudHandsUpProtocolSender";
    static final int MODE_ALL = 0;
    static final int MODE_SELF = 1;

    static void queryMyHandsupState(int termId, BaseHandsUpCSHelper.IHandsupStatusChangeListener listener) {
        pbtxcloudhandsup.TxcloudHandsupReqBody reqBody = new pbtxcloudhandsup.TxcloudHandsupReqBody();
        pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo reqData = new pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo();
        reqData.uint32_termid.set(termId);
        // 1 asks for the caller's own entry only; queryPodiumList sends 0 to get the full reply
        // with the podium list.
        reqData.uint32_only_need_self.set(1);
        reqData.uint32_video_room_id.set(EduSession.getVideoRoomId());
        reqBody.buss_type.set(1);
        reqBody.uint32_sub_cmd.set(8);
        reqBody.msg_subcmd0x8_req_currentinfo.set(reqData);
        WnsProxyPBMsgHelper<pbtxcloudhandsup.TxcloudHandsupReqBody, pbtxcloudhandsup.TxcloudHandsupRspBody> req = new WnsProxyPBMsgHelper<>();
        req.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "TxcloudHandsup", 0L, reqBody, pbtxcloudhandsup.TxcloudHandsupRspBody.class, new CurrentInfoCallback(listener, termId));
    }

    static void queryPodiumList(int termId, BaseHandsUpCSHelper.IHandsupStatusChangeListener listener) {
        pbtxcloudhandsup.TxcloudHandsupReqBody reqBody = new pbtxcloudhandsup.TxcloudHandsupReqBody();
        pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo reqData = new pbtxcloudhandsup.TxSubCmd0x8ReqCurrentInfo();
        reqData.uint32_termid.set(termId);
        reqData.uint32_only_need_self.set(0);
        reqData.uint32_video_room_id.set(EduSession.getVideoRoomId());
        reqBody.buss_type.set(1);
        reqBody.uint32_sub_cmd.set(8);
        reqBody.msg_subcmd0x8_req_currentinfo.set(reqData);
        WnsProxyPBMsgHelper<pbtxcloudhandsup.TxcloudHandsupReqBody, pbtxcloudhandsup.TxcloudHandsupRspBody> req = new WnsProxyPBMsgHelper<>();
        req.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "TxcloudHandsup", 0L, reqBody, pbtxcloudhandsup.TxcloudHandsupRspBody.class, new PodiumListCallback(listener));
    }

    static void changeHandsupStatus(int termId, int mode, BaseHandsUpCSHelper.IHandsupListener listener) {
        pbtxcloudhandsup.TxcloudHandsupReqBody reqBody = new pbtxcloudhandsup.TxcloudHandsupReqBody();
        pbtxcloudhandsup.TxSubCmd0x1ReqChangeStatus reqData = new pbtxcloudhandsup.TxSubCmd0x1ReqChangeStatus();
        // The caller's mode is sent as the requested status, and ChangeStatusCallback hands the
        // same mode back to onHandsup.
        reqData.uint32_status.set(mode);
        // The sequence and session id are both the current Unix time in seconds cast to int, so
        // two calls in the same second send equal values.
        reqData.uint32_seq.set((int) (System.currentTimeMillis() / 1000));
        reqData.uint32_termid.set(termId);
        reqData.uint32_sessionid.set((int) (System.currentTimeMillis() / 1000));
        reqData.uint32_uid_type.set(0);
        reqData.uint32_mode.set(0);
        reqData.uint32_label.set(0);
        reqData.uint32_sex.set(0);
        reqData.uint32_role.set(0);
        reqData.str_question.set("1");
        String nickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
        // A null nickname is sent as an empty string instead of being left unset.
        reqData.str_nick.set(nickName == null ? "" : nickName);
        reqData.uint32_video_room_id.set(EduSession.getVideoRoomId());
        reqBody.buss_type.set(1);
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_changestatus.set(reqData);
        WnsProxyPBMsgHelper<pbtxcloudhandsup.TxcloudHandsupReqBody, pbtxcloudhandsup.TxcloudHandsupRspBody> req = new WnsProxyPBMsgHelper<>();
        // The callback keeps mode and termId only for its listener call and logs; the rank comes
        // from the reply.
        req.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "TxcloudHandsup", 0L, reqBody, pbtxcloudhandsup.TxcloudHandsupRspBody.class, new ChangeStatusCallback(listener, mode, termId));
    }
}
