/*
 * Photo tap listener that ignores the tap coordinates and forwards the tap to the gallery page's
 * callback, reached through two owner hops, when a callback is set.
 */
package com.tencent.k12.module.camera;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapCallback implements PhotoViewAttacher.OnPhotoTapListener {

    final GalleryLoadCompleteCallback owner;

    PhotoTapCallback(GalleryLoadCompleteCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (this.owner.owner.photoView.callback != null) {
            this.owner.owner.photoView.callback.onTap();
        }
    }
}
