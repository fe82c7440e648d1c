/*
 * Watches for exam-end events and, after a short random delay, asks the server for the group's
 * best student on that exam, reporting the answer to an ExamResultListener. Control flows from the
 * event observer to scheduleScoreRequest, then to a UI-thread task, then requestScore, then
 * ExamScoreCallback. Course, lesson, room and term ids are read when the request is built, so they
 * should be set before the delayed task runs. Each exam index is requested at most once until
 * unregisterExamPushListener clears the record.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import android.util.SparseIntArray;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbStudyGroup.pbStudyGroup;

import java.util.Random;

public class SGExamController {
    private static final String TAG = "SGExamController";
    private long lessonId;
    private int roomId;
    private int termId;
    private int courseId;

    private EventObserver examEndObserver = new ExamEndEventObserver(this);
    ExamResultListener resultListener;

    /**
     * Keys are exam indexes already requested; the stored value is only a marker.
     */
    private SparseIntArray scoreCache;

    public SGExamController() {
        registerExamPushListener();
        scoreCache = new SparseIntArray();
    }

    public void setExamResultListener(ExamResultListener listener) {
        resultListener = listener;
    }

    public void setCourseId(int cid) {
        courseId = cid;
    }

    public void setLessonId(long lid) {
        lessonId = lid;
    }

    public void setRoomId(int rid) {
        roomId = rid;
    }

    public void setTermId(int tid) {
        termId = tid;
    }

    final void requestScore(final int index) {
        if (checkAndMarkShown(index)) {
            LogUtils.d(TAG, "hasShow %s", index);
            return;
        }

        pbStudyGroup.GetGroupScoreInfoReq req = new pbStudyGroup.GetGroupScoreInfoReq();
        req.cid.set(courseId);
        req.exam_id.set(index);
        req.lesson_id.set((int) lessonId);
        req.room_id.set(roomId);
        req.exam_type.set(1);
        req.term_id.set(termId);
        req.vote_video_room_id.set(EduSession.getVideoRoomId());
        new WnsProxyPBMsgHelper<pbStudyGroup.GetGroupScoreInfoReq, pbStudyGroup.GetGroupScoreInfoRsp>().execute(
                PBMsgHelper.MsgType.MsgType_WithAuth, "GetGroupScoreInfo", 5L, req,
                pbStudyGroup.GetGroupScoreInfoRsp.class, new ExamScoreCallback(this));
    }

    public void registerExamPushListener() {
        EventMgr.getInstance().addEventObserver("event_sg_exam_end", examEndObserver);
    }

    public void unregisterExamPushListener() {
        EventMgr.getInstance().delEventObserver("event_sg_exam_end", examEndObserver);
        // Clearing here lets the same index be requested again after a later registration.
        scoreCache.clear();
    }


    /**
     * 当前题目是否显示过
     *
     * @param index 题目序号
     * @return 当前题目是否显示过
     */
    private boolean checkAndMarkShown(int index) {
        // Example: the first call for index 3 finds the default -1, stores 1 and returns false, so
        // the request goes out. A second call finds 1 and returns true.
        if (scoreCache.get(index, -1) == -1) {
            scoreCache.put(index, 1);
            return false;
        }
        return true;
    }

    final void scheduleScoreRequest(final int index) {
        // nextInt(4) gives 0 to 3, so the request fires on the UI thread after 0, 1000, 2000 or
        // 3000 ms.
        ThreadMgr.postToUIThread(new ExamScoreRequestTask(this, index), new Random().nextInt(4) * 1000);
    }

    public interface ExamResultListener {
        void onBestStudentCome(String uid, int ranking);
    }
}
