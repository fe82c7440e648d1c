/*
 * Render listener whose first-frame and per-frame callbacks do nothing. The controller reference
 * it holds is not read in this class.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.edulivesdk.adapt.IEduLive;

class OSNoopRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final OSLiveMainViewController controller;

    OSNoopRenderListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onFirstFrame(int param) {

    }

    @Override
    public void onRenderFrame(int param) {

    }
}
