/*
 * Applies a choice from the app id list selector to TDESettingActivity: it sets the id, then
 * records the index, then updates the label.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.commonview.listselector.ListSelectorMgr;

/**
 * 选中云直播 appid 后立即切换并刷新显示
 */
class ServerSelectListener implements ListSelectorMgr.ListSelectorListener {
    final TDESettingActivity activity;

    ServerSelectListener(TDESettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectIndex) {
        // Out-of-range indexes, including -1, are ignored and nothing changes.
        if (selectIndex < 0 || selectIndex >= activity.appIdList.size()) {
            return;
        }
        // appIdNames is read with the same index, so it must be at least as long as appIdList.
        activity.setAppId2(activity.appIdList.get(selectIndex));
        activity.appIdIndex = selectIndex;
        activity.currentAppidTv.setText(activity.appIdNames[selectIndex]);
    }
}
