/*
 * Shows a top-of-screen toast saying the network is poor, suggesting a lower definition or pausing
 * to let loading catch up.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.definition;

import com.tencent.k12.common.utils.ToastUtils;

class NetLagToastRunnable implements Runnable {

    final VodNetLagListener listener;

    NetLagToastRunnable(VodNetLagListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showTopToast("网络不太好，尝试降低清晰度或暂停一下加载后再看");
    }
}
