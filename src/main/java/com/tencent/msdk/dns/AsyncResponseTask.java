/*
 * Formats one finished lookup as a single string, OnHttpDnsResponse: then address, domain and tag
 * joined by semicolons, and pushes it to Unity through the JNI bridge.
 */
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.base.jni.JniBridge;
import com.tencent.msdk.dns.base.log.Logger;

class AsyncResponseTask implements Runnable {

    AsyncResponseTask(AddrLookupTask parent, String address) {
        this.parent = parent;
        this.address = address;
    }

    @Override
    public void run() {
        String result = "OnHttpDnsResponse:" + address + ";" + parent.domain + ";" + parent.tag;
        Logger.debug("MSDKDnsResolver.getAddrByNameAsync return unity:%s", result);
        JniBridge.sendToUnity(result);
    }

    final AddrLookupTask parent;
    final String address;
}
