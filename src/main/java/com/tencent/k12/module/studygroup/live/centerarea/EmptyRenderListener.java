/*
 * Video frame render listener whose first-frame and per-frame callbacks do nothing; it keeps a
 * controller reference but never reads it.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.edulivesdk.adapt.IEduLive;

class EmptyRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final SGLiveMainViewController controller;

    EmptyRenderListener(SGLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onFirstFrame(int index) {

    }

    @Override
    public void onRenderFrame(int index) {

    }
}
