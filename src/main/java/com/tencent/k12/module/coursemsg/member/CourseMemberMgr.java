/*
 * App-level registry that keeps one CourseMembers per course id. An entry is created lazily on
 * first request and dropped either on demand or when the manager terminates.
 */
package com.tencent.k12.module.coursemsg.member;

import com.tencent.k12.common.core.AppMgrBase;

import java.util.HashMap;

public class CourseMemberMgr extends AppMgrBase {
    private HashMap<Integer,CourseMembers> courseMembersMap;

    /**
     * The instance is resolved through the app core, so all callers share one registry.
     */
    public static CourseMemberMgr getInstance() {
        return getAppCore().getAppMgr(CourseMemberMgr.class);
    }

    public CourseMemberMgr() {
        courseMembersMap = new HashMap<>();
    }

    @Override
    protected void onTerminate() {
        courseMembersMap.clear();
    }
    /**
     * Returns null when the course was never requested through getCourseMember or has been
     * cleared. Unlike getCourseMember, it never creates an entry.
     */
    public CourseMembers.MemberInfo getMemberInfo(int courseId,String uin){
        CourseMembers courseMembers = courseMembersMap.get(courseId);
        return courseMembers==null?null:  courseMembers.getMember(uin);
    }

    /**
     * Creates and stores an empty CourseMembers on first use, so a later call with the same id
     * returns the same object.
     */
    public CourseMembers getCourseMember(int course_id){
        CourseMembers courseMembers = courseMembersMap.get(course_id);
        if (courseMembers == null){
            courseMembers = new CourseMembers(course_id);
            courseMembersMap.put(course_id,courseMembers);
        }
        return courseMembers;
    }

    public void clearCourseMember(int course_id){
        courseMembersMap.remove(course_id);
    }
}
