/*
 * Fills the introduce poster before it is shown: lesson data supplies course type, times, ids,
 * teacher name, course name and head url, the current account supplies the nickname, and the
 * request's room mode supplies the subject. It then tries further sources for an empty teacher
 * head url and finally shows the poster for the session's current teacher uin. Without an
 * introduce manager nothing is done, and without an edu session the poster is not shown.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.introduce.IntroduceTipsCenter;
import com.tencent.k12.module.coursemsg.member.CourseMembers;
import com.tencent.k12.module.gotoclass.CourseDataMgr;

class InviteShowListener implements IntroduceTipsCenter.ShowInviteListener {
    final ClassroomActivity activity;

    InviteShowListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowInvite() {
        if (activity.introduceMgr == null) return;
        if (null != activity.lessonInfo) {
            activity.introduceMgr.setCourseType(activity.lessonInfo.uint32_course_type.get());
            activity.introduceMgr.setClassBeginTime(activity.lessonInfo.uint64_lesson_bgtime.get());
            activity.introduceMgr.setClassEndTime(activity.lessonInfo.uint64_lesson_endtime.get());
            activity.introduceMgr.setCourseId(activity.lessonInfo.uint32_course_id.get());
            // The lesson id is converted to its string form and parsed as an int, with 0 passed as
            // the default.
            activity.introduceMgr.setLessonId(Utils.parseInt(String.valueOf(activity.lessonInfo.uint64_lesson_id.get()), 0));
            activity.introduceMgr.setTermId(activity.lessonInfo.uint32_term_id.get());
            if (null != activity.introduceMgr.getIntroduceView()) {
                // The nickname falls back to the account id, then to an empty string when both are
                // empty.
                String nickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
                if (TextUtils.isEmpty(nickName))
                    nickName = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                if (TextUtils.isEmpty(nickName)) {
                    LogUtils.d("ClassroomActivity", "what? accountId 也为空");
                    nickName = "";
                }
                activity.introduceMgr.getIntroduceView().setNickName(Utils.getCorrectString(nickName))
                        .setTeacherNameTxt(activity.lessonInfo.string_teacher_name.get())
                        .setCourseName(activity.lessonInfo.string_course_name.get())
                        .setHeadUrl(activity.lessonInfo.string_teacher_face.get());
            }
            if ((null != activity.requestInfo) && (null != activity.introduceMgr.getIntroduceView())) {
                // The room mode is passed as a string id to look up the subject name.
                activity.introduceMgr.getIntroduceView().setSubject(CourseDataMgr.getSubjectNameById(String.valueOf(activity.requestInfo.roomMode)));
            }
        }
        // This check comes after the lesson fill-in, so the poster fields are set even when the
        // poster is then not shown.
        if (null == activity.eduSession) return;
        if (null != activity.introduceMgr.getIntroduceView()) {
            // Head url order is lessonInfo teacher face, then the course member for the current
            // teacher uin, then the teacher picture in requestInfo.loginSig. Each step runs only while the url is
            // still empty.
            if (TextUtils.isEmpty(activity.introduceMgr.getIntroduceView().getTeacherHeadUrl())) {
                // The member lookup needs both a member list and a non-empty current teacher uin.
                if (activity.courseMembers != null && !TextUtils.isEmpty(activity.eduSession.getCurrTeacherUin())) {
                    CourseMembers.MemberInfo memberInfo = activity.courseMembers.getMember(activity.eduSession.getCurrTeacherUin());
                    if (memberInfo != null) {
                        LogUtils.d("ClassroomActivity", "mIntroduceMgr.getIntroduceView().setHeadUrl(memberInfo.mHeadPicUrl); = " + memberInfo.headPicUrl);
                        activity.introduceMgr.getIntroduceView().setHeadUrl(memberInfo.headPicUrl);
                    }
                }
            }
            if (TextUtils.isEmpty(activity.introduceMgr.getIntroduceView().getTeacherHeadUrl())) {
                if (activity.requestInfo != null) {
                    LogUtils.d("ClassroomActivity", "mIntroduceMgr.getIntroduceView().setHeadUrl(mClassRoomInfo.mTeacherHeadUrl) = " + activity.requestInfo.loginSig);
                    activity.introduceMgr.getIntroduceView().setHeadUrl(activity.requestInfo.loginSig);
                }
            }
        }
        // The poster is shown whether or not any head url source gave a value.
        activity.introduceMgr.showIntroducePoster(activity.eduSession.getCurrTeacherUin());
    }
}
