/*
 * Fetches course exam information for a term. fetchCourseExam checks its arguments, builds the
 * request with buildExamInfoRequest and sends an authenticated "GetOnlinePractice" call. The reply
 * goes to an ExercisePracticeCallback bound to this manager and the term id. parseExamInfo turns
 * raw response bytes into an ExamInfo, and the single instance comes from the app core's manager
 * registry.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbclassopt.PbClassOpt;

import java.util.Locale;

public class ClassOptPullMgr extends AppMgrBase {
    static String TAG = "ClassOptPullMgr";
    public static int CMD_ONE = 1;
    public static int CMD_FETCH_COURSE_EXAM = 2;


    public static ClassOptPullMgr getInstance() {
       return getAppCore().getAppMgr(ClassOptPullMgr.class);
    }


    /**
     * Only cmd equal to CMD_FETCH_COURSE_EXAM (2) with a nonzero termId goes ahead. For example,
     * cmd 1 or termId 0 logs at debug level and returns without sending.
     */
    public void fetchCourseExam(int cmd, int termId, long lessonId) {
        if (termId == 0 || cmd != CMD_FETCH_COURSE_EXAM) {
            LogUtils.d(TAG, String.format(Locale.getDefault(), "fetch course examinfo parameter is not correct.cmd = %d", cmd));
            return;
        }
        PbClassOpt.GetOnlinePracticeReq getOnlinePracticeReq = new PbClassOpt.GetOnlinePracticeReq();
        getOnlinePracticeReq.req_exam.set(buildExamInfoRequest(cmd, termId, lessonId));
        new WnsProxyPBMsgHelper<PbClassOpt.GetOnlinePracticeReq, PbClassOpt.GetOnlinePracticeResp>().execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetOnlinePractice", 0L, getOnlinePracticeReq, PbClassOpt.GetOnlinePracticeResp.class, new ExercisePracticeCallback(this, termId));

    }

    /**
     * Fills in the term id, an operation value of 1, the current video room id from EduSession and
     * the lesson id. The sub-request is returned even if the catch block ran.
     */
    private PbClassOpt.SubCmd0x2ReqExamInfo buildExamInfoRequest(int cmd, int termId, long lessonId) {
        PbClassOpt.SubCmd0x2ReqExamInfo subCmd0x2ReqExamInfo = new PbClassOpt.SubCmd0x2ReqExamInfo();
        try {
            subCmd0x2ReqExamInfo.uint32_termid.set(termId);
            subCmd0x2ReqExamInfo.uint32_oper.set(1);
            subCmd0x2ReqExamInfo.uint32_video_room_id.set(EduSession.getVideoRoomId());
            subCmd0x2ReqExamInfo.lesson_id.set(lessonId);
            EduLog.w(TAG, "fetchCourseExam.cmd:" + cmd + ",termId:" + termId + ",roomId:" + EduSession.getVideoRoomId());
        } catch (NumberFormatException e) {
            LogUtils.e(TAG, e.getMessage() + String.format("termid is %d", termId));
        }
        return subCmd0x2ReqExamInfo;
    }

    /**
     * Returns null for null or empty input. If the bytes do not parse, mergeFrom throws before any
     * field is copied, so after the stack trace is printed the returned ExamInfo keeps its default
     * values.
     */
    final ExamInfoUtils.ExamInfo parseExamInfo(byte[] required) {
        if (required == null || required.length <= 0){
            return null;
        }
        ExamInfoUtils.ExamInfo examInfo = new ExamInfoUtils.ExamInfo();
        PbClassOpt.SubCmd0x2RspExamInfo subCmd0x2RspExamInfo = new PbClassOpt.SubCmd0x2RspExamInfo();
        try {
            subCmd0x2RspExamInfo.mergeFrom(required);
            // The 64-bit exam id is stored as its decimal string, and uint32_status is copied into
            // reserved.
            examInfo.examId = String.valueOf(subCmd0x2RspExamInfo.uint64_examid.get());
            examInfo.reserved = subCmd0x2RspExamInfo.uint32_status.get();
            examInfo.needFullScreen = subCmd0x2RspExamInfo.need_full_screen.get();
            examInfo.rightCount = subCmd0x2RspExamInfo.right_count.get();
            examInfo.totalCount = subCmd0x2RspExamInfo.total_count.get();
            examInfo.extData = subCmd0x2RspExamInfo.ext_data.get();
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
        return examInfo;
    }


    @Override
    protected void onTerminate() {

    }
}
