/*
 * UI-thread task that puts a captured face frame into the activity's preview image, skipping it
 * while that view is null.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final FrameCaptureListener listener;

    SetBitmapRunnable(FrameCaptureListener captureListener, Bitmap bitmap) {
        this.listener = captureListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (null != this.listener.activity.facePreviewImg) {
            this.listener.activity.facePreviewImg.setImageBitmap(this.bitmap);
        }
    }
}
