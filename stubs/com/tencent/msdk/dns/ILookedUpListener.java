package com.tencent.msdk.dns;

import com.tencent.msdk.dns.core.LookupResult;

/** Stand-in for the MSDK HTTPDNS ILookedUpListener: told of each finished lookup. */
public interface ILookedUpListener {
    void onLookedUp(String domain, LookupResult result);

    void onPreLookedUp(String domain, LookupResult result);

    void onAsyncLookedUp(String domain, LookupResult result);
}
