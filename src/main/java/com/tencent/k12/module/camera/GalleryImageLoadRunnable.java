/*
 * Starts an image load of one URL into a gallery page's inner photo view. It registers start,
 * failure and completion callbacks, and each keeps this runnable so it can reach the page.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.module.imageloader.EduImageLoader;

class GalleryImageLoadRunnable implements Runnable {

    final GalleryPhotoView photoView;
    final String url;

    GalleryImageLoadRunnable(GalleryPhotoView photoView, String url)
    {
        this.photoView = photoView;
        this.url = url;
    }

    @Override
    public void run() {
        // When the inner view or the URL is null, nothing is loaded and no callbacks are
        // registered, so the page keeps its current state.
        if (this.photoView.photoView != null && this.url != null) {
            EduImageLoader.getInstance().load(this.url)
                    .apply(this.photoView.getPicOpt())
                    .loadingStarted(new LoadingStartListener(this))
                    .loadingFailed(new GalleryLoadFailCallback(this))
                    .loadingComplete(new GalleryLoadCompleteCallback(this))
                    .display(this.photoView.photoView);
        }
    }
}
