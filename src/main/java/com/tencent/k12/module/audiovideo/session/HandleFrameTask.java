/*
 * Runnable that passes one captured video frame to the owning LiveScreenShots' handleFrame;
 * PreviewFrameCallback posts it to a sub thread, so the encoding work runs there.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edulivesdk.adapt.IVideoCtrl;

class HandleFrameTask implements Runnable{
    final PreviewFrameCallback parent;
    final IVideoCtrl.VideoFrame frame;
    HandleFrameTask(PreviewFrameCallback parent, IVideoCtrl.VideoFrame frame){
        this.parent = parent;
        this.frame = frame;
    }
    @Override
    public void run() {
        parent.shots.handleFrame(frame);
    }
}
