/*
 * Preview callback that LiveScreenShots.takeShotCut registers for one source id and type. On each
 * frame, unless the SDK reports a TRTC live, it first posts a task that unregisters it on the UI
 * thread. If a shot is pending, it then clears the pending flag and posts the frame to a sub
 * thread for handleFrame, or shows a failure toast when the frame is null.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;

class PreviewFrameCallback implements IVideoCtrl.IVideoPreviewCallback {
    final LiveScreenShots shots;
    final String sourceId;
    final int sourceType;

    PreviewFrameCallback(LiveScreenShots shots, String sourceId, int sourceType) {
        this.shots = shots;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public void onFrameReceive(IVideoCtrl.VideoFrame videoFrame) {
        // Under TRTC the callback stays registered, and later frames return early at the waiting
        // check below.
        if (!EduLiveManager.getInstance().isTRTCLive()) {
            // 清除VideoPreview
            ThreadMgr.postToUIThread(new ClearPreviewCallbackTask(this));
        }
        // 如果不是等待模式，直接退出
        if (!shots.isWaitingForFrame) {
            return;
        }
        // Cleared before the frame is posted, so frames that arrive while the first one is being
        // encoded are ignored.
        shots.isWaitingForFrame = false;
        if (videoFrame == null) {
            MiscUtils.showToast("无法获取图片，笔记记录失败");
            return;
        }
        ThreadMgr.postToSubThread(new HandleFrameTask(this, videoFrame));

    }
}
