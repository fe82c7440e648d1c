/*
 * Handles a tap on the add-teacher button in the course details view by opening the chat for the
 * view's teacherInfo and then sending a click report.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class CourseDetailsAddWechatClickListener implements View.OnClickListener {
    final CourseDetailsInfoView infoView;

    CourseDetailsAddWechatClickListener(CourseDetailsInfoView courseDetailsInfoView) {
        this.infoView = courseDetailsInfoView;
    }

    @Override
    public void onClick(View view) {
        // Opens the chat first, then reports the click, passing the teacher uin in its string
        // form.
        AddWechatCenter.jumpWechat(this.infoView.teacherInfo);
        // The cid, lesson id and teacher uin in the report come from the AddWechatTeacherInfo
        // singleton, not from infoView.teacherInfo, so the report reflects whatever the singleton
        // holds when the tap happens.
        LiveVodViewReport.PlayerIndex.addWechat("click", "add_assistant_beforeclass", "concat", AddWechatTeacherInfo.getInstance().getCid(), AddWechatTeacherInfo.getInstance().getLesson_id(), AddWechatTeacherInfo.getInstance().getTeacher_uin() + "");
    }
}
