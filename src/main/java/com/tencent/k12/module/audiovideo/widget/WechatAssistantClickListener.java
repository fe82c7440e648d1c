/*
 * Click listener for the small add-assistant entry in the chat area. It opens the WeChat jump
 * through addWechatCenter when that is present, then reports the click with the course, lesson and
 * teacher ids from AddWechatTeacherInfo.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class WechatAssistantClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    WechatAssistantClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.addWechatCenter != null) {
            this.activity.addWechatCenter.jumpWechat(AddWechatTeacherInfo.getInstance());
        }
        // The report is sent even when addWechatCenter is null. The teacher uin becomes a string
        // by concatenation with an empty string.
        LiveVodViewReport.PlayerIndex.addWechat("click", "add_assistant_midclass_chatarea_small", "", AddWechatTeacherInfo.getInstance().getCid(), AddWechatTeacherInfo.getInstance().getLesson_id(), "" + AddWechatTeacherInfo.getInstance().getTeacher_uin());
    }
}
