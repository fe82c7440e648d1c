/*
 * Issues a request over a specific network once the system makes it available. onAvailable runs a
 * synchronous GET of url bound to that Network through the OEDMVHttpClient singleton and logs the
 * result, handing callback along. The other overrides only defer to the base class.
 */
package com.tencent.oedmobileverifyexample.net;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

final class DataNetworkCallback extends ConnectivityManager.NetworkCallback {

        final String url;
        final IRequestCallback callback;

        DataNetworkCallback(String url, IRequestCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onAvailable(Network network) {
            Log.i("HttpUtils", "onAvailable:开始使用数据网络");
            // doSyncGet is synchronous, so onAvailable does not return until the request finishes;
            // callback is passed straight through to it.
            Log.i("HttpUtils", "result>>" + OEDMVHttpClient.getInstance().doSyncGet(url, network, callback));
            super.onAvailable(network);

        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
        }
    }
