package com.tencent.k12.module.download;

import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lesson's entry in the saved download list, holding its download items. It is serialized, so
 * serialVersionUID and the fields must stay compatible.
 */
public class DownloadMgr$DownloadLessonItem implements Serializable {
    static final long serialVersionUID = 8600212149829831953L;
    public int courseID = 0;
    public int termID = 0;
    public String courseName;
    public long teacherID = 0;
    public String teacherName;
    public long startTime = 0; //课节开始时间
    public long endTime = 0;   //课节结束时间
    public int color = 0;
    public int courseType;
    public String mResolutionType = null; // 分辨率类型
    public List<DownloadMgr$DownloadLessonItem$DownloadItem> taskList = new ArrayList<DownloadMgr$DownloadLessonItem$DownloadItem>();

    /**
     * Copies course and lesson fields from a lesson record. info must not be null.
     */
    public void assignFrom(PbLessonInfo.LessonInfo info) {
        this.courseID = info.uint32_course_id.get();
        this.termID = info.uint32_term_id.get();
        this.courseName = info.string_course_name.get();
        this.teacherID = info.uint64_teacher_id.get();
        this.teacherName = info.string_teacher_name.get();
        this.startTime = info.uint64_lesson_bgtime.get();
        this.endTime = info.uint64_lesson_endtime.get();
        this.color = info.uint32_show_color.get();
        this.courseType = info.uint32_course_type.get();
    }

    /**
     * Course-level fields come from courseTask. Only the lesson start and end times come from
     * taskInfo.
     */
    public void assignFrom(PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask courseTask, PbCourseTaskInfo.UserUnfinishTaskListRsp.CourseTask.TaskInfo taskInfo) {
        this.courseID = courseTask.uint32_course_id.get();
        this.termID = courseTask.uint32_term_id.get();
        this.courseName = courseTask.string_course_name.get();
        this.teacherID = courseTask.uint64_teacher_id.get();
        this.teacherName = courseTask.string_teacher_name.get();
        this.startTime = taskInfo.uint64_lesson_bgtime.get();
        this.endTime = taskInfo.uint64_lesson_endtime.get();
        this.color = courseTask.uint32_show_color.get();
        this.courseType = courseTask.uint32_course_type.get();
    }

    /**
     * Sum of each item's current download offset. An empty list gives 0.
     */
    public long getDownloadedSize(){
        long downloadedSize = 0;
        for(DownloadMgr$DownloadLessonItem$DownloadItem item : taskList)
            downloadedSize += item._nProgress;
        return downloadedSize;
    }

    /**
     * Shallow copy: changes to the returned list do not affect taskList, but the items themselves
     * are shared.
     */
    public List<DownloadMgr$DownloadLessonItem$DownloadItem> copyTaskList()
    {
        List<DownloadMgr$DownloadLessonItem$DownloadItem> list = new ArrayList<DownloadMgr$DownloadLessonItem$DownloadItem>();
        list.addAll(taskList);
        return list;
    }

}
