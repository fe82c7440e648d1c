/*
 * When a deferred start runs with a valid login, it reads the httpdns/enableHttpDNS flag from CSC,
 * hands it to the VOD player config and, only if set, starts domain lookups. When logged out it
 * only logs, quoting lookupDelay.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.edu.eduvodsdk.config.EduVodConfig;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.httpdns.ARMHttpDNSWrapper;

class HttpDnsConfigTask implements Runnable {
    final StartupInitHttpDns owner;

    HttpDnsConfigTask(StartupInitHttpDns startupInitHttpDns) {
        this.owner = startupInitHttpDns;
    }

    @Override
    public void run() {
        if (MiscUtils.isUserLoginStatusValid()) {
            boolean enableHttpDns = CSCMgr.getInstance().queryBoolean("httpdns", "enableHttpDNS");
            LogUtils.d("StartupInitHttpDns", "enableHttpDns:%s",
                    enableHttpDns);
            // The flag is passed on whether true or false, so a disabled switch also sets
            // IP-over-HTTP-DNS off in the player config.
            EduVodConfig.setEnableIPOverHttpDNS(enableHttpDns);
            if (enableHttpDns) {
                ARMHttpDNSWrapper.startLookupDomains();
            }
        } else {
            LogUtils.d("StartupInitHttpDns", "notify login and startup, but logout after %d second",
                    StartupInitHttpDns.lookupDelay);
        }
    }
}
