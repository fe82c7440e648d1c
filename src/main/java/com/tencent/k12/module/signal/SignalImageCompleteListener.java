/*
 * Receives a finished signal image download. It wraps the bitmap, with the index, three ids and
 * key captured at construction, in a SignalImageSetTask posted to a sub thread, so
 * SignalImageMgr.saveBitmap runs there instead of in the loader callback.
 */
package com.tencent.k12.module.signal;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class SignalImageCompleteListener implements ILoadingComplete
{
    final SignalImageMgr imageMgr;
    final int index;
    final long firstId;
    final long secondId;
    final long thirdId;
    final String key;

    SignalImageCompleteListener(SignalImageMgr imageMgr, int index, long firstId, long secondId, long thirdId, String key) {
        this.imageMgr = imageMgr;
        this.index = index;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.key = key;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ThreadMgr.getInstance();
        ThreadMgr.postToSubThread(new SignalImageSetTask(this, bitmap));
    }
}
