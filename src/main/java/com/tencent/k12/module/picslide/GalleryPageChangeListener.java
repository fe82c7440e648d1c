/*
 * Keeps a gallery view in step with its pager. When a page is selected, it records the index on
 * the view, refreshes the indicator and forwards the position to the view's own optional listener.
 * Scroll callbacks are ignored.
 */
package com.tencent.k12.module.picslide;

import androidx.viewpager.widget.ViewPager;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener
{
    private final PicGalleryView galleryView;

    GalleryPageChangeListener(PicGalleryView galleryView)
    {
        this.galleryView = galleryView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // The index is stored before the forward, so a listener that reads galleryView.index
        // already sees the new position.
        galleryView.index = position;
        galleryView.updateIndicator(position);
        if (null != galleryView.pageChangeListener) {
            galleryView.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
