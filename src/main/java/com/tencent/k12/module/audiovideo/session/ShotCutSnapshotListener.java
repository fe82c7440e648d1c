/*
 * Adapts the video controller's snapshot-complete callback to EduSession's OnShotCutListener,
 * passing each finished bitmap unchanged to the listener given at construction.
 */
package com.tencent.k12.module.audiovideo.session;

import android.graphics.Bitmap;

import com.tencent.edulivesdk.adapt.IVideoCtrl;

class ShotCutSnapshotListener implements IVideoCtrl.SnapshotListener {
    ShotCutSnapshotListener(EduSession session, EduSession.OnShotCutListener listener) {
        this.session = session;
        this.listener = listener;
    }
    @Override
    public void onSnapshotComplete(Bitmap bitmap) {
        listener.onShotCut(bitmap);
    }
    EduSession session;
    EduSession.OnShotCutListener listener;
}
