/*
 * Resends cached study records when the network returns from none to wifi or to mobile, by calling
 * runAndClear on the manager's disk cache. The other four transitions do nothing.
 */
package com.tencent.k12.kernel.studyReoprt;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;

class NetworkChangeListener implements NetworkState.INetworkStateListener {
    final StudyReoprtMgr mgr;

    NetworkChangeListener(StudyReoprtMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onNetNone2Wifi() {
        // The cache field is read from the manager at call time, so a null there only logs and
        // skips the resend.
        if (mgr.diskCache == null) {
            LogUtils.i("studyreport", "onNetNone2Wifi, report study fail");
            return;
        }

        mgr.diskCache.runAndClear();
    }

    // 网络为空切换为2/3/4G
    @Override
    public void onNetNone2Mobile() {
        if (mgr.diskCache == null) {
            LogUtils.i("studyreport", "onNetNone2Mobile, report study fail");
            return;
        }

        mgr.diskCache.runAndClear();
    }

    // 网络为wifi切换为2/3/4G
    @Override
    public void onNetWifi2Mobile() {

    }


    @Override
    public void onNetWifi2None() {

    }

    @Override
    public void onNetMobile2Wifi() {

    }

    @Override
    public void onNetMobile2None() {

    }
}
