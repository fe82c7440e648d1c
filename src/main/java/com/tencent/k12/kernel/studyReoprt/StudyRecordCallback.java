/*
 * Handles the server reply to one AddStudyRecord request. It keeps a copy of every field it sent,
 * so that on a listed error code the record can be written to the disk cache and resent later by
 * runAndClear. On success it runs the QQ level check only when that feature is enabled.
 */
package com.tencent.k12.kernel.studyReoprt;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.qqlevel.CheckQQLevelReward;
import com.tencent.k12.module.qqlevel.QQLevelMgr;
import com.tencent.pbcoursestudyreport.PbCourseStudyReport;

class StudyRecordCallback implements Callback<PbCourseStudyReport.AddStudyRecordRsp> {

    /**
     * Copies of the request values; isOffline is not kept, so a cached record is resent by
     * runAndClear with isOffline 1 however it was first sent.
     */
    final StudyReoprtMgr mgr;
    final long courseId;
    final long termId;
    final long taskId;
    final long lessonId;
    final long examId;
    final int videoPos;
    final int watchDuration;
    final int source;

    StudyRecordCallback(StudyReoprtMgr mgr, long courseId, long termId, long taskId, long lessonId,
                        long examId, int videoPos, int watchDuration, int source) {
        this.mgr = mgr;
        this.courseId = courseId;
        this.termId = termId;
        this.taskId = taskId;
        this.lessonId = lessonId;
        this.examId = examId;
        this.videoPos = videoPos;
        this.watchDuration = watchDuration;
        this.source = source;
    }

    @Override
    public void onSucc(PbCourseStudyReport.AddStudyRecordRsp addStudyRecordRsp) {
        if (QQLevelMgr.getInstance().isEnabled()) {
            CheckQQLevelReward.checkQQLevel();
        }

        LogUtils.i("studyreport", "report study success");
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.e("studyreport", "report study fail, " + errCode);

        // 根据服务器给出的error码，做不同的处理

        // 服务器错误，直接加入本地文件，等待补发
        // 如果是后台直接返回的严重错误，则直接丢掉该记录，不能做任何补发动作
        int[] failArray = new int[]{
                513, 514, 515, 516, 517, 518, 519, 521, 527, 528, 531, 534, 537,
                2600, 2601, 2602, 2603, 2604, 2605, 2606, 2607, 2608, 2609, 2610, 2611
        };

        // Linear search of the list: errCode 513 stores the record and stops, while a code not in
        // the list, such as 500, stores nothing and the record is not kept.
        for (int fail : failArray) {
            if (errCode == fail) {
                mgr.diskCache.add(courseId, termId, taskId, lessonId, examId, videoPos,
                        watchDuration, source);
                break;
            }
        }
    }

}
