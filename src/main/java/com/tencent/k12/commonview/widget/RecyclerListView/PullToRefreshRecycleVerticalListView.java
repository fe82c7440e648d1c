/*
 * Wraps a RecycleVerticalListView, inflated from a layout into this SwipeRefreshLayout, and passes
 * list calls through to it. The refresh listener registered on the base class in initUI first
 * resets the list's extra footer and then calls the listener stored by the overridden
 * setOnRefreshListener, so callers never replace that internal listener. Most pass-through methods
 * return quietly, or return false or null, when the list view was not found.
 */
package com.tencent.k12.commonview.widget.RecyclerListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.k12.R;

public class PullToRefreshRecycleVerticalListView extends SwipeRefreshLayout {
    /**
     * Null when the context was null or the layout has no view with that id.
     */
    protected RecycleVerticalListView mListView = null;
    /**
     * Caller's refresh callback; while it is null a pull only resets the footer.
     */
    OnRefreshListener mOutSideRefreshListener = null;

    public PullToRefreshRecycleVerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {
        if (context == null) {
            return;
        }
        // Inflates into this layout, so the list is already a child when findViewById runs.
        LayoutInflater.from(context).inflate(R.layout.view_pulltorefresh_recycler_vertical_listview, this);
        mListView = (RecycleVerticalListView) findViewById(R.id.recyclerlist);

        // Registered through super because this class overrides setOnRefreshListener to store the
        // caller's listener instead.
        super.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                mListView.resetExtraFooterView();
                if (mOutSideRefreshListener != null) {
                    mOutSideRefreshListener.onRefresh();
                }
            }

        });
    }

    public void setOnItemClickListener(RecycleVerticalListView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void scrollToInitState(int adjustHeight) {
        if (mListView != null) {
            mListView.scrollToInitState(adjustHeight);
        }
    }

    /**
     * setOnRefreshListener(OnRefreshListener listener)
     * <p>作为本下拉刷新列表的回调接口</p>
     * @param listener
     */
    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Only stores the listener; the base class keeps the internal one from initUI, which
        // forwards to this field.
        mOutSideRefreshListener = listener;
    }

    public void setListAdapter(RecyclerListAdapter adapter) {
        // A null adapter is ignored and the current one stays.
        if (adapter == null) {
            return;
        }
        mListView.setListAdapter(adapter);
    }

    public void stopRefreshing() {
        // Toggles the spinner only; the list itself is untouched.
        setRefreshing(false);
    }

    public void startRefreshing() {
        setRefreshing(true);
    }

    public void notifyDataSetChanged() {
        if (mListView != null) {
            mListView.notifyDataSetChanged();
        }
    }

    public void scrollItemToTop(int item, boolean last) {
        if (mListView != null) {
            mListView.scrollItemToTop(item, last);
        }
    }

    public void smoothScrollOffset(int offect) {
        if (mListView != null) {
            // Scrolls vertically by offect pixels with animation; the horizontal change is always
            // 0.
            mListView.smoothScrollBy(0, offect);
        }
    }

    public View getLastVisibleView() {
        if (mListView != null) {
            return mListView.getLastVisibleItem();
        }

        return null;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (mListView != null) {
            mListView.addOnScrollListener(scrollListener);
        }
    }

    public boolean isItemOutOfTop(int item) {
        if (mListView != null) {
            return mListView.isItemOutOfTop(item);
        }
        // Without a list view the query reports false.
        return false;
    }

    public boolean isScrollBottom() {
        if (mListView != null) {
            return mListView.isScrollBottom();
        }
        return false;
    }

    public boolean isScrollTop() {
        if (mListView != null) {
            return mListView.isScrollTop();
        }
        return false;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mListView != null) {
            mListView.scrollToPositionWithOffset(position, offset);
        }
    }
}
