/*
 * Handles a failed gallery image load: it logs the URL, switches the page to its hint view, and
 * makes a click anywhere on the page forward to the page's tap callback.
 */
package com.tencent.k12.module.camera;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class GalleryLoadFailCallback implements ILoadingFailed {

    final GalleryImageLoadRunnable owner;

    GalleryLoadFailCallback(GalleryImageLoadRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadingFailed(String url, View view, Exception e) {
        CameraLog.e("GalleryPhotoView", "GalleryPhotoView, load image fail, url: %s", url);
        this.owner.photoView.showHint();
        this.owner.photoView.setOnClickListener(new GalleryRetryClickListener(this));

    }
}
