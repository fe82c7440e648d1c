/*
 * FrameLayout that pages through a list of image paths with a ViewPager and shows a position label
 * at the bottom. The constructor stores the list and start index, then initViews builds the pager,
 * the label and a PicPagerAdapter and jumps to the start page. Tap and long-press listeners are
 * forwarded to the adapter, while the page-change listener is kept here and called by onItemClick
 * after a deletion. The index field starts at the constructor value and is what getCurIndex
 * reports.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.camera.HackyViewPager;

import java.util.ArrayList;

/**
 * 图片浏览控件
 *
 */
public class PicGalleryView extends FrameLayout {

    private ArrayList<String> imageUrls = null;
    private ViewPager viewPager;
    private PicPagerAdapter adapter;
    /**
     * setOnPageChangeListener just stores it; onItemClick invokes it directly after a deletion.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    private TextView indicator; // 索引文本
    int index = 0;

    public PicGalleryView(Context context, ArrayList<String> urls, int idx) {
        super(context);
        imageUrls = urls;
        index = idx;
        initViews();
    }

    /**
     * 设置图片页面Tab事件监听器
     */
    public void setIPicTabListener(IPicTabListener picTabListener) {
        if (adapter != null) {
            adapter.setIPicTabListener(picTabListener);
        }
    }

    /**
     * 设置长按事件监听
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Overrides the View method so the listener lands on each page the adapter creates rather
        // than on this layout.
        if (adapter != null) {
            adapter.setOnLongClickListener(l);
        }
    }

    /**
     * 设置分页改变监听器
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 当前删除图片时，执行本函数
     */
    public void onItemClick() {
        // Removes the current page's path and rebuilds the pager. With 3 pages at index 2, the
        // last, path 2 is removed and the pager goes back to page 0; at index 1, path 1 is removed
        // and index stays 1, now showing the former third image.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        int curIndex = index;
        int deletePosition = curIndex;

        if (curIndex == (adapter.getCount() - 1)) {
            curIndex = 0;
        }

        // The adapter holds this same list object, since it was non-empty when passed in, so
        // removal shrinks its count at once; setImageUrls skips an empty list, and setAdapter
        // below resets the pager either way.
        imageUrls.remove(deletePosition);
        adapter.setImageUrls(imageUrls);
        index = curIndex;

        // Setting the adapter again makes the pager drop and recreate its pages, so the removed
        // image is not left on screen.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(curIndex);
        updateIndicator(curIndex);
        if (pageChangeListener != null) {
            // Fired by hand with the new index so the listener can react to the shorter list.
            pageChangeListener.onPageSelected(curIndex);
        }
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.black));

        viewPager = new HackyViewPager(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        addView(viewPager);

        indicator = new TextView(getContext());
        indicator.setTextColor(getResources().getColor(R.color.white));
        indicator.setShadowLayer(5, 0, 0, R.color.note_guide_bg);
        indicator.setTextSize(14);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params1.bottomMargin = Utils.dp2px(18);
        indicator.setLayoutParams(params1);
        addView(indicator);

        adapter = new PicPagerAdapter(getContext(), imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        // An out-of-range start index leaves the pager on page 0 and the label without text.
        if (index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
            // Deferred through the label's message queue, so PageSelectRunnable runs after this
            // construction has finished.
            indicator.post(new PageSelectRunnable(this));
        }
    }

    /**
     * 设置当前显示图片索引
     */
    public void setIndex(int idx) {
        // Changes only the stored index; the pager and label do not move.
        index = idx;
    }

    final void updateIndicator(int index) {
        if (indicator != null) {
            // Shows a one-based position: index 0 of 5 pages reads 1/5.
            indicator.setText(String.format("%d/%d", index + 1, viewPager.getAdapter().getCount()));
        }
    }

    public void showIndicator(boolean isShow) {
        indicator.setVisibility(isShow ? VISIBLE : GONE);
    }

    public int getCurIndex() {
        return index;
    }
}
