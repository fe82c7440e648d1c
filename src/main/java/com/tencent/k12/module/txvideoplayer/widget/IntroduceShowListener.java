/*
 * Runs when the playback introduce is triggered. It requests the lesson's introduce info, whose
 * result arrives at the activity's introduceFetchListener, and fills the introduce view with the
 * user's nickname and the lesson's teacher and course. It then shows the view with the
 * teacher_invite/replay extra info. The request is sent only when both the annex controller and
 * lessonInfo exist.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceRequester;
import com.tencent.k12.module.txvideoplayer.classlive.introduce.IntroduceAnnexController;

class IntroduceShowListener implements IntroduceAnnexController.IntroducePlayBakListener {
    final TXVideoPlayerLiveActivity activity;

    IntroduceShowListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntroduceShow() {
        if (activity.introduceAnnexController != null && activity.lessonInfo != null) {
            // The 64-bit lesson id is converted to an int through String.valueOf and
            // Integer.parseInt. An id above Integer.MAX_VALUE makes parseInt throw
            // NumberFormatException.
            new LiveIntroduceRequester().fetchIntroduceInfo(activity.lessonInfo.uint32_term_id.get(),
                    Integer.parseInt(String.valueOf(activity.lessonInfo.uint64_lesson_id.get())), activity.introduceFetchListener);
        }


        if (activity.introduceView != null) {
            if (activity.lessonInfo != null) {
                activity.introduceView.setCourseId(activity.lessonInfo.uint32_course_id.get());
            }

            // The setters chain, each returning the view, and they read lessonInfo directly.
            activity.introduceView.setNickName(AccountMgr.getInstance().getLatestLoginAccountName())
                    .setTeacherNameTxt(activity.lessonInfo.string_teacher_name.get())
                    .setCourseName(activity.lessonInfo.string_course_name.get())
                    .setHeadUrl(activity.lessonInfo.string_teacher_face.get());
            activity.introduceView.setVisibility(View.VISIBLE);

            activity.introduceView.setExtInfo("teacher_invite", "replay");

        }
    }
}
