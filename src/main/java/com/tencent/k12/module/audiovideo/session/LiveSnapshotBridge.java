/*
 * Adapts ILiveSnapshotListener to an EduSession.OnShotCutListener: each snapshot bitmap from the
 * live RTC layer goes unchanged to the listener given at construction.
 */
package com.tencent.k12.module.audiovideo.session;

import android.graphics.Bitmap;

import com.tencent.k12.module.audiovideo.qwebrtc.ILiveSnapshotListener;

class LiveSnapshotBridge implements ILiveSnapshotListener {
    LiveSnapshotBridge(EduSession session, EduSession.OnShotCutListener listener) {
        this.session = session;
        this.listener = listener;
    }
    @Override
    public void onSnapshot(Bitmap bitmap) {
        listener.onShotCut(bitmap);
    }
    EduSession session;
    EduSession.OnShotCutListener listener;
}
