/*
 * Restarts the device search in ScreenCastView when the search-state strip asks for a refresh.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

class SearchRefreshListener implements SearchStateView.RefreshListener {
    final ScreenCastView owner;

    SearchRefreshListener(ScreenCastView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshSearch() {
        owner.startSearch();
    }
}
