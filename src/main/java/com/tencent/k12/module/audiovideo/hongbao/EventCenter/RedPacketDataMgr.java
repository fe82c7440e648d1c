/*
 * Tracks the red-envelope lifecycle for the current video room. Push messages registered under key
 * "21" drive begin, end, result and close handling. The manager sends authenticated "RedEnvelope"
 * requests to grab a packet (sub command 2), read its state (6), and fetch the ranking (7) and
 * marquee (8) lists. Push handlers and parsed replies update the shared current packet and term
 * ids and report outcomes as numbered RedPacketEventCenter events, while the event center calls
 * back into the commit-listener methods to start a grab or follow up a successful one. The inner
 * RankingTimer holds the flags for periodic ranking polling and a five-minute auto-close on the UI
 * thread; construct the manager to register both listeners and call destroy to undo them.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.PushUtils;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbRedEnvelope.PbRedEnvelope;
import com.tencent.pbRedEnvelopePush.PbRedEnvelopePush;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.util.ArrayList;

/**
 * Acts both as the push consumer and as a commit listener of RedPacketEventCenter, so UI-side grab
 * requests and server pushes meet in the same current-packet state held here.
 */
public class RedPacketDataMgr implements RedPacketEventCenter.IRedPacketCommitListener {
    private static final String TAG = "RedPacketDataMgr";
    /**
     * Values of the push body's subcmd field that dispatchRedPush switches on; any other value is
     * ignored.
     */
    private static final int CMD_BEGIN = 1;
    private static final int CMD_END = 2;
    private static final int CMD_RESULT = 3;
    private static final int CMD_CLOSE = 4;

    /**
     * Id of the packet in play, with 0 meaning none; set by begin pushes, state replies and
     * onStartPacketGrab, cleared by close, and used as the target of grab retries and in every
     * grab event.
     */
    int mCurrentRedPacketId = 0;
    int mCurrentTermId = 0;
    /**
     * Created in the constructor and set to null by destroy; the null checks below are what keep
     * timer calls from running after teardown.
     */
    RankingTimer mRankingTimer = null;

    /**
     * Passed as the start index of every marquee fetch; in this class it is only reset to 0 on
     * begin and close.
     */
    int rankingBegin = 0;
    /**
     * Shared by onGrabResponse and onGrabFailed, so server-side errors and transport failures add
     * to the same count.
     */
    private int retryCount = 0;
    private EventObserverHost mObserverHost = new EventObserverHost();
    /**
     * The observer is given this manager and the observer host, so push data reaches
     * onRedPushReceived through it.
     */
    private CSPush.CSPushObserver mRedPushObserver = new RedPacketPushObserver(this, mObserverHost);

    /**
     * Each listener is built with this manager so its reply can be routed back here; they are
     * created once per manager and reused for every request of their kind.
     */
    CSMessageImp.IReceivedListener mGrabListener = new RedPacketReceivedListener(this);
    private CSMessageImp.IReceivedListener mFetchListener = new RedPacketEndStateListener(this);
    CSMessageImp.IReceivedListener mRankingListener = new RedPacketRankingListener(this);
    CSMessageImp.IReceivedListener mMarqueeListener = new RedPacketMarqueeListener(this);
    private CSMessageImp.IReceivedListener mMarqueeClickListener = new RedPacketMarqueeResetListener(this);
    private CSMessageImp.IReceivedListener mUserListListener = new RedPacketUserListListener(this);

    /**
     * The timer is created before registering, so a push or commit callback arriving right after
     * registration already finds mRankingTimer set.
     */
    public RedPacketDataMgr() {
        mRankingTimer = new RankingTimer();
        CSPush.register("21", mRedPushObserver);
        RedPacketEventCenter.getInstance().registerCommitEvent(this);
    }

    /**
     * Stops both timer tasks before dropping the timer reference, then unregisters from the event
     * center and the push key "21" used in the constructor.
     */
    public void destroy() {
        if (mRankingTimer != null) {
            mRankingTimer.stopFetchRankingPerGap();
            mRankingTimer.stopAutoClose();
            mRankingTimer = null;
        }
        RedPacketEventCenter.getInstance().unRegisterCommitEvent(this);
        CSPush.unregister("21", mRedPushObserver);
    }

