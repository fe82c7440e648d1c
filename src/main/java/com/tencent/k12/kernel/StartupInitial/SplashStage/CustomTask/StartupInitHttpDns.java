/*
 * Sets up HttpDNS and connects it to the player. onInitialize first initializes the HttpDNS
 * wrapper, then installs an IP provider in ARMConfig, registers a "ev_Login" observer and ends.
 * Each login event calls lookupHttpDns, which posts a config task if the login is valid, or a
 * start task otherwise, both after lookupDelay. AddrResolver maps a URL's host to an address from
 * a fixed table.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.net.Uri;

import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelEvent;
import com.tencent.k12.module.httpdns.ARMHttpDNSWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StartupInitHttpDns extends StartupInitInSplashBase {
    private static final String logTag = "StartupInitHttpDns";
    /**
     * 4 * 1000 = 4000 ms, shared by both tasks that lookupHttpDns posts.
     */
    static int lookupDelay = 4 * 1000; // 延迟4s
    public static boolean initDone = false;

    EventObserver loginObserver = new HttpDnsLoginObserver();

    class HttpDnsLoginObserver extends EventObserver {
        @Override
        public void onEvent(String key, Object data) {
            lookupHttpDns();
            // Only loginSuccess removes the observer; any other key triggers another lookup.
            if (key.equals(KernelEvent.loginSuccess)) {
                EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
            }
        }
    }


    final void lookupHttpDns() {
        LogUtils.d(logTag, "lookupHttpDNS with check login status");
        if (MiscUtils.isUserLoginStatusValid()) {
            ThreadMgr.postToSubThread(new HttpDnsConfigTask(this), lookupDelay);
        } else {
            ThreadMgr.postToSubThread(new HttpDnsStartTask(this), lookupDelay);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // HttpDNS需要先初始化
        ARMHttpDNSWrapper.init(context.getApplicationContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
        // Must come after the wrapper init on the line above.
        ARMConfig.setIPOverHttpDNSProvider(new HttpDnsIpProvider(this));
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        notifyEndEvent();
    }

    private static class AddrResolver {
        private static Map<String, String> addrMap = new ConcurrentHashMap();

        public static String getAddr(String url) {
            // The three entries are put on every call, so the table holds them before each lookup.
            addrMap.put("playvideo.qcloud.com", "203.0.113.1");
            addrMap.put("fudao.qq.com", "203.0.113.2");
            addrMap.put("1256304549.vod2.myqcloud.com", "203.0.113.3");
            if (addrMap == null || addrMap.size() == 0) {
                return null;
            } else {
                String host = extractHost(url);
                // A host missing from the table returns null.
                String ret = addrMap.get(host);
                LogUtils.i(logTag, "getAddr, url:" + url + ", addr:" + ret);
                return ret;
            }
        }

        private static String extractHost(String url) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                url = "https://" + url;
            }
            Uri uri = Uri.parse(url);
            return uri.getHost();
        }
    }
}
