/*
 * OkHttp DNS hook that resolves a host to the single address given by the HTTP DNS provider,
 * falling back to the system resolver's full address list when none is given.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import android.text.TextUtils;

import com.tencent.edu.arm.common.log.ARMLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

final class HttpDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        // Null or empty names fail with UnknownHostException before either resolver is asked.
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("host name is null");
        }

        String ip = DnsOkHttpClient.getHttpDNSIP(hostname);
        if (TextUtils.isEmpty(ip)) {
            // 如果 getIP 没有返回IP，交给系统 DNS 解析
            return Arrays.asList(InetAddress.getAllByName(hostname));
        } else {
            ArrayList<InetAddress> inetAddressList = new ArrayList<>();
            // The provider returns a literal IP, so getByName parses it without a further lookup,
            // and the list holds only that one address.
            InetAddress address = InetAddress.getByName(ip);
            ARMLog.d("DnsOkHttpClient", "http lookup dns, hostname:%s, ip:%s", hostname, ip);
            inetAddressList.add(address);
            return inetAddressList;
        }
    }
}
