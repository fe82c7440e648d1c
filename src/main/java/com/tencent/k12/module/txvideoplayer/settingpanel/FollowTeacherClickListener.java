/*
 * Turns a tap on the follow toggle into a collect request for the bar's teacherId, asking for the
 * opposite of the current isFollowed. It reports the click, and FollowTeacherCallback applies the
 * result.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.view.View;

import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class FollowTeacherClickListener implements View.OnClickListener {

    final VideoFunctionBarView barView;

    FollowTeacherClickListener(VideoFunctionBarView barView) {
        this.barView = barView;
    }

    @Override
    public void onClick(View v) {
        // isFollowed is not changed here, so repeated taps before a reply all send the same
        // requested state.
        TeacherCollectionDataMgr.collectTeacher(barView.teacherId, !barView.isFollowed, new FollowTeacherCallback(this));
        LiveVodViewReport.PlayerIndex.clickFollowTeacher();
    }
}
