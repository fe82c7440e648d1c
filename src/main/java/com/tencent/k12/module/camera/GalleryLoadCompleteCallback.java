/*
 * After a gallery image loads, switches the page to show its photo and attaches tap and long-press
 * handlers, which reach the page back through this callback.
 */
package com.tencent.k12.module.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class GalleryLoadCompleteCallback implements ILoadingComplete {

    final GalleryImageLoadRunnable owner;

    GalleryLoadCompleteCallback(GalleryImageLoadRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        this.owner.photoView.showPhoto();
        // The loaded bitmap is captured in the long-press handler, so the save dialog offers
        // exactly the image that was loaded.
        if (this.owner.photoView.photoView != null) {
            this.owner.photoView.photoView.setOnPhotoTapListener(new PhotoTapCallback(this));
            this.owner.photoView.photoView.setOnLongClickListener(new PhotoLongClickListener(this, bitmap));
        }
    }
}
