/*
 * Loads teacher info for a single-annex timeline: it scans the messages for the time from the end
 * to find the newest one at or before that time, decodes it as a RoomMsg and passes its picture
 * and name to the listener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;

class TeacherInfoSingleLoadTask implements Runnable {
    final TeacherInfoSingleAnnexController controller;
    final long time;

    TeacherInfoSingleLoadTask(TeacherInfoSingleAnnexController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    @Override
    public void run() {
        long time = this.time;
        // 讲师消息处理
        List<PlaybackInfoMgr.PlaybackInfo> playbackInfoMsgList = controller.provider.getTeacherInfoMsgList(this.time);
        if (playbackInfoMsgList == null || playbackInfoMsgList.isEmpty()) {
            return;
        }

        for (int i = playbackInfoMsgList.size() - 1; i >= 0; i--) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoMsgList.get(i);
            // Messages stamped after the time are skipped; with timestamps 2000 and 6000 and time
            // 3000, 2000 is used.
            if (playbackInfo == null || (time - playbackInfo.relativeTimestamp) < 0) {
                continue;
            }

            try {
                PbPlaybackInfo.RoomMsg roomMsg = new PbPlaybackInfo.RoomMsg();
                roomMsg.mergeFrom(playbackInfo.roomData);
                if (controller.listener != null) {
                    controller.listener.onUpdate(roomMsg.teacher_picture.get(), roomMsg.teacher_name.get());
                }
            } catch (Exception e) {
                LogUtils.e(TeacherInfoAnnexController.TAG, e.getMessage());
            }
            // Only the first match is tried; a decode failure does not fall back to older
            // messages.
            break;
        }
    }
}
