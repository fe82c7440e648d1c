/*
 * Serves both as the button's click listener and as a TdeEnvUtil callback. A click hands this
 * object to TdeEnvUtil.saveTdeIp, and onIpResult shows whatever ip it is given in a toast.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.tde.TdeEnvUtil;

/**
 * 测试 TDE 环境：解析并保存环境地址，结果以 toast 显示
 */
class TdeCourseFetchClickListener implements View.OnClickListener, TdeEnvUtil.Callback {
    final TestEnvironmentActivity activity;

    TdeCourseFetchClickListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TdeEnvUtil.saveTdeIp(this);
    }

    @Override
    public void onIpResult(String ip) {
        MiscUtils.showToast("TDE ip: " + ip);
    }
}
