/*
 * Restarts the DNS lookup whenever NetworkState reports a move into mobile or Wi-Fi; moves to no
 * network do nothing.
 */
package com.tencent.edu.arm.armhttpdnslib;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.edu.arm.armhttpdnslib.network.NetworkState;

final class HttpDnsNetworkListener implements NetworkState.INetworkStateListener {
    @Override
    public void onNetNone2Mobile() {
        // Each restart goes through startLookupDomains, so it is skipped when no domain list has
        // been set.
        ARMHttpDNS.startLookupDomains();
    }

    @Override
    public void onNetWifi2Mobile() {
        ARMHttpDNS.startLookupDomains();
    }

    @Override
    public void onNetNone2Wifi() {
        ARMLog.e("ARMHttpDNS", "onNetNone2Wifi");
        ARMHttpDNS.startLookupDomains();
    }

    @Override
    public void onNetMobile2Wifi() {
        ARMHttpDNS.startLookupDomains();
    }

    @Override
    public void onNetMobile2None() {
    }

    @Override
    public void onNetWifi2None() {
    }
}
