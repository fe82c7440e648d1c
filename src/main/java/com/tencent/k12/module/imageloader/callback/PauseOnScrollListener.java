package com.tencent.k12.module.imageloader.callback;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.tencent.k12.module.imageloader.EduImageLoader;

/**
 * {@link android.widget.AbsListView.OnScrollListener
 * AbsListView.OnScrollListener} which pauses
 * imageLoader on scrolling.
 */
public class PauseOnScrollListener implements OnScrollListener {

    private  EduImageLoader loader;
    private final boolean pauseOnFling;
    private final boolean pauseOnTouchScroll;
    /**
     * May be null, in which case scroll events are not forwarded.
     */
    private final OnScrollListener delegate;


    /**
     *
     * @param loader
     * @param pauseOnScroll   Whether pause imageLoader during scrolling. Specify {@code false} if you
     *                        don't want this
     * @param pauseOnFling    Whether pause imageLoader during fling. Specify {@code false} if you don't
     *                        want this
     */
    public PauseOnScrollListener(EduImageLoader loader,boolean pauseOnScroll, boolean pauseOnFling) {
        // Passes no delegate, so scroll events are not forwarded anywhere.
        this(loader,pauseOnScroll, pauseOnFling,(OnScrollListener)null);
    }

    /**
     *
     * @param loader
     * @param pauseOnTouchScroll  Whether pause imageLoader during scrolling. Specify {@code false} if you
     *                             don't want this  是否在手指触碰滑动时停止加载
     * @param pauseOnFling        Whether pause imageLoader during fling. Specify {@code false} if you don't
     *                             want this
     * @param onScrollListener     Listener which will be notified on list scrolling
     */
    public PauseOnScrollListener(EduImageLoader loader, boolean pauseOnTouchScroll, boolean pauseOnFling, OnScrollListener onScrollListener) {
        this.loader = loader;
        this.pauseOnFling = pauseOnFling;
        this.pauseOnTouchScroll = pauseOnTouchScroll;
        this.delegate = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle always resumes, even when nothing was paused, so the loader cannot stay paused
        // after scrolling stops. A touch scroll or fling whose flag is off leaves the loader as it
        // was.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                loader.resume();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnTouchScroll) {
                    loader.pause();
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    loader.pause();
                }
                break;
        }
        // The delegate runs after the loader is paused or resumed, so it already sees the new
        // state.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
