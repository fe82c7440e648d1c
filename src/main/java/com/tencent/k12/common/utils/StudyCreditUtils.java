/*
 * Builds a live-playback credit request from a lesson's course, term, lesson and class ids. It
 * then sends the request through WnsProxyPBMsgHelper as an authenticated "GetLivePlaybackCredit"
 * call, and LivePlaybackCreditCallback handles the typed response. A null lesson sends nothing.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbstudycredit.PbStudyCredit;

public class StudyCreditUtils {
    @SuppressWarnings({"unchecked"})
    public static void getStudyCredit(PbLessonInfo.LessonInfo lessonInfo) {
        if (lessonInfo == null) {
            return;
        }

        final WnsProxyPBMsgHelper wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper();

        final PbStudyCredit.GetLivePlaybackCreditReq req = new PbStudyCredit.GetLivePlaybackCreditReq();
        // Each id is copied into the request field of the same role, one to one.
        req.course_id.set(lessonInfo.uint32_course_id.get());
        req.term_id.set(lessonInfo.uint32_term_id.get());
        req.lesson_id.set(lessonInfo.uint64_lesson_id.get());
        req.class_id.set(lessonInfo.uint32_class_id.get());

        // The response class tells the helper how to decode the reply before it is handed to the
        // callback.
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth,
                                    "GetLivePlaybackCredit",
                                    0L,
                                    req,
                                    PbStudyCredit.GetLivePlaybackCreditRsp.class,
                                    new LivePlaybackCreditCallback());
    }
}
