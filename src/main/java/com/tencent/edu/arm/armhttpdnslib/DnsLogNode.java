/*
 * Routes MSDKDnsResolver log lines into ARMLog under tag ARMHttpDNS: messages without a throwable
 * at debug level, messages with one at error level together with it.
 */
package com.tencent.edu.arm.armhttpdnslib;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.msdk.dns.base.log.ILogNode;

final class DnsLogNode implements ILogNode {
    @Override
    public void println(int priority, String tag, String msg, Throwable throwable) {
        if (throwable == null) {
            ARMLog.d("ARMHttpDNS", "tag:%s, msg:%s", tag, msg);
        } else {
            ARMLog.e("ARMHttpDNS", String.format("tag:%s, msg:%s", tag, msg), throwable);
        }
    }
}
