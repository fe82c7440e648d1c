/*
 * Receives preview frames of the main video and hands their aspect ratio to AspectRatioUpdater on
 * the UI thread. It passes itself as the callback so that it can be registered again later.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.core.ThreadMgr;

class VideoFrameCallback implements IVideoCtrl.IVideoPreviewCallback {
    final ClassroomActivity activity;

    VideoFrameCallback(ClassroomActivity classroomActivity) {
        this.activity = classroomActivity;
    }

    @Override
    public void onFrameReceive(IVideoCtrl.VideoFrame frame) {
        // Widening to double avoids integer division: 1280 by 720 gives about 1.778 rather than 1.
        // A zero height gives infinity or NaN instead of throwing.
        double width = frame.width;
        double height = frame.height;
        double rate = width / height;
        EduLog.i("AVHorizontalLayout", "frame.w:" + frame.width + ",h:" + frame.height + ",rate:" + rate + ",srcType:" + this.activity.eduSession.getMainVideoSrcType());
        ThreadMgr.postToUIThread(new AspectRatioUpdater(this, rate, this));
    }
}
