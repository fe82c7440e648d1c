/*
 * Deferred update of the gallery page indicator. The page number is fixed at construction and
 * passed to updateIndicator when the runnable runs.
 */
package com.tencent.k12.module.camera;

class GalleryShowPageRunnable implements Runnable {

    final GalleryActivity activity;
    final int page;

    GalleryShowPageRunnable(GalleryActivity activity, int page)
    {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        activity.updateIndicator(this.page);
    }
}
