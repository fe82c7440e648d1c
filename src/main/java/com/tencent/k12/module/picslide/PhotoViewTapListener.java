/*
 * Turns a tap on a PhotoView into the adapter's picture-tap callback, if one is set; the tap
 * coordinates are ignored.
 */
package com.tencent.k12.module.picslide;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener
{
    private final PicPagerAdapter adapter;
    PhotoViewTapListener(PicPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        // The listener is read at tap time, so setting it on the adapter later still takes effect.
        if (null != adapter.tabListener) {
            adapter.tabListener.onPicTab();
        }
    }
}
