package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.coursemsg.member.CourseMembers;

/**
 * 成员信息更新观察者
 */
class MemberInfoChangeObserver extends CourseMembers.OnMemberInfoChangeListener {
    final ClassroomMsgSession session;

    MemberInfoChangeObserver(ClassroomMsgSession session, EventObserverHost host) {
        super(host);
        this.session = session;
    }

    /**
     * On every member info update, stores getMemberRole of courseId into roleId on the same request info
     * object.
     */
    @Override
    public void onMemberInfoUpdate() {
        session.infoHolder.getRequestInfo().roleId = session.getMemberRole(session.infoHolder.getRequestInfo().courseId);
    }

    @Override
    public void onCurTeacherChanged() {

    }

    @Override
    public void onMemberNumChange() {

    }

}
