/*
 * Holds a broadcast receiver for connectivity changes whose handler only logs that the network
 * changed.
 */
package com.tencent.msdk.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class HttpDnsCache {

    public static class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            com.tencent.msdk.dns.base.log.Logger.debug("Network change.");
        }
    }
}
