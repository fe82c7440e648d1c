/*
 * Receives render callbacks from a YUV texture and relays them to the owning GLVideoView. It sends
 * a one-time first-frame notice, then per-frame notices that depend on the view's needRender flag.
 * Reset and flush both flush the view, and size info resizes the texture. Every callback ends by
 * invalidating the view so it redraws.
 */
package com.tencent.edulivesdk.video;

import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.edu.utils.EduLog;

class GLVideoFrameListener implements YUVTexture.GLRenderListener {

    final GLVideoView view;

    GLVideoFrameListener(GLVideoView glVideoView){
        view = glVideoView;
    }

    @Override
    public void onRenderFrame() {
        if (view.renderListener != null) {
            // The first frame is only reported while a render listener is set; clearing the flag
            // before notifying makes it fire once.
            if (view.isFirstFrame) {
                EduLog.i("Room.EduGLVideoView", "onFirstFrame:%s", view.hashCode());
                view.isFirstFrame = false;
                view.renderListener.onFirstFrame(view.videoSrcType);
            }
            if(view.needRender) {
                view.renderListener.onRenderFrame(view.videoSrcType);
            }else{
                EduLog.i("Room.EduGLVideoView", "onRenderFrame:%s but no need render",view.hashCode());
            }
        }
        view.invalidate();
    }

    @Override
    public void onRenderReset() {
        view.flush();
        view.invalidate();
    }

    @Override
    public void onRenderFlush() {
        view.flush();
        view.invalidate();
    }

    @Override
    public void onRenderInfoNotify(int width, int height, int rotate) {
        view.texture.setTextureSize(width, height);
        view.invalidate();
    }
}