    /**
     * Ignores pushes with an empty package name or no data, and pushes whose "msg" field is empty;
     * the field holds a Base64 protobuf body that is decoded and handed to dispatchRedPush.
     */
    void onRedPushReceived(final String remotePackageName, final PushMsgData data) {
        if (TextUtils.isEmpty(remotePackageName) || data == null) {
            return;
        }
        LogUtils.i(TAG, "received red push data RED_PUSH");
        LogUtils.i(TAG, "received red push data");
        String msg = data.get("msg");
        if (!TextUtils.isEmpty(msg)) {
            // Flag 0 is Base64.DEFAULT, the standard alphabet.
            byte[] buf = Base64.decode(msg, 0);
            PbRedEnvelopePush.RedEnvelopePushMsgBody redenvelopePushMsgBody = new
                    PbRedEnvelopePush.RedEnvelopePushMsgBody();
            try {
                redenvelopePushMsgBody.mergeFrom(buf);
                // The trace id is extracted here so dispatchRedPush can tag monitor reports; a
                // malformed body throws before dispatch and is only printed, so nothing changes in
                // the manager's state.
                dispatchRedPush(redenvelopePushMsgBody, PushUtils.getTraceId(data));
                LogUtils.i(TAG, "red push come cmd:" + redenvelopePushMsgBody.subcmd.get());
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the matching handler first and adjusts the auto-close timer afterwards, so each handler
     * works with the timer state left by the previous push.
     */
    private void dispatchRedPush(PbRedEnvelopePush.RedEnvelopePushMsgBody redenvelopePushMsgBody, String traceId) {
        if (redenvelopePushMsgBody == null) {
            return;
        }
        switch (redenvelopePushMsgBody.subcmd.get()) {
            case CMD_BEGIN:
                // Stores the push's trace id under "redPacket" in a separate map per push kind,
                // and reports the matching monitor step for begin, end and close; result pushes
                // are not reported.
                BaseMonitorInformation.getInstance().typeOneValues.put("redPacket",traceId);
                TinyReport.reportLiveRoomMonitor(traceId, "credit_start_get");
                handleRedPacketBegin(redenvelopePushMsgBody.subcmd0x1_redenvelope_begin.get());
                // A new round cancels any auto-close left pending by an earlier end push.
                if (mRankingTimer != null) {
                    mRankingTimer.stopAutoClose();
                }
                break;
            case CMD_END:
                BaseMonitorInformation.getInstance().typeTwoValues.put("redPacket",traceId);
                TinyReport.reportLiveRoomMonitor(traceId, "credit_end_get");
                handleRedPacketEnd(redenvelopePushMsgBody.subcmd0x2_redenvelope_end.get());
                // After an end push the card stays open for at most the 300000 ms auto-close delay
                // unless a close or begin push arrives first.
                if (mRankingTimer != null) {
                    mRankingTimer.startAutoClose();
                }
                break;
            case CMD_RESULT:
                handleRedPacketResult(redenvelopePushMsgBody.subcmd0x3_redenvelope_result.get());
                break;
            case CMD_CLOSE:
                BaseMonitorInformation.getInstance().typeThreeValues.put("redPacket", traceId);
                TinyReport.reportLiveRoomMonitor(traceId, "credit_close_get");
                handleRedPacketClose(redenvelopePushMsgBody.subcmd0x4_redenvelope_close.get());
                // Close already stops the auto-close inside handleRedPacketClose; repeating it
                // here keeps the case symmetrical with begin.
                if (mRankingTimer != null) {
                    mRankingTimer.stopAutoClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Publishes event 4097 with the packet's id, term, teacher and type, records the packet as
     * current, and starts periodic ranking polling with the marquee start index reset to 0.
     */
    private void handleRedPacketBegin(PbRedEnvelopePush.SubCmd0x1RedEnvelopeBegin subcmdbegin) {
        if (subcmdbegin == null) {
            return;
        }
        RedPacketEventInfo redPacketEventInfo = new RedPacketEventInfo();
        redPacketEventInfo.redId = subcmdbegin.redenvelope_id.get();
        redPacketEventInfo.termId = subcmdbegin.term_id.get();
        redPacketEventInfo.teacherUin = subcmdbegin.teacher_uin.get();
        redPacketEventInfo.teacherName = subcmdbegin.teacher_name.get();
        redPacketEventInfo.redType = subcmdbegin.redenvelope_type.get();

        // Stored before the notification so any grab started while handling 4097 targets this
        // packet.
        mCurrentRedPacketId = redPacketEventInfo.redId;
        mCurrentTermId = redPacketEventInfo.termId;
        RedPacketEventCenter.getInstance().notifyEvent(4097, redPacketEventInfo);
        rankingBegin = 0;
        // startFetchRankingPerGap returns at once if polling is already running, so a repeated
        // begin push does not start a second poll loop.
        mRankingTimer.startFetchRankingPerGap();
    }

    /**
     * Leaves the current ids untouched; it asks for the packet state through mFetchListener and
     * for the top of the ranking, then stops the periodic poll because the ranking no longer
     * changes after the end.
     */
    private void handleRedPacketEnd(PbRedEnvelopePush.SubCmd0x2RedEnvelopeEnd subcmdend) {
        if (subcmdend == null) {
            return;
        }

        int redPacketId = subcmdend.redenvelope_id.get();
        int termId = subcmdend.term_id.get();
        // Uses the term id from the push, not mCurrentTermId, so the state request works even when
        // this client never saw the begin push.
        requestState(subcmdend.term_id.get(), mFetchListener);
        // Requests ranking positions 0 to 3; fetchRanking drops the call silently while another
        // ranking request is in flight.
        fetchRanking(redPacketId, termId, 0, 3, mRankingListener);
        if (mRankingTimer != null) {
            mRankingTimer.stopFetchRankingPerGap();
        }
    }

    /**
     * Clears the current ids so closeRedPacket and later grab events see no packet, publishes 4099
     * with the ids taken from the push, and stops both timer tasks.
     */
    private void handleRedPacketClose(PbRedEnvelopePush.SubCmd0x4RedEnvelopeClose subcmdclose) {
        if (subcmdclose == null) {
            return;
        }
        RedPacketEventInfo redPacketEventInfo = new RedPacketEventInfo();
        redPacketEventInfo.redId = subcmdclose.redenvelope_id.get();
        redPacketEventInfo.termId = subcmdclose.term_id.get();

        mCurrentRedPacketId = 0;
        mCurrentTermId = 0;
        RedPacketEventCenter.getInstance().notifyEvent(4099, redPacketEventInfo);
        rankingBegin = 0;
        if (mRankingTimer != null) {
            mRankingTimer.stopFetchRankingPerGap();
            mRankingTimer.stopAutoClose();
        }
    }

    /**
     * Local counterpart of the close push; it does nothing when either current id is 0, so a
     * second call after a close is a no-op, and otherwise publishes 4099 with the ids being
     * cleared.
     */
    public void closeRedPacket() {
        if (mCurrentRedPacketId == 0 || mCurrentTermId == 0) {
            return;
        }
        RedPacketEventInfo redPacketEventInfo = new RedPacketEventInfo();
        redPacketEventInfo.redId = mCurrentRedPacketId;
        redPacketEventInfo.termId = mCurrentTermId;

        mCurrentRedPacketId = 0;
        mCurrentTermId = 0;
        RedPacketEventCenter.getInstance().notifyEvent(4099, redPacketEventInfo);
        rankingBegin = 0;
        if (mRankingTimer != null) {
            mRankingTimer.stopFetchRankingPerGap();
            mRankingTimer.stopAutoClose();
        }
    }

    /**
     * Only restarts periodic ranking polling; the packet and term ids in the push are read but not
     * used.
     */
    private void handleRedPacketResult(PbRedEnvelopePush.SubCmd0x3RedEnvelopeResult subresult) {
        if (subresult == null) {
            return;
        }
        int redPacketId = subresult.redenvelope_id.get();
        int termId = subresult.term_id.get();
        if (mRankingTimer != null) {
            mRankingTimer.startFetchRankingPerGap();
        }
    }

    /**
     * Holder built only by the two response parsers; nextInterval carries the server's
     * next_interval value alongside the parsed list.
     */
    class RankingResult {
        public ArrayList<RedPacketUserInfo> rankingList = null;
        public int nextInterval = 0;

        private RankingResult() {
        }
    }

    /**
     * Unwraps the proxy response, parses its rsp_body as a red-envelope response and converts each
     * ranking entry; returns null for a null buffer, a sub command other than 7, a nonzero result
     * code or a parse failure, and a result with an empty list when the server sends no entries.
     */
    RankingResult parseRankingResponse(byte[] response) {
        if (response == null) {
            return null;
        }

        pbwnsproxy.WnsProxyRsp wnsRsp = new pbwnsproxy.WnsProxyRsp();
        try {
            wnsRsp.mergeFrom(response);
            PbRedEnvelope.RedEnvelopeRspBody redEnvelopeRspBody = new PbRedEnvelope.RedEnvelopeRspBody();
            // The real payload is nested: the outer proxy message carries the red-envelope
            // response as bytes that must be parsed a second time.
            redEnvelopeRspBody.mergeFrom(wnsRsp.rsp_body.get().toByteArray());

            int cmd = redEnvelopeRspBody.sub_cmd.get();
            int errorCode = redEnvelopeRspBody.result.get();
            // The sub command is checked before the result code, so a reply for another request
            // kind is rejected even if its result is 0.
            if (cmd != 7) {
                LogUtils.i(TAG, "format0x7UserInfoList, wrong cmd");
                return null;
            } else if (errorCode != 0) {
                LogUtils.i(TAG, "format0x7UserInfoList error, errCode:" + errorCode);
                return null;
            }

            PbRedEnvelope.SubCmd0x7RspRedEnvelopeRanking subCmds = redEnvelopeRspBody
                    .subcmd0x7_rsp_redenvelope_ranking.get();

            final ArrayList<RedPacketUserInfo> rankingList = new ArrayList<>();
            // Entries keep the server's order; the list position is not used to compute rank,
            // which comes from each entry's own ranking field.
            for (int i = 0; i < subCmds.ranking_info_list.size(); i++) {
                PbRedEnvelope.RedEnvelopeUserInfo userInfo = subCmds.ranking_info_list.get(i);
                RedPacketUserInfo content = parseUserInfo(userInfo);
                rankingList.add(content);
            }

            RankingResult rankingResult = new RankingResult();
            rankingResult.rankingList = rankingList;
            rankingResult.nextInterval = subCmds.next_interval.get();

            return rankingResult;

        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.i(TAG, "format0x7UserInfoList fetch fail," + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same two-step unwrapping and checks as parseRankingResponse, but it expects sub command 8
     * and reads marquee_info_list, returning the entries in the same RankingResult shape.
     */
    final RankingResult parseMarqueeResponse(byte[] response) {
        if (response == null) {
            return null;
        }

        pbwnsproxy.WnsProxyRsp wnsRsp = new pbwnsproxy.WnsProxyRsp();
        try {
            wnsRsp.mergeFrom(response);
            PbRedEnvelope.RedEnvelopeRspBody redEnvelopeRspBody = new PbRedEnvelope.RedEnvelopeRspBody();
            redEnvelopeRspBody.mergeFrom(wnsRsp.rsp_body.get().toByteArray());

            int cmd = redEnvelopeRspBody.sub_cmd.get();
            int errorCode = redEnvelopeRspBody.result.get();
            if (cmd != 8) {
                LogUtils.i(TAG, "format0x8UserInfoList, wrong cmd");
                return null;
            } else if (errorCode != 0) {
                LogUtils.i(TAG, "format0x8UserInfoList error, errCode:" + errorCode);
                return null;
            }

            PbRedEnvelope.SubCmd0x8RspRedEnvelopeMarquee subCmds = redEnvelopeRspBody
                    .subcmd0x8_rsp_redenvelope_marquee.get();

            final ArrayList<RedPacketUserInfo> rankingList = new ArrayList<>();
            for (int i = 0; i < subCmds.marquee_info_list.size(); i++) {
                PbRedEnvelope.RedEnvelopeUserInfo userInfo = subCmds.marquee_info_list.get(i);
                RedPacketUserInfo content = parseUserInfo(userInfo);
                rankingList.add(content);
            }

            RankingResult rankingResult = new RankingResult();
            rankingResult.rankingList = rankingList;
            rankingResult.nextInterval = subCmds.next_interval.get();

            return rankingResult;

        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.i(TAG, "format0x8UserInfoList fetch fail," + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies one server user entry into a RedPacketUserInfo; null input gives null, which the
     * parsers add to their lists as is.
     */
    private RedPacketUserInfo parseUserInfo(PbRedEnvelope.RedEnvelopeUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        RedPacketUserInfo content = new RedPacketUserInfo();
        content.amount = userInfo.amount.get();
        content.faceUrl = userInfo.img_url.get();
        content.nickName = userInfo.nickname.get();
        // The server's ranking is zero-based and the stored order is one-based, so ranking 0
        // becomes rankingOrder 1 and ranking 2 becomes 3.
        content.rankingOrder = userInfo.ranking.get() + 1;
        content.time = userInfo.time.get();
        content.classNum = userInfo.classno.get();
        content.uin = userInfo.uin.get();
        Log.i(TAG, "getRedPacketUserInfo " + content.toString());
        return content;
    }

    /**
     * Handles a grab reply: wrong sub command is logged and dropped, a nonzero result either ends
     * the grab with a zero amount or triggers a retry, and success publishes 8195 with the amount
     * and status from the reply.
     */
    void onGrabResponse(int seqNo, byte[] response) {
        LogUtils.i(TAG, "grab redPacket from server succeed");
        if (response == null) {
            LogUtils.i(TAG, "grab redPacket from server succeed, but buffer is null");
            return;
        }
        pbwnsproxy.WnsProxyRsp wnsRsp = new pbwnsproxy.WnsProxyRsp();
        try {
            wnsRsp.mergeFrom(response);
            PbRedEnvelope.RedEnvelopeRspBody redEnvelopeRspBody = new PbRedEnvelope.RedEnvelopeRspBody();
            redEnvelopeRspBody.mergeFrom(wnsRsp.rsp_body.get().toByteArray());
            int cmd = redEnvelopeRspBody.sub_cmd.get();
            int errCode = redEnvelopeRspBody.result.get();
            LogUtils.i(TAG, "grab redPacket from server, cmd : " + cmd + "errocde :" + errCode);
            if (cmd != 2) {
                LogUtils.i(TAG, "there is not the right cmd, cmd : " + cmd + "errocde :" + errCode);
                return;
            } else if (errCode != 0) {
                int stauts = redEnvelopeRspBody.subcmd0x2_rsp_redenvelope_info.redenvelope_status.get();
                // For statuses 0, 2 and 3 the grab is final despite the error code, so 8195 goes
                // out with amount 0 and no retry is made; any other status counts as a failed
                // attempt.
                if (stauts == 2 || stauts == 0 || stauts == 3) {
                    int money = 0;
                    RedPacketEventInfo grabEvent = new RedPacketEventInfo();
                    grabEvent.redId = mCurrentRedPacketId;
                    grabEvent.termId = mCurrentTermId;
                    // Amount is forced to 0 here because the error reply's amount field is not
                    // read.
                    grabEvent.amount = money;
                    grabEvent.redStatus = stauts;
                    RedPacketEventCenter.getInstance().notifyEvent(8195, grabEvent);
                } else {
                    // retry the grab up to three times before reporting failure
                    retryCount++;
                    LogUtils.i(TAG, "grab fail, errcode:" + errCode + " retrycount:" + retryCount);
                    // Trace: the first failure sets retryCount to 1 and the second to 2, each
                    // sending a new grab; the third makes it 3, so after one initial request and
                    // two retries the count returns to 0 and 8194 is published. Retries use the
                    // current ids, which may have changed since the original request.
                    if (retryCount < 3) {
                        requestGrab(mCurrentRedPacketId, mCurrentTermId);
                    } else {
                        // The count is reset when giving up, before 8194 is sent, and on success,
                        // so the next packet starts again from zero.
                        retryCount = 0;
                        RedPacketEventInfo redPacketEventInfo = new RedPacketEventInfo();
                        redPacketEventInfo.termId = mCurrentTermId;
                        redPacketEventInfo.redId = mCurrentRedPacketId;
                        RedPacketEventCenter.getInstance().notifyEvent(8194,
                                redPacketEventInfo);
                    }
                }
                return;
            }
            // Any successful reply clears the shared count, including one that follows transport
            // failures counted by onGrabFailed.
            retryCount = 0;
            int money = redEnvelopeRspBody.subcmd0x2_rsp_redenvelope_info.amount.get();
            int status = redEnvelopeRspBody.subcmd0x2_rsp_redenvelope_info.redenvelope_status.get();
            RedPacketEventInfo grabEvent = new RedPacketEventInfo();
            grabEvent.redId = mCurrentRedPacketId;
            grabEvent.termId = mCurrentTermId;
            grabEvent.amount = money;
            grabEvent.redStatus = status;
            RedPacketEventCenter.getInstance().notifyEvent(8195, grabEvent);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transport-level failure of a grab; it follows the same three-attempt rule as an error reply
     * and shares retryCount with it, so mixed failures are counted together.
     */
    void onGrabFailed(int errCode, String errMsg) {
        retryCount++;
        LogUtils.i(TAG, "grab fail, errcode:" + errCode + " retrycount:" + retryCount);
        if (retryCount < 3) {
            requestGrab(mCurrentRedPacketId, mCurrentTermId);
        } else {
            retryCount = 0;
            RedPacketEventInfo redPacketEventInfo = new RedPacketEventInfo();
            redPacketEventInfo.termId = mCurrentTermId;
            redPacketEventInfo.redId = mCurrentRedPacketId;
            RedPacketEventCenter.getInstance().notifyEvent(8194, redPacketEventInfo);
        }
    }

    /**
     * Builds sub command 2 for the given packet and term in the current video room, wraps the
     * serialized body in the proxy request and sends it with authentication; the reply goes to a
     * RedPacketListDataCallback created with this manager.
     */
    private void requestGrab(int redPacketId, int termId) {
        PbRedEnvelope.SubCmd0x2ReqRedEnvelopeInfo subCmd = new PbRedEnvelope
                .SubCmd0x2ReqRedEnvelopeInfo();
        subCmd.redenvelope_id.set(redPacketId);
        subCmd.term_id.set(termId);
        subCmd.video_room_id.set(EduSession.getVideoRoomId());
        PbRedEnvelope.RedEnvelopeReqBody redEnvelopeReqBody = new PbRedEnvelope.RedEnvelopeReqBody();
        redEnvelopeReqBody.sub_cmd.set(2);
        redEnvelopeReqBody.subcmd0x2_req_redenvelope_info.set(subCmd);
        pbwnsproxy.WnsProxyReq wnsReq = new pbwnsproxy.WnsProxyReq();
        // The red-envelope body is serialized to bytes and copied into req_body; the server side
        // sees only this nested payload under the "RedEnvelope" command.
        wnsReq.req_body.set(ByteStringMicro.copyFrom(redEnvelopeReqBody.toByteArray()));

        LogUtils.i(TAG, String.format("grabRedPacket, termId:%d redid:%d", termId, redPacketId));
        // The monitor step is reported with the trace id read from BaseMonitorInformation, not
        // with the ids of this request.
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("RedEnvelope", 4),
                "app_send_request");
        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper =
                new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq);

        // The helper is constructed with the same type, command and request that are passed again
        // to getPBData; only the getPBData call sends it.
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq, new
                RedPacketListDataCallback(this));
    }

    /**
     * Reply path for the state request made on an end push; a null buffer or an unparsable or
     * rejected reply leaves state unchanged.
     */
    void onFetchStateReceived(int seqNo, byte[] response) {
        LogUtils.i(TAG, "OnFetchRedPacketStateReceived");
        if (response == null) {
            return;
        }

        RedPacketEventInfo eventinfo = parseStateResponse(response);
        if (eventinfo != null) {
            handleStateInfo(eventinfo);
        }
    }

    /**
     * Returns null for a null buffer, a sub command other than 6, a nonzero result or a parse
     * failure; otherwise it copies the state fields into a new RedPacketEventInfo.
     */
    final RedPacketEventInfo parseStateResponse(byte[] response) {
        if (response == null) {
            return null;
        }

        pbwnsproxy.WnsProxyRsp wnsRsp = new pbwnsproxy.WnsProxyRsp();
        try {
            wnsRsp.mergeFrom(response);
            PbRedEnvelope.RedEnvelopeRspBody redEnvelopeRspBody = new PbRedEnvelope.RedEnvelopeRspBody();
            redEnvelopeRspBody.mergeFrom(wnsRsp.rsp_body.get().toByteArray());

            int cmd = redEnvelopeRspBody.sub_cmd.get();
            int errorCode = redEnvelopeRspBody.result.get();
            if (cmd != 6) {
                LogUtils.i(TAG, "OnFetchRedPacketStateReceived, wrong cmd");
                return null;
            } else if (errorCode != 0) {
                LogUtils.i(TAG, "OnFetchRedPacketStateReceived error, errCode:" + errorCode);
                return null;
            }

            PbRedEnvelope.SubCmd0x6RspGetRedEnvelopeState rspData = redEnvelopeRspBody
                    .subcmd0x6_rsp_get_redenvelope_state.get();

            RedPacketEventInfo eventInfo = new RedPacketEventInfo();
            eventInfo.redId = rspData.redenvelope_id.get();
            eventInfo.termId = rspData.term_id.get();
            eventInfo.redType = rspData.redenvelope_type.get();
            eventInfo.redStatus = rspData.redenvelope_status.get();
            // Only the value 1 counts as already taken; 0 or any other number gives false.
            eventInfo.isUserGet = (rspData.is_user_get.get() == 1);
            eventInfo.teacherUin = rspData.teacher_uin.get();
            eventInfo.teacherName = rspData.teacher_name.get();
            eventInfo.startTimeS = rspData.redenvelope_start_time.get();
            eventInfo.termRemainPoint = rspData.term_account_point.get();
            eventInfo.singleMaxPoint = rspData.single_max_point.get();
            return eventInfo;
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.i(TAG, "red state fetch fail," + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a state reply into events and timer actions; it returns early after destroy, when
     * mRankingTimer is null, so a late reply cannot restart timers.
     */
    private void handleStateInfo(RedPacketEventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        // Without this check every branch below would dereference the cleared timer.
        if (mRankingTimer == null) {
            return;
        }
        switch (eventInfo.redStatus) {
            // Status 1 splits on isUserGet: if the user already has the packet it publishes 4098,
            // starts auto-close and periodic polling; if not, it publishes 4097 and cancels
            // auto-close. Both fetch the top ranking and the marquee.
            case 1:
                if (eventInfo.isUserGet) {
                    RedPacketEventCenter.getInstance().notifyEvent(4098, eventInfo);
                    mCurrentRedPacketId = eventInfo.redId;
                    mCurrentTermId = eventInfo.termId;
                    mRankingTimer.startAutoClose();
                    mRankingTimer.startFetchRankingPerGap();
                    fetchRanking(eventInfo.redId, eventInfo.termId, 0, 3, mRankingListener);
                    fetchMarquee(eventInfo.redId, eventInfo.termId, rankingBegin, -1, mMarqueeClickListener);
                } else {
                    RedPacketEventCenter.getInstance().notifyEvent(4097, eventInfo);
                    mCurrentRedPacketId = eventInfo.redId;
                    mCurrentTermId = eventInfo.termId;
                    mRankingTimer.stopAutoClose();
                    fetchRanking(eventInfo.redId, eventInfo.termId, 0, 3, mRankingListener);
                    fetchMarquee(eventInfo.redId, eventInfo.termId, rankingBegin, -1, mMarqueeClickListener);
                }
                break;
            // Status 2 publishes 4098 and arms auto-close like the taken case of status 1, but
            // does not start periodic polling.
            case 2:
                RedPacketEventCenter.getInstance().notifyEvent(4098, eventInfo);
                mCurrentRedPacketId = eventInfo.redId;
                mCurrentTermId = eventInfo.termId;
                mRankingTimer.startAutoClose();
                fetchRanking(eventInfo.redId, eventInfo.termId, 0, 3, mRankingListener);
                fetchMarquee(eventInfo.redId, eventInfo.termId, rankingBegin, -1, mMarqueeClickListener);
                break;
            // Statuses 0 and 3 only cancel auto-close and leave the current ids, events and
            // ranking untouched; other values are ignored.
            case 0:
            case 3:
                mRankingTimer.stopAutoClose();
                break;
            default:
                break;
        }
    }

    /**
     * A null message is replaced by an empty string so the log line does not print the text
     * "null".
     */
    void onStateFetchFailed(int errCode, String errMsg) {
        errMsg = errMsg == null ? "" : errMsg;
        LogUtils.i(TAG, "red state fetch fail, " + errCode + errMsg.toString());
    }

    /**
     * Public entry for reading the state of a term; unlike the end-push path, the reply goes to
     * mUserListListener instead of mFetchListener.
     */
    public void fetchRedPacketState(int termId) {
        requestState(termId, mUserListListener);
    }

    /**
     * Builds sub command 6 for the term in the current video room and sends it with
     * authentication; the supplied listener is wrapped so the same request builder serves both
     * state callers.
     */
    private void requestState(int termId, CSMessageImp.IReceivedListener callback) {
        PbRedEnvelope.SubCmd0x6ReqGetRedEnvelopeState subCmd = new PbRedEnvelope
                .SubCmd0x6ReqGetRedEnvelopeState();
        subCmd.term_id.set(termId);
        subCmd.video_room_id.set(EduSession.getVideoRoomId());
        PbRedEnvelope.RedEnvelopeReqBody redEnvelopeReqBody = new PbRedEnvelope.RedEnvelopeReqBody();
        redEnvelopeReqBody.sub_cmd.set(6);
        redEnvelopeReqBody.subcmd0x6_req_get_redenvelope_state.set(subCmd);
        pbwnsproxy.WnsProxyReq wnsReq = new pbwnsproxy.WnsProxyReq();
        wnsReq.req_body.set(ByteStringMicro.copyFrom(redEnvelopeReqBody.toByteArray()));

        LogUtils.i(TAG, String.format("fetchRedPacketState, termId:%d", termId));
        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper =
                new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq);
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq, new
                RedPacketListCallbackWrapper(this, callback));
    }

    //是否正在请求排行榜和跑马灯，防止出现同事请求多次排行或跑马灯
    boolean rankingInFlight = false;
    boolean marqueeInFlight = false;

    /**
     * Requests ranking entries from rankingBegin to rankingEnd for the packet; the parameter
     * shadows the field of the same name. While rankingInFlight is true every further call returns
     * without sending or queueing, so its arguments are lost.
     */
    final void fetchRanking(int redPacketId, int termId, int rankingBegin,
                            int rankingEnd, CSMessageImp.IReceivedListener callback) {
        Log.i(TAG, "fetchRedPacketRanking");
        if (rankingInFlight) {
            return;
        }
        // Set before the request is built; this method never clears it, so another ranking fetch
        // is possible only after the flag is reset elsewhere.
        rankingInFlight = true;
        PbRedEnvelope.SubCmd0x7ReqRedEnvelopeRanking subCmd = new PbRedEnvelope
                .SubCmd0x7ReqRedEnvelopeRanking();
        subCmd.term_id.set(termId);
        subCmd.redenvelope_id.set(redPacketId);
        subCmd.ranking_begin.set(rankingBegin);
        subCmd.ranking_end.set(rankingEnd);
        subCmd.video_room_id.set(EduSession.getVideoRoomId());
        PbRedEnvelope.RedEnvelopeReqBody redEnvelopeReqBody = new PbRedEnvelope.RedEnvelopeReqBody();
        redEnvelopeReqBody.sub_cmd.set(7);
        redEnvelopeReqBody.subcmd0x7_req_redenvelope_ranking.set(subCmd);
        pbwnsproxy.WnsProxyReq wnsReq = new pbwnsproxy.WnsProxyReq();
        wnsReq.req_body.set(ByteStringMicro.copyFrom(redEnvelopeReqBody.toByteArray()));

        LogUtils.i(TAG, String.format("fetchRedPacketState, termId:%d", termId));
        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper =
                new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq);
        // 0: 排行榜不走列表缓存, 同一请求 10 秒内也要拿到最新名单
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq, 0L, new
                RedPacketResultCallbackWrapper(this, callback));
    }

    /**
     * Marquee counterpart of fetchRanking with its own in-flight flag, so one ranking and one
     * marquee request can be outstanding at once; callers here pass the rankingBegin field as
     * start and -1 as end.
     */
    final void fetchMarquee(int redPacketId, int termId, int marqueeBegin,
                            int marqueeEnd, CSMessageImp.IReceivedListener callback) {
        Log.i(TAG, "fetchRedPacketMarquee");
        if (marqueeInFlight) {
            return;
        }
        marqueeInFlight = true;
        PbRedEnvelope.SubCmd0x8ReqRedEnvelopeMarquee subCmd = new PbRedEnvelope
                .SubCmd0x8ReqRedEnvelopeMarquee();
        subCmd.term_id.set(termId);
        subCmd.redenvelope_id.set(redPacketId);
        subCmd.marquee_begin.set(marqueeBegin);
        subCmd.marquee_end.set(marqueeEnd);
        subCmd.video_room_id.set(EduSession.getVideoRoomId());
        PbRedEnvelope.RedEnvelopeReqBody redEnvelopeReqBody = new PbRedEnvelope.RedEnvelopeReqBody();
        redEnvelopeReqBody.sub_cmd.set(8);
        redEnvelopeReqBody.subcmd0x8_req_redenvelope_marquee.set(subCmd);
        pbwnsproxy.WnsProxyReq wnsReq = new pbwnsproxy.WnsProxyReq();
        wnsReq.req_body.set(ByteStringMicro.copyFrom(redEnvelopeReqBody.toByteArray()));

        LogUtils.i(TAG, String.format("fetchRedPacketState, termId:%d", termId));
        PBMsgHelper<pbwnsproxy.WnsProxyReq> pbMsgHelper =
                new PBMsgHelper<>(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq);
        // Unlike fetchRanking, this uses the getPBData overload without the 0L argument, and the
        // reply goes through a RedPacketResultCallbackForwarder.
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "RedEnvelope", wnsReq, new
                RedPacketResultCallbackForwarder(this, callback));
    }

    /**
     * Holds the two timer tasks and their running flags; both tasks are posted to the UI thread,
     * so the flags are read and written from there by the shown callers' posted runnables.
     */
    class RankingTimer {
        /**
         * Exposes the outer manager to the task objects, which receive this timer rather than the
         * manager.
         */
        final RedPacketDataMgr dataMgr = RedPacketDataMgr.this;
        boolean rankingRunning = false;
        boolean autoCloseRunning = false;
        private Runnable rankingRunnable = new CountdownTickTask(this);
        private Runnable autoCloseRunnable = new AutoCloseTask(this);
        /**
         * Counts gaps handed out by nextRankingGap and is never reset in this class, so a later
         * poll round continues at the slower gap reached earlier.
         */
        private int tickCount = 0;
        /**
         * When positive it replaces the stepped gap; 0 or a negative value restores the stepped
         * schedule.
         */
        private int rankingGapOverride = 0;

        private RankingTimer() {
        }

        /**
         * Returns the delay in milliseconds before the next ranking poll; an override returns
         * early without advancing tickCount.
         */
        final int nextRankingGap() {
            if (rankingGapOverride > 0) {
                return rankingGapOverride;
            }
            // Incremented before the phase checks: calls 1 to 60 give 2000 ms, 61 to 110 give 5000
            // ms and 111 onward 10000 ms, so the first two phases cover 120 s and 250 s of
            // polling.
            tickCount++;
            if (isEarlyPhase()) {
                return 2000;
            } else if (isMiddlePhase()) {
                return 5000;
            } else if (isLatePhase()) {
                return 10000;
            }
            return 2000;
        }

        private boolean isEarlyPhase() {
            return tickCount >= 0 && tickCount <= 60;
        }

        private boolean isMiddlePhase() {
            return tickCount > 60 && tickCount <= 110;
        }

        private boolean isLatePhase() {
            return tickCount > 110;
        }

        /**
         * The running flag stops a second start from posting the poll task again; the task is
         * posted with no delay, so the first poll runs on the next UI loop turn.
         */
        public void startFetchRankingPerGap() {
            if (rankingRunning) {
                return;
            }
            rankingRunning = true;
            ThreadMgr.postToUIThread(rankingRunnable);
        }

        /**
         * Only clears the flag; unlike stopAutoClose it does not remove the poll task from the UI
         * handler.
         */
        public void stopFetchRankingPerGap() {
            rankingRunning = false;
        }

        /**
         * Posts the auto-close task once with a 300000 ms (five-minute) delay; a second call while
         * armed keeps the original deadline.
         */
        public void startAutoClose() {
            if (autoCloseRunning) {
                return;
            }
            autoCloseRunning = true;
            ThreadMgr.postToUIThread(autoCloseRunnable, 300000L);
        }

        /**
         * Removing the callback cancels a pending auto-close, and clearing the flag allows the
         * next startAutoClose to post a fresh five-minute delay.
         */
        public void stopAutoClose() {
            autoCloseRunning = false;
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(autoCloseRunnable);
        }

        /**
         * Sets the gap override read by nextRankingGap; values above 0 fix every later gap to that
         * value.
         */
        public void setRankingGap(int interval) {
            rankingGapOverride = interval;
        }
    }

    /**
     * Records the requested packet as current before sending the grab, so retries and the 8195 or
     * 8194 events carry these ids.
     */
    @Override
    public void onStartPacketGrab(RedPacketEventInfo grabPacket) {
        if (grabPacket == null) {
            Log.i(TAG, "start grab packet, but data is null");
            return;
        }
        mCurrentRedPacketId = grabPacket.redId;
        mCurrentTermId = grabPacket.termId;
        requestGrab(mCurrentRedPacketId, mCurrentTermId);
    }

    /**
     * Skips results with a missing packet or non-positive ids; otherwise fetches ranking entries 0
     * to 3 and the marquee, subject to the in-flight guards.
     */
    @Override
    public void onRedPacketGrabSucceed(RedPacketEventInfo grabResult) {
        if (grabResult == null || grabResult.termId <= 0 || grabResult.redId <= 0) {
            return;
        }
        fetchRanking(grabResult.redId, grabResult.termId, 0, 3, mRankingListener);
        fetchMarquee(grabResult.redId, grabResult.termId, rankingBegin, -1, mMarqueeClickListener);
    }

    @Override
    public void onRedPacketGrabFail(RedPacketEventInfo grabResult) {

    }
}
