/*
 * Base for the classroom hands-up client: subclasses supply the query and status-change requests,
 * while this class handles server pushes and two shared requests. Hands-up pushes (channel "11")
 * and class-mode pushes (channel "15") arrive through CSPush observers. Each payload is a Base64
 * protobuf in the "msg" entry, which is decoded, mirrored into the HandsUpDataMgr singleton and
 * turned into listener callbacks. The register methods store the listeners, and unregisterAllPush
 * detaches both observers. The static creditScore is shared by every instance and is overwritten
 * on each type-0 answer push.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.IBaseListener;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbclassopt.PbClassOpt;
import com.tencent.pbclassroommodepull.pbclassroommodepull;
import com.tencent.pbclassroommodepush.pbclassroommodepush;
import com.tencent.pbhandsuppush.pbhandsuppush;

import java.util.List;

public abstract class BaseHandsUpCSHelper {

    public static final int HANDSUP_RESULT_NONE = 0;
    public static final int HANDSUP_RESULT_OK = 1;

    /**
     * These status values are passed to onHandsupStatusChange; the push handler here only ever
     * emits NOT_HANDSUP, HANDSUP and ANSWERING.
     */
    public static final int STATUS_NOT_HANDSUP = 0;
    public static final int STATUS_HANDSUP = 1;
    public static final int STATUS_ANSWERING = 2;
    public static final int STATUS_ANSWERED = 3;
    public static final int STATUS_ENDED = 4;

    public static final int EAR_PHONE_OFF = 0;
    public static final int EAR_PHONE_ON = 1;

    /**
     * Class-mode values reported to IClassModeListener. The class-mode push handler maps push type
     * 4 to CLASS_MODE_LOCKED and every other type to CLASS_MODE_FREE, so TYPE_1 to TYPE_3 are not
     * produced by this class.
     */
    public static final int CLASS_MODE_FREE = 0;
    public static final int CLASS_MODE_TYPE_1 = 1;
    public static final int CLASS_MODE_TYPE_2 = 2;
    public static final int CLASS_MODE_TYPE_3 = 3;
    public static final int CLASS_MODE_LOCKED = 4;
    private static final String TAG = "HandsupFetcher";

    // 应答推送开始连麦时下发的积分
    public static int creditScore = 0;

    /**
     * Request methods left to subclasses; nothing in this base class calls them.
     */
    public abstract void getCurrentHandsUpStateAll(int termId, IHandsupStatusChangeListener listener);

    public abstract void getLastHandsupState(int termId,
                                             IHandsupStatusChangeListener listener);
    public abstract void changeHandsupStatus(int status, int earPhoneStatus, int termId,
                                             IHandsupListener listener);

    /**
     * Set by the register methods and kept after unregistering. The handler methods below take
     * their listener as a parameter rather than reading these fields.
     */
    IHandsupStatusChangeListener handsupListener;
    IClassModeListener classModeListener;

    /**
     * Registers this helper's single hands-up observer on push channel "11"; a later call replaces
     * the stored listener.
     */
    public void registerHandsupStatusPush(IHandsupStatusChangeListener listener) {
        CSPush.register("11", handsupPushObserver);
        handsupListener = listener;
    }

    /**
     * Detaches the observer only; handsupListener keeps its last value.
     */
    public void unregisterHandsupStatusPush() {
        CSPush.unregister("11", handsupPushObserver);
    }

    /**
     * Created once per helper with a back reference to it, so register and unregister pass the
     * same observer object.
     */
    private CSPush.CSPushObserver handsupPushObserver = new HandsupPushObserver(this, new EventObserverHost());

    /**
     * Returns without effect when the push is null or its "msg" entry is empty. Parsing and
     * dispatch run inside a try block, so a malformed protobuf or runtime error is only logged and
     * no callback follows. Unknown sub commands are ignored.
     */
    void handleHandsupStatusPush(PushMsgData pushMsgData, IHandsupStatusChangeListener listener) {
        if (pushMsgData == null) {
            return;
        }

        String base64BizBody = pushMsgData.get("msg");

        if (!TextUtils.isEmpty(base64BizBody)) {
            byte[] byteBizBody = Base64.decode(base64BizBody, Base64.DEFAULT);
            pbhandsuppush.SubCmd0x1Handsup subCmd0x1Handsup = new pbhandsuppush.SubCmd0x1Handsup();
            try {
                subCmd0x1Handsup.mergeFrom(byteBizBody);
                int subcmd = subCmd0x1Handsup.uint32_sub_cmd.get();
                LogUtils.i(TAG, "receive handsup status push: subCmd is %d", subcmd);
                int termId;
                switch (subcmd) {
                    case 1: // 举手状态变化推送
                        termId = subCmd0x1Handsup.msg_subcmd0x1_change_status.uint32_termid.get();

                        int isFull = subCmd0x1Handsup.msg_subcmd0x1_change_status.uint32_handsup_list_isfull.get();
                        long pushUin = subCmd0x1Handsup.msg_subcmd0x1_change_status.uint64_uin.get();
                        String curUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                        // An empty current account id aborts the whole push before the shared
                        // hands-up data is touched.
                        if (TextUtils.isEmpty(curUin)) {
                            LogUtils.i(TAG, "receive handsup status push error: cur uin is null");
                            return;
                        }

                        // Runs for every status-change push, including one about the current user,
                        // so the shared data drops the pushed uin before the self check.
                        HandsUpDataMgr.getInstance().removeStudentHandsUp(String.valueOf(pushUin));

                        // A change pushed for the current user is only logged and produces no
                        // callback. Callbacks come from pushes about other users, which carry the
                        // updated queue.
                        if (curUin.equals(String.valueOf(pushUin))) {
                            LogUtils.i(TAG, "receive handsup status push: cur uin is equal push uin, uin is %s", curUin);
                        } else {
                            if (listener != null) {
                                // isFull is reported as true only when it equals 1.
                                listener.onMemberFull(termId, isFull == 1);

                                // An account id that is not a number parses to 0.
                                long uinCur = Utils.parseLong(curUin, 0);
                                List<Long> rptUin = subCmd0x1Handsup.msg_subcmd0x1_change_status.rpt_uint64_uins.get();
                                // An empty queue stops after onMemberFull, with no status
                                // callback.
                                if (rptUin.isEmpty()) {
                                    LogUtils.i(TAG, "receive handsup status push: rpt_uint64_uins is null");
                                    break;
                                }
                                // The long is boxed to Long, so indexOf matches by value. rank is
                                // zero-based: for example, the queue [other, current, other] gives
                                // rank 1.
                                int rank = rptUin.indexOf(uinCur);
                                if (rank < 0) {
                                    // Being absent from the queue is reported as NOT_HANDSUP with
                                    // rank -1.
                                    listener.onHandsupStatusChange(STATUS_NOT_HANDSUP, termId, -1);
                                } else {
                                    listener.onHandsupStatusChange(STATUS_HANDSUP, termId, rank);
                                }
                                LogUtils.i(TAG, "receive handsup status push: index is %d",
                                        rank);
                            }
                        }
                        break;
                    case 2: // 应答推送
                        termId = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.uint32_termid.get();
                        int handsup_list_isfull = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.uint32_handsup_list_isfull.get();
                        long msg_subcmd0x2_answer_switch_uint64_uin = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.uint64_uin.get();
                        int type = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.uint32_type.get();

                        // Shared data is updated from the push type before the current user is
                        // checked. Type 0 records the score and adds the uin, 1 removes it, and 2
                        // clears everyone. Any other type leaves the data unchanged but still
                        // reaches the callbacks.
                        if (type == 0) { // 开始连麦
                            creditScore = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.uint32_credit_score.get();
                            HandsUpDataMgr.getInstance().addStudentHandsUp(String.valueOf(msg_subcmd0x2_answer_switch_uint64_uin));
                        }

                        if (type == 1) { // 取消连麦
                            HandsUpDataMgr.getInstance().removeStudentHandsUp(String.valueOf(msg_subcmd0x2_answer_switch_uint64_uin));
                        }

                        if (type == 2) { // 结束连麦
                            HandsUpDataMgr.getInstance().clearAllStudentHandsUp();
                        }

                        // By this point HandsUpDataMgr is already updated, so an empty account id
                        // keeps that change and only skips the callbacks.
                        curUin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                        if (TextUtils.isEmpty(curUin)) {
                            LogUtils.i(TAG, "receive handsup status push error: cur uin is null");
                            return;
                        }

                        // For the current user, type 0 reports ANSWERING with rank -1. Every other
                        // type, including unknown ones, reports NOT_HANDSUP with rank 0.
                        if (curUin.equals(String.valueOf(msg_subcmd0x2_answer_switch_uint64_uin))) {
                            if (listener != null) {
                                if (type == 0) {
                                    listener.onHandsupStatusChange(STATUS_ANSWERING, termId, -1);
                                } else {
                                    listener.onHandsupStatusChange(BaseHandsUpCSHelper.STATUS_NOT_HANDSUP, termId, 0);
                                }
                            }

                            LogUtils.i(TAG, "receive handsup status push: cur uin is equal push uin, uin is %s, type is %d", curUin, type);
                        } else {
                            // For other users this mirrors the status-change case, except that
                            // being absent from the queue only logs and sends no NOT_HANDSUP
                            // callback.
                            if (listener != null) {
                                listener.onMemberFull(termId, handsup_list_isfull == 1);

                                long uinCur = Utils.parseLong(curUin, 0);
                                List<Long> rptUin = subCmd0x1Handsup.msg_subcmd0x2_answer_switch.rpt_uint64_uins.get();
                                if (rptUin.isEmpty()) {
                                    LogUtils.i(TAG, "receive handsup status push: rpt_uint64_uins is null");
                                    break;
                                }
                                int rank = rptUin.indexOf(uinCur);
                                if (rank < 0) {
                                    LogUtils.i(TAG, "receive handsup status push: rpt_uint64_uins is not contains cur uin.");
                                } else {
                                    listener.onHandsupStatusChange(BaseHandsUpCSHelper.STATUS_HANDSUP, termId, rank);
                                    LogUtils.i(TAG, "receive handsup status push: rpt_uint64_uins contains cur uin, rank is %d", rank);
                                }
                            }
                        }
                        break;

                    case 3: // 老师结束所有举手
                        // There is no uin check: the listener is told NOT_HANDSUP with rank 0, and
                        // then the shared data is cleared.
                        termId = subCmd0x1Handsup.msg_subcmd0x3_finish_all_answer.uint32_termid.get();
                        if (listener != null) {
                            listener.onHandsupStatusChange(BaseHandsUpCSHelper.STATUS_NOT_HANDSUP, termId, 0);
                        }
                        HandsUpDataMgr.getInstance().clearAllStudentHandsUp();
                        LogUtils.i(TAG, "receive handsup status push: teacher cancel all handsup");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "receive handsup status push error: e.msg is %s", e.getMessage());
            }
        }
    }

    /**
     * Ear-phone state goes through the same ClassOpt command and outer hands-up wrapper as a
     * status change, but with inner sub command 6. EarphoneStatusCallback receives this helper,
     * termId and the status sent.
     */
    public void changeEarPhoneStatus(int status, int termId) {
        PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x6ReqEarPhone subCmd0x6ReqEarPhone = new PbClassOpt.SubCmd0x1ReqHandsup.SubCmd0x6ReqEarPhone();
        subCmd0x6ReqEarPhone.uint32_termid.set(termId);
        subCmd0x6ReqEarPhone.uint32_status.set(status);
        subCmd0x6ReqEarPhone.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbClassOpt.SubCmd0x1ReqHandsup subCmd0x1ReqHandsup = new PbClassOpt.SubCmd0x1ReqHandsup();
        subCmd0x1ReqHandsup.uint32_sub_cmd.set(6);
        subCmd0x1ReqHandsup.msg_subcmd0x6_req_earphone.set(subCmd0x6ReqEarPhone);

        PbClassOpt.ReqBody reqBody = new PbClassOpt.ReqBody();
        reqBody.uint32_sub_cmd.set(1);
        reqBody.msg_subcmd0x1_req_handsup.set(subCmd0x1ReqHandsup);

        WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<PbClassOpt.ReqBody, PbClassOpt.RspBody>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassOpt", 0, reqBody, PbClassOpt.RspBody.class, new EarphoneStatusCallback(this, termId, status));
    }

    /**
     * Pulls the current mode with sub command 2 on the ClassMode command. The result reaches the
     * listener through ClassModeFetchCallback, which is also given this helper.
     */
    public void getClassMode(int termId, IClassModeListener listener) {
        pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode subCmd0x2ReqGetCurrentSpeakMode = new pbclassroommodepull.SubCmd0x2ReqGetCurrentSpeakMode();
        subCmd0x2ReqGetCurrentSpeakMode.uint32_term_id.set(termId);
        subCmd0x2ReqGetCurrentSpeakMode.uint32_video_room_id.set(EduSession.getVideoRoomId());
        pbclassroommodepull.ReqBody reqBody = new pbclassroommodepull.ReqBody();
        reqBody.msg_subcmd0x2_req_get_current_speak_mode.set(subCmd0x2ReqGetCurrentSpeakMode);
        reqBody.uint32_sub_cmd.set(2);
        WnsProxyPBMsgHelper<pbclassroommodepull.ReqBody, pbclassroommodepull.RspBody> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<pbclassroommodepull.ReqBody, pbclassroommodepull.RspBody>();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassMode", 0, reqBody, pbclassroommodepull.RspBody.class, new ClassModeFetchCallback(this, listener, termId));
    }

    /**
     * In the push handler, isSuccess is 0 for a parsed push and -1 for a failure; failures report
     * CLASS_MODE_FREE and termId 0.
     */
    public interface IClassModeListener extends IBaseListener {
        void onClassModeFetched(int isSuccess, int mode, int termId);
    }

    /**
     * A separate observer for channel "15", created once per helper like the hands-up one.
     */
    private CSPush.CSPushObserver classModePushObserver = new ClassModePushObserver(this, new EventObserverHost());

    /**
     * Registers the class-mode observer and replaces the stored classModeListener.
     */
    public void registerClassModePush(IClassModeListener listener) {
        CSPush.register("15", classModePushObserver);
        classModeListener = listener;
    }

    public void unregisterClassModePush() {
        CSPush.unregister("15", classModePushObserver);
    }

    /**
     * A null push is ignored with no callback, unlike an empty body or a parse error, which both
     * report failure.
     */
    private void handleClassModePush(PushMsgData pushMsgData, IClassModeListener listener) {
        if (pushMsgData == null) {
            return;
        }

        String base64BizBody = pushMsgData.get("msg");

        if (!TextUtils.isEmpty(base64BizBody)) {
            byte[] byteBizBody = Base64.decode(base64BizBody, Base64.DEFAULT);
            pbclassroommodepush.MsgBody msgBody = new pbclassroommodepush.MsgBody();
            try {
                msgBody.mergeFrom(byteBizBody);
                int type = msgBody.msg_subcmd0x1_speak_mode_switch.uint32_type.get();
                int termId = msgBody.msg_subcmd0x1_speak_mode_switch.uint32_term_id.get();
                // For example, a push with type 4 and term 88 yields onClassModeFetched(0,
                // CLASS_MODE_LOCKED, 88), while type 1 yields CLASS_MODE_FREE.
                if (type == 4) {
                    if (listener != null) {
                        listener.onClassModeFetched(0, CLASS_MODE_LOCKED, termId);
                    }
                } else {
                    if (listener != null) {
                        listener.onClassModeFetched(0, CLASS_MODE_FREE, termId);
                    }
                }
                // Clearing happens after the listener call, so a listener that reads
                // HandsUpDataMgr during the callback still sees the old entries.
                HandsUpDataMgr.getInstance().clearAllStudentHandsUp(); // 课堂模式推送也需要清除举手数据

                LogUtils.i(TAG, "receive class mode push: termId is %d, mode is %d", termId, type);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onClassModeFetched(-1, CLASS_MODE_FREE, 0);
                }
                LogUtils.i(TAG, "receive class mode push error: e.msg is %s", e.getMessage());
            }
        } else {
            if (listener != null) {
                listener.onClassModeFetched(-1, CLASS_MODE_FREE, 0);
            }
            LogUtils.i(TAG, "receive class mode push error: base64BizBody is null");
        }
    }


    /**
     * rank is the zero-based queue position when the hand is raised; the push handler sends -1 or
     * 0 when there is no position.
     */
    public interface IHandsupStatusChangeListener extends IBaseListener {
        void onHandsupStatusChange(int status, int termId, int rank);
        void onMemberFull(int termId, boolean isFull);
    }

    public interface IHandsupListener extends IBaseListener {
        void onHandsup(int result, int status, int termId);
    }

    /**
     * Detaches both observers; the stored listeners are left as they were.
     */
    protected void unregisterAllPush() {
        unregisterClassModePush();
        unregisterHandsupStatusPush();
    }
}
