/*
 * Click listener on a lesson rating view that records the comment click, reports it and opens the
 * Flutter course comment page.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;

/**
 * 查看评论内容
 */
class RatingCommentClickListener implements View.OnClickListener {

    final CourseLessonRatingView ratingView;

    RatingCommentClickListener(CourseLessonRatingView courseLessonRatingView) {
        this.ratingView = courseLessonRatingView;
    }

    @Override
    public void onClick(View view) {
        // Without lesson info there is nothing to mark or report, so the click is ignored.
        if (this.ratingView.lessonInfo == null) {
            return;
        }
        // Stores a per-lesson flag marking that this lesson's comment entry was clicked; for
        // example, lesson 1001 uses the key lesson_item_review_click_1001.
        UserDB.writeUserValueAsync(null, "lesson_item_review_click_" + this.ratingView.lessonInfo.uint64_lesson_id.get(), "true");
        StudyReoprtMgr.getInstance().reportClickComment(this.ratingView.lessonInfo.uint32_course_id.get(), this.ratingView.lessonInfo.uint32_term_id.get(), this.ratingView.lessonInfo.uint64_lesson_id.get());
        // Re-applies the same lesson info so the view redraws its state.
        this.ratingView.setLessonInfo(this.ratingView.lessonInfo);
        LocalUri.openPage("flutter?route=%s", "coursecomment");
        // Sends "1" when the lesson score is negative and "2" otherwise.
        Report.reportk12("coursetask_list_go_comment", "syllabus", "click", -1, "go_comment", this.ratingView.lessonInfo.int32_lesson_score.get() < 0 ? "1" : "2", null, this.ratingView.lessonInfo.uint32_course_id.get(), this.ratingView.lessonInfo.uint32_term_id.get(), this.ratingView.lessonInfo.msg_live_task.uint64_task_id.get(), 0L, this.ratingView.lessonInfo.uint64_teacher_id.get(), 0);
    }
}
