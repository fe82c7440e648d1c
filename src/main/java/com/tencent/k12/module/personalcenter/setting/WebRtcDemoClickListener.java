/*
 * Opens the WebRTC demo screen through its static start helper, passing the clicked view's context
 * and a fixed stream address.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.module.personalcenter.setting.qwebrtc.LEBWebRTCDemoActivity;

class WebRtcDemoClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    WebRtcDemoClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address is two string literals joined into one value at this call.
        LEBWebRTCDemoActivity.start(view.getContext(), "webrtc://6721.liveplay.myqcloud" +
                ".com/live/6721_d71956d9cc93e4a467b11e06fdaf039a");
    }
}
