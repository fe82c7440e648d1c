/*
 * Receives the bitmap from a WebRTC snapshot request and only logs it under the demo's tag; the
 * bitmap is neither displayed nor saved here.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.xbright.lebwebrtcsdk.LEBSnapshotListener;

/**
 * 截图回调.
 */
class SnapshotCallback implements LEBSnapshotListener {
    final SnapshotClickListener clickListener;

    SnapshotCallback(SnapshotClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        Log.v("WebRTCDemoActivity", "mWebRTCView onSnapshot:" + bitmap);
    }
}
