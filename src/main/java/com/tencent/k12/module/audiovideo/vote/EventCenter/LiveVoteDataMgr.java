/*
 * Drives the client side of an in-class vote. It builds protobuf requests to submit an answer,
 * fetch results, fetch the vote state and fetch the ranking, wraps each in a WnsProxyReq and sends
 * it through PBMsgHelper under the "OnlineVote" command. It then decodes the two-layer replies and
 * broadcasts the outcome as VoteEventCenter events carrying Bundles. The current vote and term ids
 * live in pushMgr, which many handlers read, so they must name the active vote before submit or
 * result handling makes sense. Result and ranking refreshes re-post themselves on the UI thread
 * handler using intervals from the server, and a java.util.Timer is armed after the teacher ends a
 * vote. The constructor registers with VoteEventCenter; destroy unregisters and tears down the
 * timer, posted tasks and pushMgr.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevote.Pblivevote;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 投票数据管理类
 */
public class LiveVoteDataMgr
        implements VoteEventCenter.IOnPushEventListner, VoteEventCenter.IVoteCommitListener {

    private static final String LOG_TAG = "LiveVote";

    //调用push接口管理
    LiveVotePushMgr pushMgr;

    /**
     * onCommitFailed retries while this is below 3 and resets it to 0 when it gives up; otherwise
     * only onVoteBegin resets it, so a success does not clear earlier failures within the same
     * vote.
     */
    private int commitRetryCount = 0;//提交次数

    /**
     * startPollTimer creates the timer and its task together and stopPollTimer discards them
     * together, because a cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    private Timer pollTimer;
    private TimerTask pollTimerTask;

    /**
     * Set once a ranking request is sent and cleared by onRankReceived or onRankFailed; while it
     * is true, both fetchVoteRank overloads return without sending, so a second request is dropped
     * rather than queued.
     */
    private boolean rankRequesting = false;
    /**
     * Offset of the next ranking entry to request. onRankReceived advances it by the number of
     * entries received and onVoteBegin resets it to 0.
     */
    int rankBegin = 0;
    /**
     * Makes onVoteEndFromTeacher act once per vote; onVoteBegin clears it, while destroy and
     * resetData set it so that later end notices are ignored.
     */
    boolean voteEnded = false;

    /**
     * Supplies the lesson id that submitVoteOptions requires; it is set through setRequestInfo.
     */
    private EduSession.RequestInfo requestInfo;

    /**
     * 900,000 ms is 15 minutes, used as both the first delay and the period of the poll timer.
     */
    private static final long POLL_INTERVAL = 900_000L; // ms

    /**
     * Runnables re-posted on the UI thread handler by showVoteResult and scheduleRankRefresh;
     * between cancelTasks and initTasks they are null, which stops all rescheduling.
     */
    private Runnable resultPollTask;
    private Runnable rankPollTask;

    CSMessageImp.IReceivedListener voteDataListener = new VoteDataReceiver(this);
    CSMessageImp.IReceivedListener voteResultListener = new VoteResultReceiver(this);
    CSMessageImp.IReceivedListener voteStateListener = new VoteStateReceiver(this);
    CSMessageImp.IReceivedListener voteRankListener = new VoteInfoReceiver(this);

    // 供回调类调用的入口
    static void handleCommitFailed(LiveVoteDataMgr mgr, int errCode, String errMsg) {
        // onCommitFailed only logs errCode and errMsg; the retry decision rests on
        // commitRetryCount alone.
        mgr.onCommitFailed(errCode, errMsg);
    }

    static void handleVoteDataReceived(LiveVoteDataMgr mgr, int errCode, byte[] data) {
        // Forwards the raw response bytes; all parsing and the check of the server's result code
        // happen in onVoteDataReceived.
        mgr.onVoteDataReceived(errCode, data);
    }

    static void handleRankFailed(LiveVoteDataMgr mgr, int errCode, String errMsg) {
        // A ranking transport failure goes through onRankFailed, which clears rankRequesting and
        // re-arms the periodic refresh.
        mgr.onRankFailed(errCode, errMsg);
    }

    static void handleVoteResultReceived(LiveVoteDataMgr mgr, int errCode, byte[] data) {
        mgr.onVoteResultReceived(errCode, data);
    }

    /**
     * 提交投票
     *
     * @param voteId
     * @param termId
     * @param myAnswer
     * @param videoRoomId 视频房间ID
     */
    public void submitVoteOptions(int voteId, int termId, int myAnswer, String answers, int videoRoomId) {
        EduLog.i(LOG_TAG, "voteId:" + voteId + ",termId:" + termId + ",myAnswer:" + myAnswer
                + ",videoRoomId:" + videoRoomId);
        // Builds the sub-command 2 payload with term, vote, the numeric answer in
        // uint32_vote_result and the free-form answers string.
        Pblivevote.SubCmd0x2ReqVoteData reqVoteData = new Pblivevote.SubCmd0x2ReqVoteData();
        reqVoteData.uint32_term_id.set(termId);
        reqVoteData.uint32_vote_id.set(voteId);
        reqVoteData.uint32_vote_result.set(myAnswer);
        reqVoteData.string_vote_result.set(answers);
        // The monitor report is sent before the lesson check below, so it is recorded even when
        // the submission is then aborted.
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance()
                .getValue("OnlineVote", 4), "app_send_request");
        // The video room id is attached only when positive; zero or a negative value leaves the
        // field unset, and the other request builders follow the same rule.
        if (videoRoomId > 0) {
            reqVoteData.uint32_video_room_id.set(videoRoomId);
        }
        // A lesson id is mandatory. With no requestInfo or a lessonId of 0, the method logs, shows
        // a toast and returns without sending. No failure callback follows, so a retry started by
        // onCommitFailed also ends here.
        if (requestInfo != null && requestInfo.lessonId != 0) {
            // The cast narrows lessonId to fit the int field.
            reqVoteData.uint32_lesson_id.set((int) requestInfo.lessonId);
        } else {
            LogUtils.verboseLocal("submitVoteOptions", "lesson %s", requestInfo == null ? "null" : requestInfo.lessonId);
            ToastUtils.showCenterToast("提交失败");
            return;
        }
        Pblivevote.ReqBody reqBody = new Pblivevote.ReqBody();
        // The outer ReqBody names the sub-command and the matching msg_subcmd0x2 field carries the
        // payload; replies are decoded the same way, reading uint32_sub_cmd and then the matching
        // rsp field.
        reqBody.uint32_sub_cmd.set(2);
        reqBody.msg_subcmd0x2_req_vote_data.set(reqVoteData);

        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
        // The serialized ReqBody travels as opaque bytes inside WnsProxyReq.req_body; replies
        // arrive as a WnsProxyRsp whose rsp_body must be parsed a second time.
        request.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        LogUtils.verboseLocal("VoteCommit", "submit user answer, voteId: " + voteId + ", answer: " + myAnswer +
                ", rightAnswer: " + VoteUtils.getRightAnswer());
        PBMsgHelper<pbwnsproxy.WnsProxyRsp> msgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyRsp>();
        // Sent as an authenticated request; the reply is not returned here but delivered to the
        // callback object built with this manager.
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "OnlineVote", request, 0, new VoteResultCacheCallback(this));
    }

    /**
     * 请求投票结果
     *
     * @param voteId
     * @param termId
     */
    public void fetchVoteResult(int voteId, int termId, int videoRoomId) {
        EduLog.i(LOG_TAG, "fetchVoteResult.voteId:" + voteId + ",termId:" + termId + ",videoRoomId:" + videoRoomId);
        //request结果请求的body
        Pblivevote.SubCmd0x3ReqVoteResult reqVoteResult = new Pblivevote.SubCmd0x3ReqVoteResult();
        reqVoteResult.uint32_term_id.set(termId);
        reqVoteResult.uint32_vote_id.set(voteId);
        if (videoRoomId > 0) {
            reqVoteResult.uint32_video_room_id.set(videoRoomId);
        }
        Pblivevote.ReqBody reqBody = new Pblivevote.ReqBody();
        // Sub-command 3 asks for the per-option vote counts; onVoteResultReceived turns a reply of
        // this kind into event 513 through showVoteResult.
        reqBody.uint32_sub_cmd.set(3);
        reqBody.msg_subcmd0x3_req_vote_result.set(reqVoteResult);

        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
        request.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));//body 放入req_body里面--http-int的报文

        PBMsgHelper<pbwnsproxy.WnsProxyRsp> msgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyRsp>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "OnlineVote", request, 0, new VoteRankCacheCallback(this));
    }

    /**
     * 获取当前的投票状态
     */
    public void fetchVoteState(int termId, int videoRoomId) {
        EduLog.i(LOG_TAG, "termId:" + termId + ",videoRoomId:" + videoRoomId);
        // Returns early once destroy has nulled pushMgr.
        if (null == pushMgr) {
            return;
        }

        // The term is stored on pushMgr before the request goes out, so handlers that read
        // pushMgr.termId see the new term even before the state reply arrives.
        pushMgr.termId = termId;
        Pblivevote.SubCmd0x7ReqGetVoteState reqGetVoteState = new Pblivevote.SubCmd0x7ReqGetVoteState();
        reqGetVoteState.uint32_term_id.set(termId);
        if (videoRoomId > 0) {
            reqGetVoteState.uint32_video_room_id.set(videoRoomId);
        }
        Pblivevote.ReqBody reqBody = new Pblivevote.ReqBody();
        reqBody.uint32_sub_cmd.set(7);
        reqBody.msg_subcmd0x7_req_get_vote_state.set(reqGetVoteState);

        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
        request.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<pbwnsproxy.WnsProxyRsp> msgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyRsp>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "OnlineVote", request, 0, new VoteStateCacheCallback(this));
    }

    /**
     * 获取排行榜信息
     *
     * @param voteId
     * @param termId
     * @param rankBegin
     */
    public void fetchVoteRank(int voteId, int termId, int rankBegin, int videoRoomId) {
        EduLog.i(LOG_TAG, "fetchVoteRank.voteId:" + voteId + ",termId:" + termId + ",begin:" + rankBegin
                + ",videoRoomId:" + videoRoomId);
        // Drops the call while a ranking request is pending, without telling the caller.
        if (rankRequesting) {
            return;
        }
        Pblivevote.SubCmd0x8ReqVoteRanking subCmd0x8ReqVoteRanking = new Pblivevote.SubCmd0x8ReqVoteRanking();
        subCmd0x8ReqVoteRanking.uint32_vote_id.set(voteId);
        subCmd0x8ReqVoteRanking.uint32_term_id.set(termId);
        // rankBegin is the offset already reached, so repeated calls fetch only entries not yet
        // received; the end is always sent as -1.
        subCmd0x8ReqVoteRanking.uint32_Ranking_begin.set(rankBegin);
        subCmd0x8ReqVoteRanking.uint32_Ranking_end.set(-1);
        if (videoRoomId > 0) {
            subCmd0x8ReqVoteRanking.uint32_video_room_id.set(videoRoomId);
        }
        Pblivevote.ReqBody reqBody = new Pblivevote.ReqBody();
        reqBody.uint32_sub_cmd.set(8);
        reqBody.msg_subcmd0x8_req_vote_ranking.set(subCmd0x8ReqVoteRanking);

        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
        request.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<pbwnsproxy.WnsProxyRsp> msgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyRsp>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "OnlineVote",
                request, 0, new VoteInfoCacheCallback(this));
        // The flag is set only after getPBData returns; the ranking reply handlers clear it.
        rankRequesting = true;
        LogUtils.i(LOG_TAG, "request rank, voteId: " + voteId + ", termId: " + termId + ", begin: " + rankBegin);
    }

    /**
     * Sends the same ranking request as the overload above, but the reply goes to a callback built
     * with the given listener. It shares the rankRequesting guard, so a pending request from
     * either overload makes this call a no-op.
     */
    public void fetchVoteRank(int voteId, int termId, int rankBegin, int videoRoomId, CSMessageImp.IReceivedListener listener) {
        EduLog.i(LOG_TAG, "voteId:" + voteId + ",termId:" + termId + ",begin:" + rankBegin + ",videoRoomId:" + videoRoomId);
        if (rankRequesting) {
            return;
        }
        Pblivevote.SubCmd0x8ReqVoteRanking subCmd0x8ReqVoteRanking = new Pblivevote.SubCmd0x8ReqVoteRanking();
        subCmd0x8ReqVoteRanking.uint32_vote_id.set(voteId);
        subCmd0x8ReqVoteRanking.uint32_term_id.set(termId);
        subCmd0x8ReqVoteRanking.uint32_Ranking_begin.set(rankBegin);
        subCmd0x8ReqVoteRanking.uint32_Ranking_end.set(-1);
        if (videoRoomId > 0) {
            subCmd0x8ReqVoteRanking.uint32_video_room_id.set(videoRoomId);
        }
        Pblivevote.ReqBody reqBody = new Pblivevote.ReqBody();
        reqBody.uint32_sub_cmd.set(8);
        reqBody.msg_subcmd0x8_req_vote_ranking.set(subCmd0x8ReqVoteRanking);

        pbwnsproxy.WnsProxyReq request = new pbwnsproxy.WnsProxyReq();
        request.req_body.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

        PBMsgHelper<pbwnsproxy.WnsProxyRsp> msgHelper = new PBMsgHelper<pbwnsproxy.WnsProxyRsp>();
        msgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "OnlineVote",
                request, 0, new ListenerCacheCallback(this, listener));
        rankRequesting = true;
    }

    //收到提交-rsp
    void onVoteDataReceived(int errCode, byte[] errMsg) {
        // Despite its name, errMsg holds the raw reply bytes; null means there is nothing to
        // parse.
        if (null == errMsg) {
            return;
        }
        if (null == pushMgr) {
            return;
        }

        //预定义http-int报文 一个proto
        pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
        try {
            //将返回的二进制数据转化为WnsProxyRsp代表的内容
            rsp.mergeFrom(errMsg);
            Pblivevote.RspBody voteRspData = new Pblivevote.RspBody();
            // Second decode: the rsp_body bytes are parsed as the vote RspBody.
            voteRspData.mergeFrom(rsp.rsp_body.get().toByteArray());

            int subCmd = voteRspData.uint32_sub_cmd.get();
            int result = voteRspData.uint32_result.get();
            // A nonzero result on a submit reply enters the same retry path as a transport
            // failure, with errCode 0 and an empty message.
            if ((result != 0) && subCmd == 2) {
                onCommitFailed(0, "");
                return;
            }
            // On success the local credit and the result event are updated first. The result
            // counts are then refreshed, along with the ranking from the current rankBegin, both
            // for pushMgr's vote.
            if (subCmd == 2 && voteRspData.msg_subcmd0x2_rsp_vote_data.has()) {
                LogUtils.i(LOG_TAG, "onVoteDataReceived Success");
                handleVoteData(voteRspData.msg_subcmd0x2_rsp_vote_data.get());
                fetchVoteResult(pushMgr.voteId, pushMgr.termId, EduSession.getVideoRoomId());
                fetchVoteRank(pushMgr.voteId, pushMgr.termId, rankBegin, EduSession.getVideoRoomId());//提交成功刷新
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    //提交失败
    void onCommitFailed(int errCode, String errMsg) {
        if (null == pushMgr) {
            return;
        }
        LogUtils.i(LOG_TAG, "failed to submit vote, errorCode: " + errCode + ", errMsg: " + errMsg);
        // Retries while the counter is 0, 1 or 2, giving at most three resubmits per counter
        // cycle; the next failure resets the counter and emits event 770 with the current term and
        // vote.
        if (commitRetryCount < 3) {
            // The retry sends an empty answers string, so only the numeric answer saved in
            // VoteUtils is resent.
            submitVoteOptions(pushMgr.voteId, pushMgr.termId, VoteUtils.getCommitedAnswer(), "", EduSession.getVideoRoomId());
            commitRetryCount++;
        } else {
            commitRetryCount = 0;
            //发送提交失败通知
            Bundle data = new Bundle();
            data.putInt("term_id", pushMgr.termId);
            data.putInt("vote_id", pushMgr.voteId);
            VoteEventCenter.notify(770, data);
        }
    }

    //保存投票结果广播
    private void handleVoteData(Pblivevote.SubCmd0x2RspVoteData rspVoteData) {
        int voteResult = rspVoteData.uint32_vote_result.get();
        // A vote result of 2 stores the credit through setVoteCommitCredit, and 0 or 1 through
        // setVoteRightCredit; any other value stores no credit but still sends the event.
        if (voteResult == 2) {
            VoteUtils.setVoteCommitCredit(rspVoteData.credit.get());
        } else if (voteResult == 0 || voteResult == 1) {
            VoteUtils.setVoteRightCredit(rspVoteData.credit.get());
        }
        Bundle data = new Bundle();
        data.putInt("vote_id", pushMgr.voteId);
        data.putInt("term_id", pushMgr.termId);
        // Here result_correct_answer carries the server's vote result for this submit, not the
        // right answer.
        data.putInt("result_correct_answer", rspVoteData.uint32_vote_result.get());
        VoteEventCenter.notify(258, data);
        LogUtils.i(LOG_TAG, "vote result: " + rspVoteData.uint32_vote_result.get());
    }

    //收到结果-rsp
    void onVoteResultReceived(int errCode, byte[] errMsg) {
        if (null == errMsg) {
            return;
        }
        pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
        try {
            rsp.mergeFrom(errMsg);
            Pblivevote.RspBody voteRspResult = new Pblivevote.RspBody();
            voteRspResult.mergeFrom(rsp.rsp_body.get().toByteArray());//byte[] -fromByte

            int subCmd = voteRspResult.uint32_sub_cmd.get();
            int errorcode = voteRspResult.uint32_result.get();
            // A nonzero result is logged and dropped; showVoteResult is not reached, so this reply
            // does not re-post the result poll.
            if (errorcode != 0) {
                LogUtils.i(LOG_TAG, "fail to receive vote result, errorcode: " + errorcode);
                return;//没调成功
            }
            if (subCmd == 3 && voteRspResult.msg_subcmd0x3_rsp_vote_result.has()) {
                LogUtils.i(LOG_TAG, "onVoteResultReceived Success");
                showVoteResult(voteRspResult.msg_subcmd0x3_rsp_vote_result);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    //展示投票结果
    private void showVoteResult(Pblivevote.SubCmd0x3RspVoteResult voteResult) {
        if (null == pushMgr) {
            return;
        }
        // Collects vote_result_num per option in reply order, e.g. counts 3, 5, 0 for a
        // three-option vote.
        ArrayList<Integer> list = new ArrayList<>();//整理结果为list
        for (int i = 0; i < voteResult.rpt_vote_result_info.size(); i++) {
            list.add(voteResult.rpt_vote_result_info.get(i).vote_result_num.get());
        }
        Bundle data = new Bundle();
        data.putInt("vote_id", pushMgr.voteId);
        data.putInt("term_id", pushMgr.termId);
        data.putIntegerArrayList("result_vote_result_list", list);
        // The right answer and the user's answer are read from VoteUtils; onVoteStateReceived and
        // onStartVoteCommit are among the writers of these values.
        data.putInt("result_correct_answer", VoteUtils.getRightAnswer());
        data.putInt("result_user_vote_result", VoteUtils.getCommitedAnswer());
        VoteEventCenter.notify(513, data);
        int nextReqTime = voteResult.uint32_next_req_time.get();
        EduLog.i(LOG_TAG, "showVoteResult, voteId:%s, nextReqTime:%s, result:%s", pushMgr.voteId, nextReqTime, Arrays.toString(list.toArray()));
        // Re-arms the result poll. Any pending copy is removed first, then the task is posted
        // after the server's next_req_time in seconds with a floor of 5, e.g. 2 gives 5000 ms and
        // 12 gives 12000 ms. Nothing is posted once cancelTasks has nulled the task.
        if (null != resultPollTask) {
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(resultPollTask);
            ThreadMgr.postToUIThread(resultPollTask, (nextReqTime < 5 ? 5 : nextReqTime) * 1000);
        }
    }

    final void onRankReceived(int errCode, byte[] errMsg) {
        // Every exit path clears rankRequesting; without that, both fetchVoteRank overloads would
        // stay blocked.
        if (null == errMsg) {
            rankRequesting = false;
            return;
        }
        pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
        try {
            rsp.mergeFrom(errMsg);//第一步
            Pblivevote.RspBody voteRspRanking = new Pblivevote.RspBody();
            voteRspRanking.mergeFrom(rsp.rsp_body.get().toByteArray());//第二步

            int subCmd = voteRspRanking.uint32_sub_cmd.get();
            int errorcode = voteRspRanking.uint32_result.get();
            // A server error still re-arms the periodic refresh, using the gap saved last.
            if (errorcode != 0) {
                rankRequesting = false;
                scheduleRankRefresh();
                LogUtils.i(LOG_TAG, "fail to receive vote rank, errorcode: " + errorcode);
                return;//没调成功
            }
            if (subCmd == 8) {
                ArrayList<RankingInfo> list = new ArrayList<>();//整理结果为list
                Pblivevote.SubCmd0x8RspVoteRanking data = voteRspRanking.msg_subcmd0x8_rsp_ranking.get();//第三步
                for (int i = 0; i < data.rpt_msg_ranking_info_list.size(); i++) {
                    Pblivevote.RankingInfo info = data.rpt_msg_ranking_info_list.get(i);//第四步
                    // Null entries are skipped, so they neither appear in the list nor advance
                    // rankBegin.
                    if (null != info) {
                        RankingInfo rankingInfo = new RankingInfo();
                        rankingInfo.uin = info.uint64_uin.get();
                        rankingInfo.nickName = info.str_nickname.get();
                        rankingInfo.className = info.str_classname.get();
                        // The server's ranking is shifted up by one before display, e.g. 0 becomes
                        // 1.
                        rankingInfo.rankingOrder = info.uint32_ranking.get() + 1;
                        rankingInfo.faceUrl = info.str_img_url.get();
                        list.add(rankingInfo);
                    }
                }
                // Advances the offset by the entries kept, so the next request starts after them,
                // e.g. 0 plus 10 entries gives 10.
                rankBegin += list.size();
                LogUtils.i(LOG_TAG, "receive rank, size: " + list.size() + ", last index: " + rankBegin);

                VoteEventCenter.notifyRankingInfoChanged(list);
                // The new next_req_time is saved before scheduling, so scheduleRankRefresh uses
                // the new gap.
                VoteUtils.saveVoteRankUpdateTimeGap(data.uint32_next_req_time.get());
                scheduleRankRefresh();
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
        // Reached after a successful page, after a reply whose sub-command is not 8, or after a
        // parse error.
        rankRequesting = false;
    }

    //排行榜失败
    void onRankFailed(int errCode, String errMsg) {
        LogUtils.i(LOG_TAG, "get ranking info error, errcode:" + errCode + " msg:" + errMsg);
        // On failure, ranking listeners receive null rather than an empty list.
        VoteEventCenter.notifyRankingInfoChanged(null);
        rankRequesting = false;
        scheduleRankRefresh();
    }

    /**
     * 按保存的间隔定时刷新排行榜
     */
    private void scheduleRankRefresh() {
        // Removing before posting keeps a single pending refresh. The delay is the gap last saved
        // in VoteUtils, and nothing is posted after cancelTasks.
        if (null != rankPollTask) {
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(rankPollTask);
            ThreadMgr.postToUIThread(rankPollTask, VoteUtils.getVoteRankUpdateTimeGap());
        }
    }

    //收到 CMD_GET_VOTE_STATE-rsp
    final void onVoteStateReceived(int errCode, byte[] errMsg) {
        // A destroyed manager or a missing reply is ignored.
        if ((null == pushMgr) || (null == errMsg)) {
            return;
        }
        pbwnsproxy.WnsProxyRsp rsp = new pbwnsproxy.WnsProxyRsp();
        try {
            rsp.mergeFrom(errMsg);//第一步
            Pblivevote.RspBody voteRspGetVoteState = new Pblivevote.RspBody();
            voteRspGetVoteState.mergeFrom(rsp.rsp_body.get().toByteArray());//第二步 二进制转为body

            int subCmd = voteRspGetVoteState.uint32_sub_cmd.get();
            int errorcode = voteRspGetVoteState.uint32_result.get();
            LogUtils.i(LOG_TAG, "vote result fetch rsp back , cmd : " + subCmd + "errocde :" + errorcode);
            // Only a successful sub-command 7 reply is used; any other reply is just logged.
            if (subCmd == 7 && errorcode == 0) {
                Pblivevote.SubCmd0x7RspGetVoteState rspGetVoteState = voteRspGetVoteState.msg_subcmd0x7_rsp_get_vote_state.get();//第三步读取详细数据
                int voteId = rspGetVoteState.uint32_vote_id.get();
                int termId = rspGetVoteState.uint32_term_id.get();
                int status = rspGetVoteState.uint32_vote_status.get();
                boolean isUserVoted = (1 == rspGetVoteState.uint32_user_is_vote.get());
                boolean isMulti = (1 == rspGetVoteState.uint32_multi_option.get());
                boolean isVoteTimeSet = (1 == rspGetVoteState.uint32_is_vote_time_set.get());
                int startime = rspGetVoteState.uint32_start_time.get();
                int voteDuration = rspGetVoteState.uint32_vote_time.get();
                int userVoteResult = rspGetVoteState.uint32_vote_result.get();
                LogUtils.i(LOG_TAG, "rspGetVoteState.uint32_vote_result.get() = " + userVoteResult);
                int right = rspGetVoteState.uint32_correct_answer.get();
                String userAns = rspGetVoteState.string_student_answer.get();
                // The user's answer and the right answer are saved before dispatch, so commit
                // retries and showVoteResult later read these values.
                VoteUtils.saveCommitedAnswer(userVoteResult);
                VoteUtils.saveRightAnswer(right);
                int type = rspGetVoteState.uint32_type.get();
                String rightAnswer = rspGetVoteState.string_right_answer.get();
                MathSheetUtils.setRightAnswer(rightAnswer);
                ArrayList<Integer> list = new ArrayList<>();//整理结果为list
                for (int i = 0; i < rspGetVoteState.rpt_vote_result_info.size(); i++) {
                    list.add(rspGetVoteState.rpt_vote_result_info.get(i).vote_result_num.get());
                }
                LogUtils.i(LOG_TAG, "success to get current vote state, voteId: " + voteId + ", status: " + status + ", isUserVoted: " + isUserVoted);
                //根据status处理
                switch (status) {
                    // While the vote is in progress, pushMgr adopts the server's vote and term.
                    case 1: //进行中
                        pushMgr.voteId = voteId;
                        pushMgr.termId = termId;
                        if (!isUserVoted) {
                            Bundle data = new Bundle();
                            // startime is in seconds; multiplying by 1000L keeps the product in
                            // long, because a current seconds timestamp times 1000 exceeds the int
                            // range.
                            long progress = KernelUtil.currentTimeMillis() - startime * 1000L;
                            float secondLeft = progress / 1000f;
                            // Remaining seconds round the elapsed time up. A 60 s vote started
                            // 12.3 s ago gives 60 - 13 = 47. If the start is not yet past on the
                            // local clock, the full duration is used.
                            data.putInt("begin_duration", secondLeft > 0 ? (int) (voteDuration - (long) Math.ceil(secondLeft)) : voteDuration);
                            // begin_resultcount is the number of options in the counts list, not a
                            // total of votes.
                            data.putInt("begin_resultcount", list.size());
                            data.putInt("vote_id", voteId);
                            data.putInt("term_id", termId);
                            data.putBoolean("begin_is_multi", isMulti);
                            data.putInt("begin_startime", startime);
                            data.putInt("begin_rightanswer", right);
                            data.putBoolean("begin_isvotetimeset", isVoteTimeSet);
                            data.putInt("type", type);
                            data.putString("right_answer", rightAnswer);//投票需要
                            VoteEventCenter.notify(257, data);
                        } else {
                            // The user has already voted, so event 258 is sent now and
                            // VoteResultNotifyTask is posted to run 100 ms later with the counts
                            // and the user's answer.
                            Bundle data = new Bundle();
                            data.putInt("vote_id", voteId);
                            data.putInt("term_id", termId);
                            data.putInt("result_correct_answer", right);
                            data.putBoolean("is_from_vote_state", true);
                            data.putInt("type", type);
                            VoteEventCenter.notify(258, data);
                            ThreadMgr.postToUIThread(new VoteResultNotifyTask(this, voteId, termId, voteDuration, list, isMulti, right, userVoteResult, type, userAns), 100l);
                        }
                        break;
                    // For an ended vote, event 258 is sent, then event 513 flagged
                    // result_first_enter_room, then a ranking fetch whose listener receives the
                    // same result bundle.
                    case 2: //结束后
                        pushMgr.voteId = voteId;
                        pushMgr.termId = termId;
                        Bundle data = new Bundle();
                        data.putInt("vote_id", voteId);
                        data.putInt("term_id", termId);
                        data.putInt("result_correct_answer", right);
                        data.putBoolean("is_from_vote_state", true);
                        data.putInt("type", type);
                        VoteEventCenter.notify(258, data);
                        Bundle bundleResult = new Bundle();
                        bundleResult.putInt("vote_id", voteId);
                        bundleResult.putInt("term_id", termId);
                        bundleResult.putInt("result_vote_duration", voteDuration);
                        bundleResult.putIntegerArrayList("result_vote_result_list", list);
                        bundleResult.putBoolean("result_is_multi", isMulti);
                        bundleResult.putInt("result_correct_answer", right);
                        bundleResult.putInt("result_user_vote_result", userVoteResult);
                        bundleResult.putBoolean("result_first_enter_room", true);

                        VoteEventCenter.notify(513, bundleResult);
                        // This call is subject to the rankRequesting guard, so if a ranking
                        // request is pending, both the fetch and its listener are skipped.
                        fetchVoteRank(voteId, termId, rankBegin, EduSession.getVideoRoomId(), new VoteBundleReceiver(this, bundleResult));
                        break;
                    // Any other status changes nothing, not even pushMgr.
                    default:
                        break;
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            // Parse failures are logged and send no event.
            LogUtils.i(LOG_TAG, "vote state fetch fail," + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Creates each poll runnable only if it is missing, so a second call keeps the existing
     * instances.
     */
    private void initTasks() {
        if (null == resultPollTask) {
            resultPollTask = new FetchVoteResultTask(this);
        }
        if (null == rankPollTask) {
            rankPollTask = new FetchVoteRankTask(this);
        }
    }

    private void cancelTasks() {
        // Queued copies are removed before the fields are nulled, so no pending post runs
        // afterwards.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(resultPollTask);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(rankPollTask);
        // destroy does not recreate the tasks; the constructor and resetData call initTasks.
        resultPollTask = null;
        rankPollTask = null;
    }

    /**
     * Builds a fresh timer and task when either is missing; it schedules nothing, as
     * onVoteEndFromTeacher does that.
     */
    private void startPollTimer() {
        if ((null == pollTimer) || (null == pollTimerTask)) {
            pollTimer = new Timer();
            pollTimerTask = new VoteTimeoutTimerTask(this);
        }
    }

    /**
     * Both are cancelled and dropped so that the next startPollTimer builds new ones.
     */
    private void stopPollTimer() {
        if ((null != pollTimer) || (null != pollTimerTask)) {
            pollTimerTask.cancel();
            pollTimer.cancel();
            pollTimerTask = null;
            pollTimer = null;
        }
    }

    public LiveVoteDataMgr() {
        // pushMgr is created here; after the registrations below, this instance receives push
        // events and commit requests until destroy.
        if (null == pushMgr) {
            pushMgr = new LiveVotePushMgr();
        }
        VoteEventCenter.registerPushEvent(this);//--当前类既通知-也接受
        VoteEventCenter.registerVoteEvent(this);
        initTasks();
    }

    /**
     * 从data中读取提交参数并提交投票
     *
     * @param data
     */
    @Override
    public void onStartVoteCommit(Bundle data) {
        // Null data submits nothing; missing keys fall back to 0 or an empty answers string.
        if (null == data) {
            return;
        }
        //获取参数
        int voteId = data.getInt("vote_id", 0);
        int termId = data.getInt("term_id", 0);
        int uint32_vote_result = data.getInt("answer", 0);
        int type = data.getInt("type", 0);
        String result = data.getString(VoteEventCenter.MATH_ANSWER_KEY, "");
        if (type == VoteEventCenter.MATH_VOTE_TYPE) {
            // The answer is saved locally only when type equals VoteEventCenter.MATH_VOTE_TYPE; retries in
            // onCommitFailed read this saved value.
            VoteUtils.saveCommitedAnswer(uint32_vote_result);
        }
        //提交结果
        submitVoteOptions(voteId, termId, uint32_vote_result, result, EduSession.getVideoRoomId());
    }

    /**
     * 投票开始时重置状态并请求排行榜
     *
     * @param data
     */
    @Override
    public void onVoteBegin(Bundle data) {
        // Resets per-vote state: the ranking restarts at offset 0, retries and the end guard are
        // cleared, and a pending flag left from an earlier vote is dropped so the fetch below is
        // not blocked.
        rankBegin = 0;
        commitRetryCount = 0;
        rankRequesting = false;
        voteEnded = false;
        // Stop followed by start leaves a fresh, unscheduled timer ready for onVoteEndFromTeacher.
        stopPollTimer();
        startPollTimer();
        // Uses pushMgr's ids, which must already name the new vote.
        fetchVoteRank(pushMgr.voteId, pushMgr.termId, rankBegin, EduSession.getVideoRoomId());
    }

    /**
     * 显示了结果关闭的时候不需要刷新了
     *
     * @param data
     */
    @Override
    public void onVoteEnd(Bundle data) {
    }

    @Override
    public void onVoteFailed(Bundle data) {
    }

    /**
     * Closing stops only the periodic timer; posted result and ranking refreshes keep running
     * until cancelTasks.
     */
    @Override
    public void onVoteClose(Bundle data) {
        stopPollTimer();
    }

    /**
     * Runs once per vote. It fetches results immediately, then schedules the timer task every
     * POLL_INTERVAL, first after 15 minutes. The guard also keeps the same TimerTask from being
     * scheduled twice, which Timer rejects.
     */
    @Override
    public void onVoteEndFromTeacher(Bundle data) {
        if (voteEnded) {
            return;
        }
        fetchVoteResult(pushMgr.voteId, pushMgr.termId, EduSession.getVideoRoomId());
        // Ensures a timer exists even if onVoteClose stopped the previous one.
        startPollTimer();
        voteEnded = true;
        pollTimer.schedule(pollTimerTask, POLL_INTERVAL, POLL_INTERVAL);
    }

    public void closeVote() {
        if (pushMgr != null) {
            pushMgr.closeVote();
        }
    }

    /**
     * voteEnded is set first so a later end notice cannot restart the timer; after pushMgr is
     * nulled, the methods that check it return early.
     */
    public void destroy() {
        voteEnded = true;
        stopPollTimer();
        cancelTasks();
        VoteEventCenter.unRegisterPushEvent(this);//--当前类既通知-也接受
        VoteEventCenter.unRegisterVoteEvent(this);
        if (pushMgr != null) {
            pushMgr.destroy();
            pushMgr = null;
        }
    }

    /**
     * Unlike destroy, keeps the registrations and pushMgr and recreates the poll runnables so
     * refreshes can be posted again; voteEnded stays true until onVoteBegin.
     */
    public void resetData() {
        this.voteEnded = true;
        stopPollTimer();
        cancelTasks();
        initTasks();
        pushMgr.resetData();
    }

    /**
     * Must be given a nonzero lessonId before submitVoteOptions will send anything.
     */
    public void setRequestInfo(EduSession.RequestInfo info) {
        requestInfo = info;
    }
}
