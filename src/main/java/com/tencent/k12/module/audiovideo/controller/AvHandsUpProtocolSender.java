/*
 * Builds and sends the hands-up protobuf requests over the WNS proxy with an authenticated message
 * type. Each method fills an inner sub-command message, wraps it in an outer request body, and
 * passes a callback holding the caller's listener plus the request arguments, so replies reach the
 * listener asynchronously. Both requests stamp the video room id read from EduSession at call
 * time.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbclassopt.PbClassOpt;
import com.tencent.pbhandsupenterclass.PbHandsupEnterClass;

public class AvHandsUpProtocolSender {

    private static final String TAG = "HandsupFetcher";

    /**
     * The request is nested two levels deep. The change-status message goes inside a hands-up
     * request with sub command 1, which goes inside a ClassOpt body also marked sub command 1.
     * HandsupResultCallback is given status, termId and earPhoneStatus along with the listener.
     */
    public static void changeHandsupStatus(int status, int earPhoneStatus, int termId, BaseHandsUpCSHelper.IHandsupListener listener) {
        PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus subCmd0x1ReqChangeStatus = new PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x1ReqChangeStatus();
        subCmd0x1ReqChangeStatus.uint32_status.set(status);
        // The sequence is the current Unix time in seconds, cast to int, so two changes within the
        // same second carry the same value.
        subCmd0x1ReqChangeStatus.uint32_seq.set((int)(System.currentTimeMillis() / 1000));
        subCmd0x1ReqChangeStatus.uint32_termid.set(termId);
        String nickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
        // When the account has no nickname, the nickname field is left unset rather than sent as
        // an empty string.
        if (!TextUtils.isEmpty(nickName)) {
            subCmd0x1ReqChangeStatus.str_nick.set(nickName);
        }
        subCmd0x1ReqChangeStatus.uint32_ear_phone_status.set(earPhoneStatus);
        subCmd0x1ReqChangeStatus.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbClassOpt.SubCmd0x1ReqHandsup subCmd0x1ReqHandsup = new PbClassOpt.SubCmd0x1ReqHandsup();
        subCmd0x1ReqHandsup.uint32_sub_cmd.set(1);
        subCmd0x1ReqHandsup.msg_subcmd0x1_req_changestatus.set(subCmd0x1ReqChangeStatus);

        PbClassOpt.ReqBody reqBody = new PbClassOpt.ReqBody();
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_handsup.set(subCmd0x1ReqHandsup);

        WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassOpt", 0, reqBody, PbClassOpt.RspBody.class, new HandsupResultCallback(listener, status, termId, earPhoneStatus));
    }

    /**
     * The default query asks only for the caller's own state by passing 1 as OnlyNeedSelf.
     */
    public static void getLastHandsupState(int termId, BaseHandsUpCSHelper.IHandsupStatusChangeListener listener) {
        getLastHandsUpState(termId, listener, 1);
    }

    /**
     * Sends sub command 1 to the HandsUpList command and forwards OnlyNeedSelf unchanged.
     * LastHandsupStatusCallback receives the listener and termId.
     */
    public static void getLastHandsUpState(int termId,
                                           BaseHandsUpCSHelper.IHandsupStatusChangeListener listener, int OnlyNeedSelf) {
        PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo subCmd0x1ReqCurrentInfo = new PbHandsupEnterClass.SubCmd0x1ReqCurrentInfo();
        subCmd0x1ReqCurrentInfo.uint32_term_id.set(termId);
        subCmd0x1ReqCurrentInfo.uint32_only_need_self.set(OnlyNeedSelf);
        subCmd0x1ReqCurrentInfo.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbHandsupEnterClass.ReqBody reqBody = new PbHandsupEnterClass.ReqBody();
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_currentinfo.set(subCmd0x1ReqCurrentInfo);

        WnsProxyPBMsgHelper<PbHandsupEnterClass.ReqBody, PbHandsupEnterClass.RspBody> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<PbHandsupEnterClass.ReqBody, PbHandsupEnterClass.RspBody>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                "HandsUpList",
                0,
                reqBody, PbHandsupEnterClass.RspBody.class, new LastHandsupStatusCallback(listener, termId));
    }

}
