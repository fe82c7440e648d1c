package com.tencent.k12.module.txvideoplayer.classlive.teacherinfo;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;

/**
 * Fetches messages for the requested time, checks that the controller's latest time is still in
 * the same annex body, then scans from the end for the newest message whose relative timestamp is
 * not after that time. It decodes that message as a RoomMsg and posts its picture and name to the
 * UI thread; if none matches or decoding fails, it posts nulls.
 */
class TeacherInfoMultiLoadTask implements Runnable {
    final TeacherInfoMultiAnnexController controller;
    final long time;

    TeacherInfoMultiLoadTask(TeacherInfoMultiAnnexController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    @Override
    public void run() {
        List<PlaybackInfoMgr.PlaybackInfo> playbackInfoMsgList = controller.provider.getTeacherInfoMsgList(time);
        // A missing or empty list posts nothing, so the previous info stays.
        if (playbackInfoMsgList == null || playbackInfoMsgList.isEmpty()) {
            return;
        }
        if (!((MultiAnnexProvider) controller.provider).inSameAnnexBody(controller.currentTime)) {
            controller.postTeacherInfo(null, null);
            return;
        }
        // Uses the controller's latest time instead of the requested one, so a newer tick decides
        // which message applies.
        long time = controller.currentTime;
        int index = playbackInfoMsgList.size() - 1;
        boolean flag = false;
        while (index >= 0) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = playbackInfoMsgList.get(index);
            // Example: timestamps 1000, 4000 and 9000 with time 5000 skip 9000 and pick 4000.
            if (playbackInfo == null || (time - playbackInfo.relativeTimestamp) < 0) {
                index--;
            } else {
                try {
                    PbPlaybackInfo.RoomMsg roomMsg = new PbPlaybackInfo.RoomMsg();
                    roomMsg.mergeFrom(playbackInfo.roomData);
                    // 判空注意
                    if (controller.listener != null) {
                        flag = true;
                        controller.postTeacherInfo(roomMsg.teacher_picture.get(), roomMsg.teacher_name.get());
                    }
                } catch (Exception e) {
                    LogUtils.e(TeacherInfoAnnexController.TAG, e.getMessage());
                }
                // Stops after the first match even if decoding failed, leaving flag false so nulls
                // are posted.
                break;
            }
        }
        if (!flag && controller.listener != null) {
            controller.postTeacherInfo(null, null);
        }
    }
}
