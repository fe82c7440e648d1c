/*
 * Keeps the speech, picture, flower, message-frequency and entry-delay restrictions of one term in
 * sync with the server. Pushes arrive through a pass-through observer, registered on CSPush under
 * "16" in the constructor and removed by uninit. That observer hands each body to parsePushBody,
 * which reads the subcommand and calls the matching listener method. The fetch methods build a
 * BizReqBody carrying the term id and the current video room id and send it through
 * fetForbidInfoInternal; a per-subcommand parser object takes the reply. parsePushBody calls the
 * listener with no null check, so setListener must run before any push can arrive.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbforbidspeechfetch.PbForbidSpeechFetch;
import com.tencent.pbforbidspeechpush.PbForbidSpeechPush;

public class ForbidSpeech {

    private static final String TAG = "ForbidSpeech";

    public static class Result {
        public static final int SUCCESS = 0;
    }


    private int termId;
    private EventObserverHost observerHost = new EventObserverHost();
    /**
     * Built with this instance and observerHost, so push bodies come back to parsePushBody; it
     * only receives pushes once the constructor registers it.
     */
    private S2CPassThroughPushObserver pushObserver =
            new ForbidSpeechPushObserver(this, observerHost, "184");

    /**
     * 发言相关类型，对应服务端协议。
     */
    private static class ForbidSubCmd {
        /**
         * Values 1 to 5 serve as both the push uint32_subcmd and the fetch uint32_sub_cmd; value 6
         * is only requested by fetchSelfForbidInfo and is ignored when pushed.
         */
        public static final int SUB_CMD_1 = 0x1;
        public static final int SUB_CMD_2 = 0x2;
        public static final int SUB_CMD_3 = 0x3;
        public static final int SUB_CMD_4 = 0x4;
        public static final int SUB_CMD_5 = 0x5;
        public static final int SUB_CMD_6 = 0x6;
    }

    private static class ForbidScopeKind {
        public static final int SINGLE = 0x0;
        public static final int ALL = 0x1;
    }

    /**
     * 操作范围类型
     */
    private static class ForbidScope {
        /**
         * Compared against the push uint32_type; a type that is neither 0 nor 1 reaches no
         * listener method.
         */
        public static final int SINGLE = 0x0;
        public static final int ALL = 0x1;
    }

    public interface OnForbidSpeechListener {
        /**
         * 禁言单个人
         */
        void onForbidSpeechSingle(long employeeId, boolean isForbidden);

        /**
         * 禁言全部
         */
        void onForbidSpeechAll(boolean isForbidden);

        /**
         * 禁图单个
         */
        void onForbidPictureSingle(long employeeId, boolean isForbidden);

        /**
         * 禁图全部
         */
        void onForbidPictureAll(boolean isForbidden);

        /**
         * 禁花全部
         */
        void onForbidFlowerAll(boolean isForbidden);

        /**
         * 设置全部人发言频率
         */
        void onSetMsgFrequencyAll(boolean isForbidden, int second);

        /**
         * 设置单个人发言频率
         */
        void onSetMsgFrequencySingle(long employeeId, boolean isForbidden, int second);

        /**
         * 设置进入教室发言限制
         */
        void onSetEnterClassSpeachLimit(int second);
    }

    /**
     * Read directly by parsePushBody, so it must be set before pushes are handled.
     */
    OnForbidSpeechListener listener;

    public ForbidSpeech(int termId) {
        this.termId = termId;
        // Registration happens at construction, so each instance must be paired with an uninit
        // call or its observer stays registered.
        CSPush.register("16", pushObserver);
    }

    public void uninit() {
        CSPush.unregister("16", pushObserver);
    }

    public void setListener(OnForbidSpeechListener listener) {
        this.listener = listener;
    }

    /**
     * Each case reads only the sub-message that matches its subcommand; subcommand 6 and unknown
     * values fall to the default and do nothing.
     */
    final void parsePushBody(PbForbidSpeechPush.MsgBody body) {
        int subCmd = body.uint32_subcmd.get();
        LogUtils.i(TAG, "parsePushBody, subcmd is %d.", subCmd);
        switch (subCmd) {
            case ForbidSubCmd.SUB_CMD_1: {
                PbForbidSpeechPush.SubCmd0x1PushForbidSpeechChange pushInfo = body.msg_subcmd0x1_push_info_change.get();
                int type = pushInfo.uint32_type.get();
                // Only a flag of exactly 1 means forbidden; 0, 2 or any other value is passed on
                // as false.
                boolean isForbid = pushInfo.uint32_flag.get() == 1;
                LogUtils.i(TAG, "parsePushBody, type is %d, isForbid is %b", type, isForbid);
                if (type == ForbidScope.SINGLE) {
                    long employeeId = pushInfo.uint64_uin.get();
                    listener.onForbidSpeechSingle(employeeId, isForbid);
                } else if (type == ForbidScope.ALL) {
                    listener.onForbidSpeechAll(isForbid);
                }

                // The monitor report is made only for speech-forbid pushes, after the listener
                // call, whether the scope was single, all or unknown.
                TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("noSpeak", 1), "forbidden_speech_get");
            }
            break;
            case ForbidSubCmd.SUB_CMD_2: {
                PbForbidSpeechPush.SubCmd0x2PushForbidPicChange pushInfo = body.msg_subcmd0x2_push_pic_change.get();
                int type = pushInfo.uint32_type.get();
                boolean isForbid = pushInfo.uint32_flag.get() == 1;
                LogUtils.i(TAG, "parsePushBody, type is %d, isForbid is %b", type, isForbid);
                if (type == ForbidScope.SINGLE) {
                    long employeeId = pushInfo.uint64_uin.get();
                    listener.onForbidPictureSingle(employeeId, isForbid);
                } else if (type == ForbidScope.ALL) {
                    listener.onForbidPictureAll(isForbid);
                }
            }
            break;
            case ForbidSubCmd.SUB_CMD_3: {
                PbForbidSpeechPush.SubCmd0x3PushForbidFlowerChange pushInfo = body.msg_subcmd0x3_push_flower_change.get();
                boolean isForbid = pushInfo.uint32_flag.get() == 1;
                LogUtils.i(TAG, "parsePushBody, isForbid is %b", isForbid);
                listener.onForbidFlowerAll(isForbid);
            }
            break;
            case ForbidSubCmd.SUB_CMD_4: {
                PbForbidSpeechPush.SubCmd0x4PushSpeechFrequency pushInfo = body.msg_subcmd0x4_push_frequency_change.get();
                int type = pushInfo.uint32_type.get();
                boolean isForbid = pushInfo.uint32_flag.get() == 1;
                int second = pushInfo.uint32_second.get();
                LogUtils.i(TAG, "parsePushBody, type is %d, isForbid is %b, seconds is %d", type, isForbid, second);
                if (type == ForbidScope.SINGLE) {
                    long employeeId = pushInfo.uint64_uin.get();
                    listener.onSetMsgFrequencySingle(employeeId, isForbid, second);
                } else if (type == ForbidScope.ALL) {
                    listener.onSetMsgFrequencyAll(isForbid, second);
                }
            }
            break;
            case ForbidSubCmd.SUB_CMD_5: {
                PbForbidSpeechPush.SubCmd0x5PushEnterSpeechLimit limit = body.msg_subcmd0x5_push_enterlimit_change.get();
                int limitSeconds = limit.uint32_second.get();
                int termId = limit.uint32_termid.get();
                // uint32_second is held in a Java int, so a wire value above 2147483647 such as
                // 0xFFFFFFFF reads as -1; such pushes leave the method without a log entry or a
                // listener call.
                if (limitSeconds < 0) {
                    return;
                }
                LogUtils.i(TAG, "parsePushBody, enter class time limit is %d", limitSeconds);
                listener.onSetEnterClassSpeachLimit(limitSeconds);
            }
            break;
            case ForbidSubCmd.SUB_CMD_6:
            default:
                break;
        }
    }

    /**
     * Fires five independent requests back to back without waiting; each reply is handled by its
     * own parser. The self-info fetch is not part of this set.
     */
    public void fetchAllForbidInfo() {
        fetchForbidSpeechInfo();
        fetchPicInfo();
        fetchFlowerInfo();
        fetchMsgFrequencyInfo();
        fetchMsgEnterClassSpeachLimitInfo();
    }

    public void fetchForbidSpeechInfo() {
        PbForbidSpeechFetch.SubCmd0x1ReqGetForbidSpeechInfo req = new PbForbidSpeechFetch.SubCmd0x1ReqGetForbidSpeechInfo();
        req.uint32_termid.set(termId);
        // The video room id is read from EduSession at call time, so it must already be known when
        // a fetch starts.
        req.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbForbidSpeechFetch.BizReqBody bizReqBody = new PbForbidSpeechFetch.BizReqBody();
        // The sub_cmd value must match the sub-message filled in below, and the same value is
        // passed to fetForbidInfoInternal for the reply callback.
        bizReqBody.uint32_sub_cmd.set(ForbidSubCmd.SUB_CMD_1);
        bizReqBody.msg_subcmd0x1_req_get_info.set(req);
        fetForbidInfoInternal(ForbidSubCmd.SUB_CMD_1, bizReqBody, new ForbidInfoSubCmd1Parser(this));
    }


    public void fetchSelfForbidInfo() {
        PbForbidSpeechFetch.SubCmd0x6ReqGetSelfInfo req = new PbForbidSpeechFetch.SubCmd0x6ReqGetSelfInfo();
        req.uint32_termid.set(termId);
        req.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbForbidSpeechFetch.BizReqBody bizReqBody = new PbForbidSpeechFetch.BizReqBody();
        bizReqBody.uint32_sub_cmd.set(ForbidSubCmd.SUB_CMD_6);
        bizReqBody.msg_subcmd0x6_req_get_self_info.set(req);
        fetForbidInfoInternal(ForbidSubCmd.SUB_CMD_6, bizReqBody, new SelfForbidInfoParser(this));
    }

    public void fetchPicInfo() {
        PbForbidSpeechFetch.SubCmd0x2ReqGetForbidPictureInfo req = new PbForbidSpeechFetch.SubCmd0x2ReqGetForbidPictureInfo();
        req.uint32_termid.set(termId);
        req.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbForbidSpeechFetch.BizReqBody bizReqBody = new PbForbidSpeechFetch.BizReqBody();
        bizReqBody.uint32_sub_cmd.set(ForbidSubCmd.SUB_CMD_2);
        bizReqBody.msg_subcmd0x2_req_get_pic.set(req);
        fetForbidInfoInternal(ForbidSubCmd.SUB_CMD_2, bizReqBody, new ForbidPictureInfoParser(this));

    }

    public void fetchFlowerInfo() {
        // Flower state takes a separate route through SendFlowerHandlerMrg instead of the ClassMgr
        // request used by the other fetches.
        SendFlowerHandlerMrg.getInstance().fetchForbidFlowerState(termId, new ForbidFlowerStateCallback(this));
    }

    public void fetchMsgFrequencyInfo() {
        PbForbidSpeechFetch.SubCmd0x4ReqGetSpeechFrequencyInfo req = new PbForbidSpeechFetch.SubCmd0x4ReqGetSpeechFrequencyInfo();
        req.uint32_termid.set(termId);
        req.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbForbidSpeechFetch.BizReqBody bizReqBody = new PbForbidSpeechFetch.BizReqBody();
        bizReqBody.uint32_sub_cmd.set(ForbidSubCmd.SUB_CMD_4);
        bizReqBody.msg_subcmd0x4_req_get_freq.set(req);
        fetForbidInfoInternal(ForbidSubCmd.SUB_CMD_4, bizReqBody, new SpeechFrequencyInfoParser(this));
    }

    public void fetchMsgEnterClassSpeachLimitInfo() {
        PbForbidSpeechFetch.SubCmd0x5ReqGetLimitTime req = new PbForbidSpeechFetch.SubCmd0x5ReqGetLimitTime();
        req.uint32_termid.set(termId);
        req.uint32_video_room_id.set(EduSession.getVideoRoomId());

        PbForbidSpeechFetch.BizReqBody bizReqBody = new PbForbidSpeechFetch.BizReqBody();
        bizReqBody.uint32_sub_cmd.set(ForbidSubCmd.SUB_CMD_5);
        bizReqBody.msg_subcmd0x5_req_get_limit_time.set(req);
        fetForbidInfoInternal(ForbidSubCmd.SUB_CMD_5, bizReqBody, new EnterClassSpeechLimitParser(this));
    }

    interface ForbidInfoCallback {
        void parseForbidInfo(PbForbidSpeechFetch.BizRspBody bizRspBody);
    }

    /**
     * A new helper is created for each call and sends an authenticated request to "ClassMgr";
     * ForbidInfoFetchCallback gets this instance, the subcommand and the parser so the BizRspBody
     * can be routed to it.
     */
    public void fetForbidInfoInternal(int subCmd, PbForbidSpeechFetch.BizReqBody bizReqBody, ForbidInfoCallback callback) {
        new WnsProxyPBMsgHelper<PbForbidSpeechFetch.BizReqBody, PbForbidSpeechFetch.BizRspBody>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "ClassMgr", 0L, bizReqBody, PbForbidSpeechFetch.BizRspBody.class, new ForbidInfoFetchCallback(this, subCmd, callback));
    }
}
