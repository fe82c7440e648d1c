package com.tencent.msdk.dns.core;

/** Stand-in for the MSDK HTTPDNS LookupCallback. */
public interface LookupCallback {
    void onLookedUp(LookupParameters lookup, LookupResult<IStatisticsMerge> lookupResult);
}
