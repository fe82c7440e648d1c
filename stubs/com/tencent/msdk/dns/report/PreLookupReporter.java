package com.tencent.msdk.dns.report;

import com.tencent.msdk.dns.base.log.Logger;
import com.tencent.msdk.dns.core.LookupResult;

/** Stand-in for the MSDK HTTPDNS PreLookupReporter: the report goes to the log only. */
public final class PreLookupReporter {

    public static void report(LookupResult[] results) {
        Logger.debug("pre lookup done, %d domains", results.length);
    }
}
