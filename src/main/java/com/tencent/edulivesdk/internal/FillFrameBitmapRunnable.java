/*
 * On the handler thread, converts the bitmap into the interval's frame, then starts the periodic
 * fill, so conversion ends before the first send.
 */
package com.tencent.edulivesdk.internal;

import android.graphics.Bitmap;

class FillFrameBitmapRunnable implements Runnable {

    final FillFrameInterval interval;
    final Bitmap bitmap;

    FillFrameBitmapRunnable(FillFrameInterval interval, Bitmap bitmap) {
        this.interval = interval;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        interval.loadBitmap(bitmap);
        interval.scheduleNext();
    }
}
