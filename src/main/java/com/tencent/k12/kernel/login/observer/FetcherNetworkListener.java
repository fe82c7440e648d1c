/*
 * Forwards network changes to its DataNetworkChangeFetcher. Only the two moves out of the
 * no-network state, to mobile or to wifi, call onNetworkRestored. A switch between mobile and
 * wifi, or a drop to none, does nothing.
 */
package com.tencent.k12.kernel.login.observer;

import com.tencent.k12.common.misc.NetworkState;

class FetcherNetworkListener implements NetworkState.INetworkStateListener {

    final DataNetworkChangeFetcher fetcher;

    FetcherNetworkListener(DataNetworkChangeFetcher fetcher){
        this.fetcher=fetcher;
    }

    @Override
    public void onNetNone2Mobile() {
        fetcher.onNetworkRestored();
    }

    @Override
    public void onNetNone2Wifi() {
        fetcher.onNetworkRestored();

    }

    @Override
    public void onNetMobile2None() {

    }

    @Override
    public void onNetMobile2Wifi() {

    }

    @Override
    public void onNetWifi2Mobile() {

    }

    @Override
    public void onNetWifi2None() {

    }
}
