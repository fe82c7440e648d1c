/*
 * Sends a snapshot result to every registered capture listener. A null bitmap reports a failure
 * with a fixed message to each listener, and any other bitmap is passed as the same instance to
 * all of them. With no listeners registered, the result is dropped.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.graphics.Bitmap;

import com.tencent.edu.arm.player.ISnapshotListener;
import com.tencent.edu.eduvodsdk.player.OnCaptureImageListener;

class SnapshotDispatcher implements ISnapshotListener {
    final ARMQCloudVodPlayer player;

    SnapshotDispatcher(ARMQCloudVodPlayer player) {
        this.player = player;
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        if (bitmap == null) {
            for (OnCaptureImageListener eachListener : player.captureImageListeners) {
                eachListener.onCaptureImageFailed("截图失败!");
            }
        } else {
            for (OnCaptureImageListener eachListener : player.captureImageListeners) {
                eachListener.onCaptureImageSucceed(bitmap);
            }
        }
    }
}
