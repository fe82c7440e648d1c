/*
 * Runnable posted by SignalImageCompleteListener that saves the bitmap through
 * SignalImageMgr.saveBitmap, reading index, ids and key from that listener.
 */
package com.tencent.k12.module.signal;

import android.graphics.Bitmap;

class SignalImageSetTask implements Runnable
{
    final SignalImageCompleteListener loader;
    final Bitmap bitmap;

    SignalImageSetTask(SignalImageCompleteListener loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loader.imageMgr.saveBitmap(loader.index, loader.firstId, loader.secondId, loader.thirdId, loader.key, bitmap);
    }
}
