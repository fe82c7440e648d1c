/*
 * Resolves each configured host in turn through MSDKDnsResolver on the thread started by
 * startLookupDomains, caching the first field of a successful result in ARMHttpDNS.domainAddrMap.
 * Every host is reported to lookupCallback, with an empty address on failure.
 */
package com.tencent.edu.arm.armhttpdnslib;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.msdk.dns.MSDKDnsResolver;

final class LookupRunnable implements Runnable {
    @Override
    public void run() {
        for (String url : ARMHttpDNS.lookupDomains) {

            String urlHost = ARMHttpDNS.extractHost(url);

            String lookUpResult = MSDKDnsResolver.getInstance().getAddrByName(urlHost);

            String[] strs = lookUpResult.split(";");

            ARMLog.i("ARMHttpDNS", "lookup " + urlHost + ", result:" + lookUpResult);

            // A result counts only when it splits into exactly two ';'-separated parts and the
            // first is not "0"; e.g. "a;b" stores a, while "0;b" or text without ';' reports
            // failure and leaves any earlier cached address in place.
            if (strs.length != 2 || "0".equals(strs[0])){
                ARMLog.e("ARMHttpDNS", "lookup " + urlHost + ", failed, result:" + lookUpResult);
                if (ARMHttpDNS.lookupCallback != null) {
                    ARMHttpDNS.lookupCallback.onLookupResult(urlHost, "");
                }
            } else {
                ARMHttpDNS.domainAddrMap.put(urlHost, strs[0]);

                if (ARMHttpDNS.lookupCallback != null) {
                    ARMHttpDNS.lookupCallback.onLookupResult(urlHost, strs[0]);
                }
            }
        }
    }
}
