/*
 * Keeps the search-state strip in step with the device list size each time UniqueArrayList reports
 * a change.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class DataChangeHandler implements UniqueArrayList.DataChangeListener {
    final ScreenCastView owner;

    DataChangeHandler(ScreenCastView owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(int newCount) {
        LogUtils.i("ScreenCastView", "onChange:" + newCount);
        // With devices listed, the divider shows, and the strip hides unless a search is still
        // marked as running. With zero devices, the empty-result prompt with its refresh icon
        // appears and the divider is hidden.
        if (newCount != 0) {
            owner.searchStateView.setTopDivideViewVisibility(View.VISIBLE);
            if (!owner.searching) {
                owner.searchStateView.hide();
            }
        } else {
            owner.searchStateView.showEmptySearchedState();
            owner.searchStateView.setTopDivideViewVisibility(View.INVISIBLE);
        }
    }
}
