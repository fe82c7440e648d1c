/*
 * Restarts NTP sampling when the device regains a network. A move from no network to mobile or to
 * Wi-Fi builds a fresh StartupInitNtp and initializes it, and every other transition does nothing.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.misc.NetworkState;

class NtpNetworkListener implements NetworkState.INetworkStateListener {
    final StartupInitNtp owner;

    NtpNetworkListener(StartupInitNtp startupInitNtp) {
        this.owner = startupInitNtp;
    }

    @Override
    public void onNetMobile2None() {

    }

    @Override
    public void onNetNone2Mobile() {
        // A new instance starts with zeroed counters and an empty sample set, and the shown
        // onInitialize never reads the null context.
        new StartupInitNtp().onInitialize(null);
    }

    @Override
    public void onNetMobile2Wifi() {

    }

    @Override
    public void onNetWifi2Mobile() {

    }

    @Override
    public void onNetNone2Wifi() {
        new StartupInitNtp().onInitialize(null);
    }

    @Override
    public void onNetWifi2None() {

    }
}
