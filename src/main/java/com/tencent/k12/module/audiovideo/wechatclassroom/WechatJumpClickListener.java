/*
 * Click handler that passes the AddWechatTeacherInfo singleton to AddWechatCenter.jumpWechat, then
 * reports a click with that same singleton's cid, lesson id and teacher uin.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class WechatJumpClickListener implements View.OnClickListener {
    final AddWechatView view;
    WechatJumpClickListener(AddWechatView view) {
        this.view = view;
    }
    @Override
    public void onClick(View view) {
        AddWechatCenter.jumpWechat(AddWechatTeacherInfo.getInstance());

        LiveVodViewReport.PlayerIndex.addWechat("click", "add_assistant_midclass_chatarea_big", "",
                AddWechatTeacherInfo.getInstance().getCid(),
                AddWechatTeacherInfo.getInstance().getLesson_id(),
                AddWechatTeacherInfo.getInstance().getTeacher_uin() + "");
    }
}
