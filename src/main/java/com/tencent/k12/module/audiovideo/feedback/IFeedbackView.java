/*
 * Host surface the presenter needs: a context to build the dialog, plus the exam id, teacher uin
 * and room info copied into each report.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.content.Context;

import com.tencent.k12.module.audiovideo.session.EduSession;

/**
 * 反馈对话框 View层
 */
public interface IFeedbackView {
    Context getContext();
    String getExamId();
    String getTeacherUin();
    EduSession.RequestInfo getClassRoomInfo();
}
