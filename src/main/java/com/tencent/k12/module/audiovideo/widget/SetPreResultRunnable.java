/*
 * UI-thread task that shows face pre-check texts in the activity's views and stamps the time of
 * display.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.text.TextUtils;

class SetPreResultRunnable implements Runnable {
    final String noResultText;
    final String farCloseText;
    final FrameCaptureListener listener;

    SetPreResultRunnable(FrameCaptureListener captureListener, String noResultText, String farCloseText) {
        this.listener = captureListener;
        this.noResultText = noResultText;
        this.farCloseText = farCloseText;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null or empty text leaves the view's old text in place, so an empty update never
        // clears it.
        if ((null != this.listener.activity.faceNoResultText) && (!TextUtils.isEmpty(this.noResultText))) {
            this.listener.activity.faceNoResultText.setText(this.noResultText);
        }
        if ((null != this.listener.activity.faceFarCloseText) && (!TextUtils.isEmpty(this.farCloseText))) {
            this.listener.activity.faceFarCloseText.setText(this.farCloseText);
        }
        // The time is read here on the UI thread, in milliseconds, not taken from the capture
        // callback.
        if (null != this.listener.activity.faceTimeText) {
            this.listener.activity.faceTimeText.setText("时间戳: " + System.currentTimeMillis());
        }
    }
}
