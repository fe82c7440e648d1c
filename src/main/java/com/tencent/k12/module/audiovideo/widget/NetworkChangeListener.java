/*
 * Maps each network transition callback onto the matching NetChangeState and passes it to the
 * activity's onNetChanged. Wifi to mobile, and every transition to no network, also call a second
 * handler. None to mobile, none to wifi and mobile to wifi only report the state.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.misc.NetworkState;

class NetworkChangeListener implements NetworkState.INetworkStateListener {
    private final ClassroomActivity activity;

    NetworkChangeListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetNone2Mobile() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetNone2Mobile);
    }

    @Override
    public void onNetWifi2Mobile() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetWifi2Mobile);
        // The state is reported before the mobile-specific handler runs.
        activity.change2MobileNet();
    }

    @Override
    public void onNetNone2Wifi() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetNone2Wifi);
    }

    @Override
    public void onNetMobile2Wifi() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetMobile2Wifi);
    }

    @Override
    public void onNetMobile2None() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetMobile2None);
        activity.change2NoneNet();
    }

    @Override
    public void onNetWifi2None() {
        activity.onNetChanged(ClassroomActivity.NetChangeState.NetWifi2None);
        activity.change2NoneNet();
    }
}
