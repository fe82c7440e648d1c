/*
 * Keeps the activity's current index and the tab switcher in step with the pager. Selecting a page
 * stores its position and highlights the matching tab, and scroll callbacks are ignored.
 */
package com.tencent.k12.module.previewstudymaterial;

import androidx.viewpager.widget.ViewPager;

import com.tencent.edu.utils.EduLog;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MaterialPreviewActivity activity;

    PageChangeListener(MaterialPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab-switch listener compares against this value to skip moving the pager to the page
        // it is already on.
        activity.currentIndex = position;
        // 当页改变时, 选中相应的切换tab.
        activity.tabSwitcher.setTabSelected(position);
        EduLog.i("MaterialPreviewActivity", "mViewPager.onPageSelected.position:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
