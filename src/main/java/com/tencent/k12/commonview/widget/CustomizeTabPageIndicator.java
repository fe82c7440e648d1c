/*
 * Shows one equal-width tab per page of a ViewPager, with the tab views supplied by the pager's
 * adapter. setViewPager must run first: it registers this view as the pager's page listener and
 * builds the tabs. Page selection from swipes or clicks then marks the matching tab, and every
 * pager callback is passed on to the optional listener.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的底部标签栏：每页一个等宽标签，标签View由适配器提供；
 * 点击标签切换页面，当前页的标签处于选中状态
 */
public class CustomizeTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * ViewPager 的适配器实现它来提供各标签的View
     */
    public interface CustomizeTabViewAdapter {
        int getDefAttr();

        View getCustomizeView(int index, CharSequence title, int defAttr);
    }

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public CustomizeTabPageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Detaches from any previous pager first, so an old pager no longer moves this indicator's
     * selection.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 按适配器重建全部标签
     */
    public void notifyDataSetChanged() {
        // Clears old tabs first; if the adapter is missing, the bar stays empty.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // An adapter that does not implement CustomizeTabViewAdapter yields no tabs at all,
        // because every page is then skipped below.
        CustomizeTabViewAdapter tabAdapter = adapter instanceof CustomizeTabViewAdapter ? (CustomizeTabViewAdapter) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabAdapter != null ? tabAdapter.getCustomizeView(i, adapter.getPageTitle(i), tabAdapter.getDefAttr()) : null;
            if (tab == null) {
                continue;
            }
            // A view that is already attached somewhere cannot be added again, so a reused tab is
            // taken from its LinearLayout parent first.
            if (tab.getParent() instanceof LinearLayout) {
                ((LinearLayout) tab.getParent()).removeView(tab);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab clicks jump straight to the page with no scroll animation.
                    mViewPager.setCurrentItem(index, false);
                }
            });
            // Width 0 and weight 1 split the bar equally among the tabs that were added.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedTab(mViewPager.getCurrentItem());
    }

    /**
     * Compares child position with page position, so the highlight matches the page when each page
     * has produced a tab.
     */
    private void setSelectedTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
