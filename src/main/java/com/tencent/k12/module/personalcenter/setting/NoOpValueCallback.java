package com.tencent.k12.module.personalcenter.setting;

import android.webkit.ValueCallback;

/**
 * The page's return value of the js callback is not needed.
 */
class NoOpValueCallback implements ValueCallback<String> {
    final TDESettingActivity.ExecJsTask task;

    NoOpValueCallback(TDESettingActivity.ExecJsTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
