/*
 * Pause button handler for the WebRTC demo: it logs under the demo's tag and pauses the activity's
 * player view; the start button or onResume resumes it.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.util.Log;
import android.view.View;

/**
 * 暂停播放
 */
class PausePlayClickListener implements View.OnClickListener {
    final LEBWebRTCDemoActivity activity;

    PausePlayClickListener(LEBWebRTCDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.v("WebRTCDemoActivity", "mWebRTCView pausePlay");
        activity.webRtcView.pausePlay();
    }
}
