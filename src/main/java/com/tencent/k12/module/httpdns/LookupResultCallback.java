/*
 * Forwards each pre-lookup result from HttpDNS to IsTxIpMgr, but only once app startup has marked
 * HttpDNS initialisation as done.
 */
package com.tencent.k12.module.httpdns;

import com.tencent.edu.arm.armhttpdnslib.IOnLookupResultCallback;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitHttpDns;

final class LookupResultCallback implements IOnLookupResultCallback {
    @Override
    public void onLookupResult(String url, String ip) {
        // Results that arrive before the flag is set are dropped for good, not queued.
        if (!StartupInitHttpDns.initDone) {
            return;
        }

        IsTxIpMgr.isTxIp(url, ip);
    }
}
