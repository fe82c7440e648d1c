/*
 * On a current-teacher change, lets the base listener run first. It then looks the new teacher up
 * among the activity's course members and passes their nickname and head picture URL to the PIP
 * controller. Nothing is updated when the member list is missing, the teacher uin is empty, or the
 * uin has no member entry.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.coursemsg.member.CourseMembers;

class TeacherChangeListener extends CourseMembers.CurTeacherChangeListener {

    final ClassroomActivity activity;

    TeacherChangeListener(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onCurTeacherChanged() {
        super.onCurTeacherChanged();

        // Expects the activity's session to be set, since it is read before any check.
        EduLog.i("ClassroomActivity", "onCurTeacherChanged:" + activity.eduSession.getCurrTeacherUin());

        if (null == activity.courseMembers || TextUtils.isEmpty(activity.eduSession.getCurrTeacherUin())) {
            return;
        }

        CourseMembers.MemberInfo memberInfo = activity.courseMembers.getMember(activity.eduSession.getCurrTeacherUin());

        if (null != memberInfo) {
            EduLog.i("ClassroomActivity", "update teacher info:nickName:" + memberInfo.nickName + ",url:" + memberInfo.headPicUrl);
            activity.pipController.setTeacherInfo(memberInfo.nickName, memberInfo.headPicUrl);
        }
    }
}
