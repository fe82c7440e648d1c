/*
 * Passes a finished TRTC snapshot bitmap straight to the edu-side snapshot listener, which is
 * called without a null check and so must be non-null.
 */
package com.tencent.edulivesdk.trtc;

import android.graphics.Bitmap;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.trtc.TRTCCloudListener;

class SnapshotListenerAdapter implements TRTCCloudListener.TRTCSnapshotListener {
    final TRTCContext trtcContext;
    final IVideoCtrl.SnapshotListener listener;

    SnapshotListenerAdapter(TRTCContext trtcContext, IVideoCtrl.SnapshotListener listener) {
        this.trtcContext = trtcContext;
        this.listener = listener;
    }

    @Override
    public void onSnapshotComplete(Bitmap bitmap) {
        listener.onSnapshotComplete(bitmap);
    }
}
