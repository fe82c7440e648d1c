/*
 * Runs once a search result is due to be shown. It first clears the view's searching flag. Then,
 * only while the root view is visible, it shows the empty-search state when there are no devices,
 * or hides the search-state view when there are some.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class ShowSearchResultTask implements Runnable {
    final ScreenCastView castView;

    ShowSearchResultTask(ScreenCastView castView) {
        this.castView = castView;
    }

    @Override
    public void run() {
        // Cleared before the visibility check, so the flag is reset even when the panel is already
        // hidden and nothing else is updated.
        castView.searching = false;
        if (castView.rootView == null || castView.rootView.getVisibility() != View.VISIBLE) {
            LogUtils.i("ScreenCastView", "showSearchResultDelay: mRootView == null || mRootView.getVisibility() != View.VISIBLE");
            return;
        }
        if (castView.devices == null || castView.devices.size() == 0) {
            LogUtils.i("ScreenCastView", "showSearchResultDelay: mRenderDevices == null || mRenderDevices.size() == 0");
            castView.searchStateView.showEmptySearchedState();
        } else {
            LogUtils.i("ScreenCastView", "showSearchResultDelay:hide");
            castView.searchStateView.hide();
        }
    }
}
