/*
 * Forwards teacher info updates to the activity's playback PiP controller. If that controller
 * doesn't exist yet, the update is logged and dropped, not kept for later.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInfoAnnexController;

class TeacherInfoListener implements TeacherInfoAnnexController.ITeacherInfoListener {
    final TXVideoPlayerLiveActivity activity;

    TeacherInfoListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(String teacherObj, String teacherLink) {
        if (activity.playbackPIPController == null) {
            LogUtils.i("TXVideoPlayerLiveActivity", "mPlaybackPIPController is null");
            return;
        }
        activity.playbackPIPController.setTeacherInfo(teacherObj, teacherLink);
    }
}
