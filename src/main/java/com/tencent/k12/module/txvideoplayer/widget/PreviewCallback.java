/*
 * Receives frame preview results from ARMVideoFramePreview. On success, the encoded image bytes go
 * to a PreviewShowRunnable posted to the UI thread, so the preview view is changed there. On
 * failure it only logs.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.arm.player.ARMVideoFramePreview;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.core.ThreadMgr;

class PreviewCallback implements ARMVideoFramePreview.Callback {
    final PlayerGestureController controller;

    PreviewCallback(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(byte[] data) {
        PreviewShowRunnable previewShowRunnable = new PreviewShowRunnable(this, data);
        ThreadMgr.postToUIThread(previewShowRunnable);
    }

    @Override
    public void onFailure() {
        EduLog.d("TXVMediaPlayer-PlayerGestureController", "preview onFailure");
    }
}
