/*
 * Forwards a click on a pager view to the adapter's picture-tap listener, which is read at click
 * time; nothing happens when none is set.
 */
package com.tencent.k12.module.picslide;

import android.view.View;

class PicPagerTabListener implements View.OnClickListener
{
    private final PicPagerAdapter adapter;

    PicPagerTabListener(PicPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        if (null != adapter.tabListener) {
            adapter.tabListener.onPicTab();
        }
    }
}
