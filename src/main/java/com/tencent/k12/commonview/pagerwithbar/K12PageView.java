/*
 * Wraps a full-size ViewPager and places each page inside its own FrameLayout holder, so a page's
 * content can be swapped without changing the adapter. An optional K12PageViewBar is tied in
 * through mPageViewBarListener. Swipes and selectPage go to the bar when one is attached, and
 * otherwise call that listener directly. mSelectAction records why a change happened (slide or
 * interface call) until the listener reports it and resets it to UNKNOWN. attachPageViewBar should
 * be called before addPage, because addPage adds a bar button only if a bar is already attached.
 */
package com.tencent.k12.commonview.pagerwithbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class K12PageView extends FrameLayout {

    public interface Listener {

        /**
         * Reported to Listener with each selection so callers can tell clicks, swipes and
         * programmatic changes apart.
         */
        public static enum SelectAction {
            UNKNOWN,        // 用于第一次回调时，没有意义
            CLICK,          // 点击切换
            SLIDE,          // 滑动切换
            INTERFACE       // 调用接口切换
        }

        void onSelectPage(int index, SelectAction action);
    }

    ViewPager mViewPager;
    List<FrameLayout> mPages = new ArrayList<FrameLayout>();
    Listener mListener;
    /**
     * Set just before a selection is routed and reset after one callback, so it labels exactly one
     * notification.
     */
    Listener.SelectAction mSelectAction = Listener.SelectAction.UNKNOWN;

    private K12PageViewBar mPageViewBar;

    /**
     * K12PageViewBar的回调接口实现
     */
    private K12PageViewBar.Listener mPageViewBarListener = new K12PageViewBar.Listener() {
        @Override
        public void onSelectPage(int index, boolean byClick) {
            if (mListener != null) {
                Listener.SelectAction action = Listener.SelectAction.UNKNOWN;
                // A click overrides the stored action, while any other route reports what was
                // stored, such as SLIDE after a swipe.
                action = byClick ? Listener.SelectAction.CLICK : mSelectAction;
                mListener.onSelectPage(index, action);
            }
            // Reset so that a later selection not marked by this class is reported as UNKNOWN.
            mSelectAction = Listener.SelectAction.UNKNOWN;
            // After a click or a selectPage call this moves the pager; after a swipe the index is
            // already the current item.
            mViewPager.setCurrentItem(index);
        }
    };

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < 0 && position >= mPages.size()) {
                return super.instantiateItem(container, position);
            }

            FrameLayout layout = mPages.get(position);
            // The holder, not the page's own view, goes into the pager, so replacePageView can
            // change its child later.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the holder; it stays in mPages and is added again when the pager needs
            // it.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the holder view itself, so an identity check is enough.
            return view == object;
        }
    };

    public K12PageView(Context context) {
        super(context);
        init();
    }

    public K12PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mViewPager = new ViewPager(getContext());
        this.addView(mViewPager);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(params);

        // The adapter and the page listener are attached once here and live as long as this view.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    ViewPager getViewPager() {
        return mViewPager;
    }

    public void attachPageViewBar(K12PageViewBar pageViewBar) {
        mPageViewBar = pageViewBar;
        if (mPageViewBar != null) {
            mPageViewBar.setListener(mPageViewBarListener);
        }
    }

    public void addPage(CharSequence btnName, View pageView) {
        if (mPageViewBar != null) {
            // Buttons and pages are matched by index, so a bar attached after pages were added
            // lacks their buttons.
            mPageViewBar.addButton(btnName);
        }

        FrameLayout layout = new FrameLayout(getContext());
        this.setPageToParentView(layout, pageView);

        mPages.add(layout);
        // Tells the pager that the count grew so the new page can be shown.
        mPagerAdapter.notifyDataSetChanged();
    }

    public void replacePageView(int index, View pageView) {
        if (index < 0 || index >= mPages.size()) {
            return;
        }

        FrameLayout parentView = mPages.get(index);
        // If the view is already in this holder there is nothing to do; removing and re-adding it
        // would only repeat work.
        if (pageView.getParent() == parentView) {
            return;
        }

        // Clearing the holder first keeps one content view per page.
        parentView.removeAllViews();
        setPageToParentView(parentView, pageView);
    }

    private void setPageToParentView(FrameLayout parent, View page) {
        parent.addView(page);

        // -1 is MATCH_PARENT, so the page fills its holder in both directions.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        page.setLayoutParams(layoutParams);
    }

    // ViewPager翻页回调
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Marked before routing, so mPageViewBarListener reports this change as a swipe.
            mSelectAction = Listener.SelectAction.SLIDE;
            if (index >= 0 && index < mPages.size()) {
                if (mPageViewBar != null) {
                    mPageViewBar.selectPage(index);
                } else {
                    // With no bar attached, the listener is called directly, so callers are still
                    // notified.
                    mPageViewBarListener.onSelectPage(index, false);
                }
            }
        }
    };

    public void selectPage(int index) {
        if (index < 0 || index >= mPages.size()) {
            return;
        }

        // Marked so the resulting callback reports INTERFACE, unless a bar click path reports
        // CLICK instead.
        mSelectAction = Listener.SelectAction.INTERFACE;
        if (mPageViewBar != null) {
            mPageViewBar.selectPage(index);
        } else {
            mPageViewBarListener.onSelectPage(index, false);
        }
    }

    public int getSelectPageIndex() {
        // The selected index is read from the bar, or from the pager when no bar is attached.
        if (mPageViewBar == null) {
            return mViewPager.getCurrentItem();
        }
        return mPageViewBar.getSelectPageIndex();
    }
}
