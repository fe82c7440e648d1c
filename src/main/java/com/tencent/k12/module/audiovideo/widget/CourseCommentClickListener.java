/*
 * Opens the course-comment Flutter page for the current lesson after handing the term, lesson and
 * teacher ids to FlutterCommentMgr.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.courselesson.FlutterCommentMgr;

class CourseCommentClickListener implements View.OnClickListener {
    final AVVideoView videoView;

    CourseCommentClickListener(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void onClick(View view) {
        // Both the session and the teacher uin must be present, or the click is only logged and
        // dropped. The result of getRequestInfo() itself is not checked.
        if (this.videoView.session == null || this.videoView.session.getCurrTeacherUin() == null) {
            LogUtils.e("EduLive.AVVideoView", "mSession or teacher id is null");
            return;
        }
        EduSession.RequestInfo requestInfo = this.videoView.session.getRequestInfo();
        // The ids go onto the shared manager singleton before the page is opened.
        FlutterCommentMgr.getInstance().setParams(requestInfo.termId, requestInfo.lessonId, this.videoView.session.getCurrTeacherUin());
        LocalUri.openPage("flutter?route=%s", "coursecomment");
    }
}
