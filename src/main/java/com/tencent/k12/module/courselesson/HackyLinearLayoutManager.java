/*
 * Linear layout manager that logs and swallows an IndexOutOfBoundsException thrown while laying
 * out children, and runs every smooth scroll through a SpeedLimitedSmoothScroller.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 笔记列表的 LayoutManager：数据刷新时 RecyclerView 偶发的越界异常在布局时吞掉，平滑滚动限制速度
 */
public class HackyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "HackyLinearLayoutManager";

    public HackyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call; its target is set before startSmoothScroll begins it.
        SpeedLimitedSmoothScroller scroller = new SpeedLimitedSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
