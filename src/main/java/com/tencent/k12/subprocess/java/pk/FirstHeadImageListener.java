/*
 * Turns each received NV21 frame into a bitmap, using the delegate's self width and height and the
 * flag true, and gives it to the self head view.
 */
package com.tencent.k12.subprocess.java.pk;

import android.graphics.Bitmap;

class FirstHeadImageListener implements PkVideoDataReceiver.PkDataReceiveListener {
    final PkHeadViewDelegate delegate;

    FirstHeadImageListener(PkHeadViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDataReceive(byte[] data) {
        Bitmap bitmap = delegate.convertNv21ToBitmap(data, delegate.selfWidth, delegate.selfHeight, true);

        // The frame is converted before this check, so frames that arrive before the view exists
        // are converted but not shown.
        if (delegate.selfHeadView != null) {
            delegate.selfHeadView.setHeadImage(bitmap);
        }
    }
}
