/*
 * Base for course downloads that keeps course metadata in the extras under the key constants below
 * and builds the request id from the task key and course id. The four-argument constructor also
 * adds the term id to the request id, while the five-argument one adds a file id to the
 * TransferTask instead. Getters read back through getExtra, so unset string values come back as
 * null and an unset lesson id as 0.
 */
package com.tencent.edu.download.task;

import com.tencent.edu.download.DownloadTask;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.transfer.TransferTask;

public abstract class CourseDownloadTask extends DownloadTask {
    public static final String TASK_ID = "task_id";
    public static final String TASK_NAME = "task_name";
    public static final String COURSE_ID = "course_id";
    public static final String TERM_ID = "term_id";
    public static final String VIDEO_DURATION = "video_duration";

    public static final String LESSON_ID = "lesson_id";
    public static final String LESSON = "lesson";
    public static final String CHAPTER_ID = "chapter_id";
    public static final String CHAPTER = "chapter";
	public static final String RELATIVE_LESSON_INDEX = "relative_lesson_index";

    public CourseDownloadTask(DownloadTaskType downloadTaskType, String taskKey, String courseId, String termId) {
        // Request id is taskKey.courseId.termId, e.g. "v1", "100", "200" give "v1.100.200". Only
        // TASK_ID goes into the extras here, so getCourseId and getTermId stay null until
        // setCourseId and setTermId are called.
        super(downloadTaskType, buildFullId(taskKey, courseId, termId), courseId, termId);

        setTaskId(taskKey);
    }

    public CourseDownloadTask(DownloadTaskType downloadTaskType, String taskKey, String courseId, String termId, String fileId) {
        // Leaves the term out of the request id, so "m1" and "100" give "m1.100", and passes
        // fileId on as the fid.
        super(downloadTaskType, buildPairId(taskKey, courseId), courseId, termId, fileId);

        setTaskId(taskKey);
    }

    /**
     * Sets no TASK_ID, so getTaskId depends on extras loaded later through initExtra or putExtra.
     */
    public CourseDownloadTask(String requesetId, TransferTask task) {
        super(requesetId, task);
    }

    private void setTaskId(String taskKey) {
        putExtra(TASK_ID, taskKey);
    }

    public String getTaskId() {
        return getExtra(TASK_ID);
    }

    public String getTermId() {
        return getExtra(TERM_ID);
    }
    
    public void setTermId(String termId){
    	putExtra(TERM_ID, termId);
    }

    public String getTaskName() {
        return getExtra(TASK_NAME);
    }

    public void setTaskName(String name) {
        putExtra(TASK_NAME, name);
    }

    public String getCourseId() {
        return getExtra(COURSE_ID);
    }
    
    public void setCourseId(String courseId) {
        putExtra(COURSE_ID, courseId);
    }
    
    /**
     * Gives 0 when no lesson id was stored or it cannot be read as an int.
     */
    public int getLessonId() {
		return getIntExtra(LESSON_ID, 0);
	}
    
    public String getLessonName() {
		return getExtra(LESSON);
	}
    
    public void setLessonName(String lessonName) {
    	putExtra(LESSON, lessonName);
    }
    
    public void setLessonId(int lessonId) {
		putExtra(LESSON_ID, lessonId);
	}

    private static String buildFullId(String taskKey, String courseId, String term_id) {
        return taskKey + "." + courseId + "." + term_id;
    }

    private static String buildPairId(String taskKey, String courseId) {
        return taskKey + "." + courseId;
    }
}
