package com.tencent.k12.module.camera;

import androidx.viewpager.widget.ViewPager;

/**
 * Updates the "n/total" indicator when the gallery turns to another page.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GalleryActivity activity;

    PageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position);
    }
}
