/*
 * Adapts core lookup callbacks to an ILookedUpListener. It drops results whose statistics are not
 * a StatisticsMerge, and routes the rest by how the lookup ran: async pre-lookups, other async
 * lookups and synchronous lookups each reach their own listener method.
 */
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.base.log.Logger;
import com.tencent.msdk.dns.core.IStatisticsMerge;
import com.tencent.msdk.dns.core.LookupCallback;
import com.tencent.msdk.dns.core.LookupParameters;
import com.tencent.msdk.dns.core.LookupResult;
import com.tencent.msdk.dns.core.stat.StatisticsMerge;

final class LookupListenerAdapter implements LookupCallback {

    LookupListenerAdapter(ILookedUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLookedUp(LookupParameters lookup, LookupResult<IStatisticsMerge> lookupResult) {
        String domain = lookup.domain;

        // Other statistics types are not forwarded; the log suggests these come from LocalDns.
        if (!(lookupResult.stat instanceof StatisticsMerge)) {
            Logger.debug("Looked up for %s may be by LocalDns", domain);
            return;
        }

        StatisticsMerge statisticsMerge = (StatisticsMerge) lookupResult.stat;
        // Rebuilt as a raw LookupResult to fit the listener's unchecked signature; the IP set is
        // reused and only the stat is narrowed.
        LookupResult uncheckedLookupResult =
                new LookupResult<>(lookupResult.ipSet, statisticsMerge);
        if (lookup.enableAsyncLookup) {
            // 3: pre-lookup
            if (3 == lookup.lookupType) {
                listener.onPreLookedUp(domain, uncheckedLookupResult);
            } else {
                listener.onAsyncLookedUp(domain, uncheckedLookupResult);
            }
        } else {
            listener.onLookedUp(domain, uncheckedLookupResult);
        }
    }

    final ILookedUpListener listener;
}
