/*
 * Receives the completion signal of an AnnexPicUrlHelper preload and keeps the PicPreloadTask that
 * started it; onCompleted does nothing.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import com.tencent.k12.module.txvideoplayer.classlive.common.AnnexPicUrlHelper;

class PicLoadListener implements AnnexPicUrlHelper.ILoadPicListener {

    PicPreloadTask task;
    PicLoadListener(PicPreloadTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted() {
    }
}
