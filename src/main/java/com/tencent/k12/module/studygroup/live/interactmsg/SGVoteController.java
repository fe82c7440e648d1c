/*
 * Reacts to a vote being closed by fetching, after a random delay, the group's best student for
 * that vote and reporting it to a VoteResultListener. It registers with VoteEventCenter on
 * construction; only onVoteClose does any work, and the other vote callbacks are empty. Course,
 * lesson, room and term ids are read when the delayed request is built. Unlike the exam
 * controller, every close triggers a request, with no record of vote ids already asked for.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbStudyGroup.pbStudyGroup;

import java.util.Random;

public class SGVoteController implements VoteEventCenter.IOnPushEventListner {
    private static final String TAG = "SGVoteController";
    VoteResultListener resultListener;
    private long lessonId;
    private int roomId;
    private int termId;
    private int courseId;

    public SGVoteController() {
        // Registration happens here, so unregisterVotePush must be called to stop receiving
        // events.
        registerVotePush();
    }

    public void setVoteResultListener(VoteResultListener listener) {
        resultListener = listener;
    }

    public void registerVotePush() {
        VoteEventCenter.registerPushEvent(this);
    }

    public void unregisterVotePush() {
        VoteEventCenter.unRegisterPushEvent(this);
    }

    @Override
    public void onVoteBegin(Bundle bundle) {
    }

    @Override
    public void onVoteEnd(Bundle bundle) {
    }

    @Override
    public void onVoteClose(Bundle bundle) {
        // The vote_id extra becomes the exam_id of the score request.
        int index = bundle.getInt("vote_id");
        scheduleScoreRequest(index);
    }

    @Override
    public void onVoteEndFromTeacher(Bundle bundle) {

    }

    public void setCourseId(int cid) {
        this.courseId = cid;
    }

    public void setLessonId(long lid) {
        this.lessonId = lid;
    }

    public void setRoomId(int rid) {
        this.roomId = rid;
    }

    public void setTermId(int tid) {
        this.termId = tid;
    }

    final void requestScore(final int voteId) {
        pbStudyGroup.GetGroupScoreInfoReq req = new pbStudyGroup.GetGroupScoreInfoReq();
        req.cid.set(courseId);
        req.exam_id.set(voteId);
        req.lesson_id.set((int) lessonId);
        req.room_id.set(roomId);
        // exam_type 2 sets this request apart from the exam controller's, which sends 1 with the
        // same command.
        req.exam_type.set(2);
        req.term_id.set(termId);
        req.vote_video_room_id.set(EduSession.getVideoRoomId());
        LogUtils.d(TAG, "video room id %s", EduSession.getVideoRoomId());
        new WnsProxyPBMsgHelper<pbStudyGroup.GetGroupScoreInfoReq, pbStudyGroup.GetGroupScoreInfoRsp>().execute(
                PBMsgHelper.MsgType.MsgType_WithAuth, "GetGroupScoreInfo", 5L, req,
                pbStudyGroup.GetGroupScoreInfoRsp.class, new VoteScoreCallback(this));
    }

    private void scheduleScoreRequest(final int index) {
        // nextInt(2) gives 0 or 1, so the request runs on the UI thread after either 0 or 1000 ms.
        ThreadMgr.postToUIThread(new VoteScoreRequestTask(this, index), new Random().nextInt(2) * 1000);
    }

    public interface VoteResultListener {
        void onBestStudentCome(String cuid, int ranking);
    }
}
