/*
 * Holds exam state as public static fields shared by all callers. ExamController writes
 * lastOpenTime, examInfo and requestInfo when opening a Cocos exam, and resets ready in onDestroy.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;

public class ExamDataMgr {
    public static long lastReportTime = 0;
    public static long pendingSince = 0;
    public static int pendingCount = 0;
    public static long lastOpenTime = 0;
    public static EduSession.ExamRequestInfo requestInfo = null;
    public static PushMsgData pushMessage = null;
    public static ExamInfoUtils.ExamInfo examInfo = null;

    public static boolean ready = true;

}
