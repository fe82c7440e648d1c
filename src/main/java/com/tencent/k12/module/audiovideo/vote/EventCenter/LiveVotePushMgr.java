/*
 * Decodes vote pushes for a live class and turns them into VoteEventCenter events. The constructor
 * registers two observers, each built with this manager, for push ids 7 and 22, and destroy
 * unregisters the same two. onPushCome Base64-decodes the msg field into a protobuf MsgBody and
 * branches on its sub-command. A begin push records the vote and term ids and saves the right
 * answer; end, result and close pushes post events carrying the ids from their own push.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.kernel.push.PushUtils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblivevotepush.Pblivevotepush;

import java.util.ArrayList;

/**
 * 投票推送：解析开始、结束、结果、关闭推送，记下当前投票，再通过 VoteEventCenter 通知界面。
 */
class LiveVotePushMgr {

    private static final String TAG = "LiveVote";
    // 投票推送的业务 id (guessed: no caller names them)
    static final String PUSH_VOTE = "7";
    static final String PUSH_VOTE_RELIABLE = "22";

    /**
     * These hold the ids from the last begin push until resetData sets them to 0, and closeVote
     * reports them.
     */
    int voteId;
    int termId;

    private final EventObserverHost host = new EventObserverHost();
    private final CSPush.CSPushObserver primaryObserver = new VotePushObserverPrimary(this, host);
    private final CSPush.CSPushObserver secondaryObserver = new VotePushObserverSecondary(this, host);

    LiveVotePushMgr() {
        // Registration happens in the constructor, so an instance listens as soon as it exists and
        // keeps listening until destroy is called.
        CSPush.register(PUSH_VOTE, primaryObserver);
        CSPush.register(PUSH_VOTE_RELIABLE, secondaryObserver);
    }

    void destroy() {
        CSPush.unregister(PUSH_VOTE, primaryObserver);
        CSPush.unregister(PUSH_VOTE_RELIABLE, secondaryObserver);
    }

    /**
     * Closes the current vote on this side, as a close push would.
     */
    void closeVote() {
        // 259 is EVENT_VOTE_CLOSE (0x103). This uses the ids stored by the last begin push, which
        // are 0 if no begin push came or after resetData.
        VoteEventCenter.notify(259, ids(voteId, termId));
    }

    void resetData() {
        voteId = 0;
        termId = 0;
    }

    final void onPushCome(String key, PushMsgData data) {
        // A null data object or an empty msg is ignored.
        String msg = data == null ? null : data.get("msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Pblivevotepush.MsgBody body = new Pblivevotepush.MsgBody();
        try {
            body.mergeFrom(Base64.decode(msg, Base64.DEFAULT));
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.e(TAG, "vote push parse failed");
            return;
        }
        // The trace id is stored with the monitor only for begin and close pushes.
        String traceId = PushUtils.getTraceId(data);
        int subCmd = body.uint32_subcmd.get();
        LogUtils.i(TAG, "vote push come, subcmd: " + subCmd);
        switch (subCmd) {
            case 1:
                BaseMonitorInformation.getInstance().typeOneValues.put(BaseMonitorInformation.VOTE_KEY, traceId);
                onVoteBegin(body.msg_subcmd0x1_vote_begin.get());
                break;
            case 2:
                onVoteEnd(body.msg_subcmd0x2_vote_end.get());
                break;
            case 3:
                onVoteResult(body.msg_subcmd0x3_vote_result.get());
                break;
            case 4:
                BaseMonitorInformation.getInstance().typeThreeValues.put(BaseMonitorInformation.VOTE_KEY, traceId);
                Pblivevotepush.SubCmd0x4VoteClose close = body.msg_subcmd0x4_vote_close.get();
                // Close uses the ids carried in the push, not the stored ones, and leaves voteId
                // and termId unchanged.
                VoteEventCenter.notify(259, ids(close.uint32_vote_id.get(), close.uint32_term_id.get()));
                break;
            // Unknown sub-commands are logged above and otherwise ignored.
            default:
                break;
        }
    }

    /**
     * Every event bundle starts with vote_id and term_id under these keys.
     */
    private Bundle ids(int voteId, int termId) {
        Bundle data = new Bundle();
        data.putInt("vote_id", voteId);
        data.putInt("term_id", termId);
        return data;
    }

    private void onVoteBegin(Pblivevotepush.SubCmd0x1VoteBegin begin) {
        voteId = begin.uint32_vote_id.get();
        termId = begin.uint32_term_id.get();
        // The right answer is saved before notifying, so end and result events can read it back
        // from VoteUtils.
        VoteUtils.saveRightAnswer(begin.uint32_right_answer.get());
        MathSheetUtils.setRightAnswer(begin.string_right_answer.get());
        Bundle data = ids(voteId, termId);
        data.putInt("begin_duration", begin.uint32_vote_time.get());
        data.putInt("begin_resultcount", begin.uint32_result_count.get());
        // Flags arrive as integers and only 1 counts as true, so a value of 2 gives false.
        data.putBoolean("begin_is_multi", begin.uint32_multi_option.get() == 1);
        data.putInt("begin_startime", begin.uint32_start_time.get());
        data.putInt("begin_rightanswer", begin.uint32_right_answer.get());
        data.putBoolean("begin_isvotetimeset", begin.uint32_is_vote_time_set.get() == 1);
        data.putInt("type", begin.uint32_type.get());
        data.putString("right_answer", begin.string_right_answer.get());
        // 257 is EVENT_VOTE_BEGIN (0x101), and the type key lets the event center choose between
        // math and choice listeners.
        VoteEventCenter.notify(257, data);
    }

    private void onVoteEnd(Pblivevotepush.SubCmd0x2VoteEnd end) {
        Bundle data = ids(end.uint32_vote_id.get(), end.uint32_term_id.get());
        data.putIntegerArrayList("end_vote_result", new ArrayList<>(end.rpt_vote_result.get()));
        // The correct answer comes from the last saved begin push, not from this end push.
        data.putInt("result_correct_answer", VoteUtils.getRightAnswer());
        // 262 is 0x106, which is EVENT_VOTE_END_FROM_TEACHER, not EVENT_VOTE_END (0x102).
        VoteEventCenter.notify(262, data);
    }

    private void onVoteResult(Pblivevotepush.SubCmd0x3VoteResult result) {
        // This push carries a 64-bit vote id, which is cast to int to match the vote_id of the
        // other events.
        Bundle data = ids((int) result.uint64_vote_id.get(), result.uint32_term_id.get());
        data.putIntegerArrayList("result_vote_result_list", new ArrayList<>(result.rpt_vote_result.get()));
        data.putInt("result_correct_answer", VoteUtils.getRightAnswer());
        // The user's committed answer is added so the result can be compared with the correct one;
        // 513 is EVENT_VOTE_RESULT (0x201).
        data.putInt("result_user_vote_result", VoteUtils.getCommitedAnswer());
        VoteEventCenter.notify(513, data);
    }
}
