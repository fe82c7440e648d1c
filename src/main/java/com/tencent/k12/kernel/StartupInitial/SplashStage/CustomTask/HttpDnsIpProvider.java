/*
 * Provides the player's IP-over-HTTP-DNS hook: each getIP call resolves the host through
 * ARMHttpDNS.getAddr and returns the result unchanged.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.edu.arm.armhttpdnslib.ARMHttpDNS;
import com.tencent.edu.arm.player.network.IIPOverHttpDNSProvider;

class HttpDnsIpProvider implements IIPOverHttpDNSProvider {

    final StartupInitHttpDns owner;

    HttpDnsIpProvider(StartupInitHttpDns startupInitHttpDns) {
        this.owner = startupInitHttpDns;
    }

    @Override
    public String getIP(String host) {
        return ARMHttpDNS.getAddr(host);
    }
}
