/*
 * Drives the endless loop of LogisticsViewPager, whose cardList carries an extra page at each end.
 * Scroll callbacks work out the swipe direction from pixel offsets and jump from an end page to
 * its matching real page without animation. onPageSelected turns a pager position into a
 * zero-based offset, and the idle scroll state passes that offset to updateDots.
 */
package com.tencent.k12.module.personalcenter.logistics;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final LogisticsViewPager pager;

    PageChangeListener(LogisticsViewPager viewPager)
    {
        pager = viewPager;
    }

    public void onPageScrollStateChanged(int state)
    {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.updateDots(pager.offset);
        }

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // A single real card needs no looping or direction tracking.
        if (pager.realSize == 1) {
            return;
        }

        if (positionOffset != 0.0f)
        {
            // Direction comes from comparing this pixel offset with the previous one: a larger
            // offset means forward, an equal or smaller one means backward.
            if (pager.lastIndex >=  positionOffsetPixels)
            {
                pager.forward = false;
            } else if (pager.lastIndex < positionOffsetPixels)
            {
                pager.forward = true;
            }

        }

        pager.lastIndex =  positionOffsetPixels;
        // Jump between the padding pages at both ends to loop endlessly
        if (position == pager.cardList.size() - 1 && pager.forward) {
            pager.viewPager.setCurrentItem(1, false);
        } else if (position == 0 && !pager.forward) {
            pager.dotIndex = 0;
            pager.dotPosition = 5;
            pager.viewPager.setCurrentItem(pager.cardList.size() - 1, false);
        } else if (pager.viewPager.getCurrentItem() == 0 && positionOffsetPixels ==   0) {
            pager.viewPager.setCurrentItem(pager.cardList.size() - 1, false);
        }

        pager.currentPage = pager.viewPager.getCurrentItem();
    }

    public void onPageSelected(int position)
    {
        int localOffset;
        if (position == 0) {
            // Position 0 is the front extra page and maps to the last real card, e.g. 7 entries
            // give offset 4.
            localOffset = pager.cardList.size() - 3;
        } else {
            if (position == pager.cardList.size() - 1) {
                pager.offset = 0;
                if (pager.forward) {
                    pager.deleteDotImages();
                    pager.setDotImages(false);
                }
                return;
            }

            localOffset = position - 1;

        }
        pager.offset = localOffset;
    }
}
