/*
 * Adapts a take-photo completion into a snapshot callback, passing the captured bitmap straight to
 * the listener given at construction.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;

import com.tencent.liteav.basic.opengl.TakePhotoListener;

class SnapshotPhotoListener implements TakePhotoListener {
    final TXRecordCommon.ITXSnapshotListener listener;
    final TXUGCRecord record;
    
    SnapshotPhotoListener(final TXUGCRecord record, final TXRecordCommon.ITXSnapshotListener listener) {
        this.record = record;
        this.listener = listener;
    }
    
    @Override
    public void onTakePhotoComplete(final Bitmap bitmap) {
        // Unlike the record tasks, no null check is made on the listener.
        this.listener.onSnapshot(bitmap);
    }
}
