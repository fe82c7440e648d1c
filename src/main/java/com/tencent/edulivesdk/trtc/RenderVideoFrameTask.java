/*
 * Delivers one video frame to the preview listeners as a Runnable. Frames from the local user go
 * to the local preview listener, and all others go to the remote one. After that, the video view
 * manager, if present, gets the frame's timestamp through EduLiveManager and a render notice keyed
 * by user id and Edu stream type.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.trtc.TRTCCloudDef;

class RenderVideoFrameTask implements Runnable {
    final TRTCContext trtcContext;
    final int videoType;
    final String userId;
    final TRTCCloudDef.TRTCVideoFrame frame;

    RenderVideoFrameTask(TRTCContext trtcContext, int videoType, String userId, TRTCCloudDef.TRTCVideoFrame frame) {
        this.trtcContext = trtcContext;
        this.videoType = videoType;
        this.userId = userId;
        this.frame = frame;
    }

    @Override
    public void run() {
        int eduStreamType = TRtcUtil.changeTRtcVideoType2Edu(videoType);
        // A null userId counts as local, and so does one equal to the configured uin. For example,
        // a null id reaches the local listener under liveConfig.getUin(), not under null.
        if (userId == null || TextUtils.equals(userId, trtcContext.liveConfig.getUin())) {
            if (trtcContext.localPreviewListener != null) {
                trtcContext.localPreviewListener.onRenderVideoFrame(trtcContext.liveConfig.getUin(), videoType, frame);
            }
        } else {
            if (trtcContext.videoPreviewListener != null) {
                trtcContext.videoPreviewListener.onRenderVideoFrame(userId, videoType, frame);
            }
        }

        if (trtcContext.videoViewMgr != null) {
            EduLiveManager.getInstance().setTimestamp(frame.h);
            // A null userId is replaced here by trtcContext.getUin(), while a non-null id, local
            // or remote, is passed as given.
            if (userId == null) {
                trtcContext.videoViewMgr.onRenderFrame(trtcContext.getUin(), eduStreamType);
            } else {
                trtcContext.videoViewMgr.onRenderFrame(userId, eduStreamType);
            }
        } else {
            EduLog.w("EduLive.TRtcContext", "onRenderVideoFrame : mTRtcVideoViewMgr is null");
        }
    }
}
