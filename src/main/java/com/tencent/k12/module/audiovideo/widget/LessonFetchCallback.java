/*
 * Callback for a single-lesson fetch. On success it may show the sign-up image, stores the lesson
 * on the activity, updates the note button and function bar, and then fetches intro info again.
 * Any other error code leaves the activity unchanged.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

class LessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final ClassroomActivity activity;

    LessonFetchCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo lessonInfo, int fromType) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // The sign-up image is only made visible here and is never hidden by this callback.
            if (this.activity.needShowSignUp(lessonInfo)) {
                this.activity.signUpImg.setVisibility(View.VISIBLE);
            }
            this.activity.lessonInfo = lessonInfo;
            // The note control changes only for signed lessons that have a stream or PPT. It hides
            // only while the exam view is up.
            if ((this.activity.hasStream || this.activity.pptShown) && lessonInfo.uint32_is_signed.get() == 1) {
                // A null exam controller counts as no exam view shown.
                if (this.activity.examController == null || !this.activity.examController.hasShowExamView()) {
                    this.activity.noteControl.showNoteButton();
                } else {
                    this.activity.noteControl.hideNoteButton();
                }
            }
            // The function bar is optional and is skipped when null.
            if (this.activity.functionBarView != null) {
                this.activity.functionBarView.setLessonInfo(lessonInfo, true);
            }
            this.activity.randomFetchIntroInfo();
        }
    }
}
