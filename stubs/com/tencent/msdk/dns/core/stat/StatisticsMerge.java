package com.tencent.msdk.dns.core.stat;

import android.content.Context;

import com.tencent.msdk.dns.core.IStatisticsMerge;

/** Stand-in for the MSDK HTTPDNS StatisticsMerge: statistics of one lookup. */
public class StatisticsMerge implements IStatisticsMerge {

    public StatisticsMerge(Context context) {
    }
}
