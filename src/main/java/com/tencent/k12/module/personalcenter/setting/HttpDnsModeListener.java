/*
 * Maps the checked radio button of the HttpDNS group to a mode number and stores it with
 * SettingUtil.setTinyHttpDnsMode.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.widget.RadioGroup;

import com.tencent.k12.R;

/**
 * Tiny 的 HttpDNS 模式：0 正常，1 返回错误地址，2 返回空
 */
class HttpDnsModeListener implements RadioGroup.OnCheckedChangeListener {
    final TestEnvironmentActivity activity;

    HttpDnsModeListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared one by one. Any other checked id, such as -1 when the group is cleared,
        // leaves the saved mode as it was.
        if (checkedId == R.id.tiny_httpdns_normal) {
            SettingUtil.setTinyHttpDnsMode(0);
        } else if (checkedId == R.id.tiny_httpdns_error) {
            SettingUtil.setTinyHttpDnsMode(1);
        } else if (checkedId == R.id.tiny_httpdns_null) {
            SettingUtil.setTinyHttpDnsMode(2);
        }
    }
}
