/*
 * Supplies OkHttp with addresses for a hostname, preferring the MSDKDnsResolver answer and falling
 * back to the system resolver. The answer is split on ";" and each entry other than "0" is parsed
 * as an IP literal. If any entry fails to parse, the whole list is replaced by a system lookup. An
 * empty hostname returns an empty list instead of throwing.
 */
package com.tencent.k12.module.configcheck;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 *
 * 使用msdk的dns来解析域名
 */
class ConfigDnsResolver implements Dns {

    final ConfigCheckCSMgr csMgr;
    ConfigDnsResolver(ConfigCheckCSMgr cscm) {
        csMgr = cscm;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) {
            LogUtils.i("ConfigCheckCSMgr", "hostname is null");
            return Collections.emptyList();
        }

        List<InetAddress> inetAddressList;
        String IPsStr = MSDKDnsResolver.getInstance().getAddrByName(hostname);
        // Example: an answer with one address entry and one "0" entry gives two entries, and only
        // the first becomes an InetAddress.
        String[] ips = IPsStr.split(";");
        if (ips.length == 0) {
            //IP列表为空时使用系统的dns
            inetAddressList = Dns.SYSTEM.lookup(hostname);
        } else {
            inetAddressList = new ArrayList<>(ips.length);
            for (String ip : ips) {
                if (!"0".equals(ip)) {
                    // 将 ip 地址转换为 InetAddress 对象
                    try {
                        InetAddress inetAddress = InetAddress.getByName(ip);
                        LogUtils.i("ConfigCheckCSMgr", "inetAddress:" + inetAddress);
                        inetAddressList.add(inetAddress);
                    } catch (java.net.UnknownHostException e) {
                        // 如果IP无效则使用OkHttpClient默认的dns
                        inetAddressList = Dns.SYSTEM.lookup(hostname);
                    }
                }
            }
        }

        // When every entry is "0", the system lookup is used.
        if (inetAddressList.isEmpty()) {
            inetAddressList = Dns.SYSTEM.lookup(hostname);
        }
        return inetAddressList;
    }

}
