/*
 * Asks the activity's note data manager to resume for the activity's course id, with both read
 * when the task runs.
 */
package com.tencent.k12.module.courselesson;

class CourseLessonResumeTask implements Runnable {
    final CourseLessonActivity activity;

    CourseLessonResumeTask(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.noteDataMgr.resume(this.activity.courseId);
    }
}
