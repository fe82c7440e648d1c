/*
 * Drives the search-status strip above the device list. It switches the strip between a searching
 * state with a spinner and an empty-result state with a refresh icon, and toggles the top divider.
 * Refresh-icon clicks go to RefreshIconClickListener; refreshListener holds the handler that
 * ScreenCastView installs, which restarts the search.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.k12.R;

public class SearchStateView {
    private TextView statusText;
    private ImageView refreshIcon;
    private ProgressBar loadingBar;
    private View divideView;
    private View rootView;
    RefreshListener refreshListener;

    public SearchStateView(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    /**
     * The view ids must exist inside the given root. The refresh icon gets its click handler once,
     * at construction.
     */
    private void initViews() {
        statusText = rootView.findViewById(R.id.tv_search_state);
        refreshIcon = rootView.findViewById(R.id.imv_search_refresh);
        loadingBar = rootView.findViewById(R.id.pb_search_loading);
        divideView = rootView.findViewById(R.id.view_divide_top);
        refreshIcon.setOnClickListener(new RefreshIconClickListener(this));
    }

    /**
     * Spinner visible and refresh icon gone, so no refresh can be clicked while the search is
     * shown as running.
     */
    public void showSearchingState() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        statusText.setText("正在搜索设备...");
        loadingBar.setVisibility(View.VISIBLE);
        refreshIcon.setVisibility(View.GONE);
    }

    public void setTopDivideViewVisibility(int visibility) {
        if (rootView == null) {
            return;
        }
        divideView.setVisibility(visibility);
    }

    /**
     * The reverse of the searching state: spinner hidden and refresh icon shown, so the user can
     * search again.
     */
    public void showEmptySearchedState() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        statusText.setText("未搜索到其他设备");
        loadingBar.setVisibility(View.GONE);
        refreshIcon.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * True only when there is a root view whose visibility is exactly VISIBLE; INVISIBLE and GONE
     * both count as hidden.
     */
    public boolean isShow() {
        return !(rootView == null) && this.rootView.getVisibility() == View.VISIBLE;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface RefreshListener {
        void onRefreshSearch();
    }
}
