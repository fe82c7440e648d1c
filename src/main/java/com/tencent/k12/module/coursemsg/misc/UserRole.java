package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.module.coursemsg.member.CourseMembers;
import com.tencent.k12.module.coursemsg.member.CourseMemberMgr;

/**
 * Member roles of a course: 2 teacher, 1 assistant, anything else a student. Teachers and
 * assistants are the organisation's users.
 */
public class UserRole {

    public static final int ROLE_STUDENT = 0;
    public static final int ROLE_ASSISTANT = 1;
    public static final int ROLE_TEACHER = 2;

    public static boolean isOrgUser(int role) {
        return role == ROLE_TEACHER || role == ROLE_ASSISTANT;
    }

    /**
     * Looks the uin up in the course's member cache; an unknown member is not an org user.
     */
    public static boolean isOrgUser(int courseId, long uin) {
        CourseMembers.MemberInfo info = CourseMemberMgr.getInstance().getMemberInfo(courseId, String.valueOf(uin));
        return info != null && isOrgUser(info.role);
    }
}
