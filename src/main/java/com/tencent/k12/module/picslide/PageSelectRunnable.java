/*
 * Replays a page selection for the gallery view's stored index when run. It refreshes the
 * indicator and tells the view's optional listener, just as a real selection would.
 */
package com.tencent.k12.module.picslide;

class PageSelectRunnable implements Runnable
{
    private final PicGalleryView galleryView;

    PageSelectRunnable(PicGalleryView galleryView)
    {
        this.galleryView = galleryView;
    }

    @Override
    public void run()
    {
        galleryView.updateIndicator(galleryView.index);
        if (null != galleryView.pageChangeListener) {
            galleryView.pageChangeListener.onPageSelected(galleryView.index);
        }
    }
}
