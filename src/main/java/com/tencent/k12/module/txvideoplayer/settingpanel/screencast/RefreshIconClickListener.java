/*
 * Forwards a click on the refresh icon to the search view's refresh listener. If no listener is
 * set, the click does nothing.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.view.View;

class RefreshIconClickListener implements View.OnClickListener {
    final SearchStateView searchView;

    RefreshIconClickListener(SearchStateView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        if (searchView.refreshListener != null) {
            searchView.refreshListener.onRefreshSearch();
        }
    }
}
