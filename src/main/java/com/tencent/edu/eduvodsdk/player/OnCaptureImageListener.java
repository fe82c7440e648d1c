/*
 * Outcome of a frame capture: a Bitmap, or a reason string.
 */
package com.tencent.edu.eduvodsdk.player;

import android.graphics.Bitmap;

public interface OnCaptureImageListener {
    void onCaptureImageSucceed(Bitmap bitmap);

    void onCaptureImageFailed(String reason);
}
