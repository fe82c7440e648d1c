package com.tencent.ugc;

import android.graphics.Bitmap;

import com.tencent.liteav.basic.opengl.TakePhotoListener;

class TXUGCRecord$11 implements TakePhotoListener {
    final TXRecordCommon.ITXSnapshotListener listener;
    final TXUGCRecord this$0;
    
    TXUGCRecord$11(final TXUGCRecord this$0, final TXRecordCommon.ITXSnapshotListener listener) {
        this.this$0 = this$0;
        this.listener = listener;
    }
    
    @Override
    public void onTakePhotoComplete(final Bitmap bitmap) {
        // The bitmap is passed on unchanged; listener is called without a null check, so it must
        // be set.
        this.listener.onSnapshot(bitmap);
    }
}
