/*
 * Turns each received NV21 frame into a bitmap, using the delegate's other-side width and height
 * and the flag false, and gives it to the other head view.
 */
package com.tencent.k12.subprocess.java.pk;

import android.graphics.Bitmap;

class SecondHeadImageListener implements PkVideoDataReceiver.PkDataReceiveListener {
    final PkHeadViewDelegate delegate;

    SecondHeadImageListener(PkHeadViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDataReceive(byte[] data) {
        Bitmap bitmap = delegate.convertNv21ToBitmap(data, delegate.otherWidth, delegate.otherHeight, false);

        // otherHeadView is read for each frame, so frames that arrive while it is null are
        // converted but dropped.
        if (delegate.otherHeadView != null) {
            delegate.otherHeadView.setHeadImage(bitmap);
        }
    }
}
