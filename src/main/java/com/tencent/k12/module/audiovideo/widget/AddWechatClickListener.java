/*
 * Click handler that, once the activity has an add-WeChat center, reports a mid-class contact
 * click and opens WeChat for the teacher held by the AddWechatTeacherInfo singleton.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class AddWechatClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    AddWechatClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the center is null; the center is only checked, and both the
        // report and the jump read the static AddWechatTeacherInfo data.
        if (null != this.activity.addWechatCenter) {
            LiveVodViewReport.PlayerIndex.addWechat("click",
                    "add_assistant_midclass", "contact",
                    AddWechatTeacherInfo.getInstance().getCid(),
                    AddWechatTeacherInfo.getInstance().getLesson_id(),
                    "" + AddWechatTeacherInfo.getInstance().getTeacher_uin());
            AddWechatCenter.jumpWechat(AddWechatTeacherInfo.getInstance());
        }
    }
}
