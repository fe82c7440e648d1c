package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout with a label above the
 * refreshable view. Pulling down from the top of the view past a threshold and letting go starts a
 * refresh and calls the OnRefreshListener; onRefreshComplete hides the label again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub leaves out.
     */
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The labels the header shows while pulling, ready to release and refreshing. */
    public static class LoadingLayoutProxy {
        CharSequence pullLabel = "";
        CharSequence releaseLabel = "";
        CharSequence refreshingLabel = "";

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }
    }

    private static final int PULL_THRESHOLD_DP = 60;

    private final T refreshableView;
    private final TextView header;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing = true;
    private float downY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setShowIndicator(boolean showIndicator) {
        // no indicator arrows are drawn
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state and calls the listener, as a pull would. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showHeader(loadingLayoutProxy.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void showHeader(CharSequence label) {
        header.setText(label);
        header.setVisibility(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshing && !scrollingWhileRefreshing) {
            return true;
        }
        // Only a pull down from the top is detected in this stub, so PULL_FROM_END and the end
        // half of BOTH never start a refresh, unlike the library, where a pull up from the bottom
        // also refreshes.
        if (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) {
            float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = isReadyForPullStart() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && !refreshing && ev.getY() > downY) {
                        showHeader(ev.getY() - downY > threshold ? loadingLayoutProxy.releaseLabel : loadingLayoutProxy.pullLabel);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0 && !refreshing) {
                        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > threshold) {
                            setRefreshing();
                        } else {
                            header.setVisibility(GONE);
                        }
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
