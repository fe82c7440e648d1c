/*
 * Start button handler for the WebRTC demo: it logs under the demo's tag and calls startPlay on
 * the activity's player view, as onResume also does.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.util.Log;
import android.view.View;

class StartPlayClickListener implements View.OnClickListener {
    final LEBWebRTCDemoActivity activity;

    StartPlayClickListener(LEBWebRTCDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.v("WebRTCDemoActivity", "mWebRTCView startPlay");
        activity.webRtcView.startPlay();
    }
}
