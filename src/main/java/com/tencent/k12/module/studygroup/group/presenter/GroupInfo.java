/*
 * Value object for one study group in a lesson: course and lesson ids, live room id and name,
 * group index and member list, plus a lookup of a member by uin. The fields are public and are
 * rewritten in place by QueryStudentListener after a user-list refetch.
 */
package com.tencent.k12.module.studygroup.group.presenter;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;

public class GroupInfo {
    public int courseId;
    public int lessonId;

    public int roomId;
    public int index;
    public ArrayList< SGStudent> students;
    public String roomName;
    public GroupInfo(int courseId, int lessonId, int roomId, String roomName, int index, ArrayList< SGStudent> students)
    {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.roomId = roomId;
        this.index = index;
        this.students = students;
        this.roomName = roomName;
    }

    /**
     * Linear search that compares uin with each student's numeric uin rendered as decimal text, so
     * "00123" does not match 123. An empty uin or an empty list returns null before searching.
     */
    public SGStudent findStudentByUin(String uin){
        if(TextUtils.isEmpty(uin)){
            LogUtils.e("GroupInfo", "findStudentByUin uin is empty");
            return null;
        }

        if(students==null || students.isEmpty()){
            LogUtils.e("GroupInfo", "findStudentByUin sgStudents is empty");
            return null;
        }

        for(int i=0; i<students.size(); i++){
            if(uin.equals(String.valueOf(students.get(i).getUin()))){
                return students.get(i);
            }
        }

        LogUtils.e("GroupInfo", "findStudentByUin not found %s", students);
        return null;
    }
}
