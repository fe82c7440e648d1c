/*
 * Snapshot button handler for the WebRTC demo: it asks the player view for a snapshot, with a new
 * SnapshotCallback on each click receiving the result.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.view.View;

/**
 * 截图.
 */
class SnapshotClickListener implements View.OnClickListener {
    final LEBWebRTCDemoActivity activity;

    SnapshotClickListener(LEBWebRTCDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webRtcView.snapshot(new SnapshotCallback(this));
    }
}
