/*
 * Bridges a list selector pick to a SelectCallback. It reads the same index from three parallel
 * arrays and passes the value, display name and key on.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.commonview.listselector.ListSelectorMgr;

class OptionSelectListener implements ListSelectorMgr.ListSelectorListener {
    final SettingActivity activity;
    final SettingActivity.SelectCallback callback;
    final String[] values;
    final String[] displayNames;
    final String[] keys;

    OptionSelectListener(SettingActivity activity, SettingActivity.SelectCallback callback, String[] values, String[] displayNames, String[] keys) {
        this.activity = activity;
        this.callback = callback;
        this.values = values;
        this.displayNames = displayNames;
        this.keys = keys;
    }

    @Override
    public void onSelected(int index) {
        // All three arrays must be longer than the index, and the callback must be non-null. For
        // index 1 it passes values[1], displayNames[1] and keys[1].
        String value = values[index];
        String optionName = displayNames[index];
        String key = keys[index];
        callback.onSelect(value, optionName, key);
    }
}
