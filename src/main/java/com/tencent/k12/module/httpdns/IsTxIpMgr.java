/*
 * Builds an IsTxIp request for one host. The request pairs the system DNS address of the host with
 * the address that HttpDNS gave, plus user, version, time and trace fields. It is sent through the
 * WNS proxy, and IsTxIpCallback logs the reply.
 */
package com.tencent.k12.module.httpdns;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbIsTxIp.PbIsTxIp;

import java.net.InetAddress;

public class IsTxIpMgr {
    private static final String TAG = "IsTxIpMgr";

    public static void isTxIp(String url, String httpDnsIp) {
        PbIsTxIp.IsTxIpReq req = new PbIsTxIp.IsTxIpReq();

        req.url.set(url);

        String localDnsIp = "";
        try {
            // Resolves the host through the system resolver on the calling thread, which can
            // block. On any exception the address stays "", and the request is still sent.
            InetAddress address = InetAddress.getByName(url);
            localDnsIp = address.getHostAddress();
        } catch (Exception e) {
            LogUtils.e(TAG, "InetAddress.getByName error, " + url, e);
        }
        req.dns_ip.set(localDnsIp);
        req.http_dns_ip.set(httpDnsIp);

        req.uin.set(String.valueOf(MiscUtils.getSelfUinLong()));
        req.platform.set(1);
        req.version_str.set(VersionUtils.getVersionName());
        // Epoch milliseconds, sent as a decimal string.
        req.call_time.set(String.valueOf(System.currentTimeMillis()));
        req.appid.set("YOUR_APP_ID");
        // A new trace id is made for each call.
        req.trace_id.set(Util.generateTraceId());

        LogUtils.d(TAG, "url:%s, localDnsIp:%s httpDnsIp:%s", url, localDnsIp, httpDnsIp);

        WnsProxyPBMsgHelper<PbIsTxIp.IsTxIpReq, PbIsTxIp.IsTxIpRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        // Asynchronous. Each call makes its own helper and callback, so results do not share
        // state.
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "IsTxIp", 0L,
                req, PbIsTxIp.IsTxIpRsp.class, new IsTxIpCallback());
    }
}
