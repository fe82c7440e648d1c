package com.tencent.msdk.dns.core;

import android.content.Context;

import com.tencent.msdk.dns.core.stat.StatisticsMerge;

/** Stand-in for the MSDK HTTPDNS IStatisticsMerge (names as the SDK ships them). */
public interface IStatisticsMerge<L extends f.a> {

    interface a {
        <L extends f.a> IStatisticsMerge<L> a(Class<L> klass, Context context);

        a a_4 = new a() {
            @Override
            @SuppressWarnings("unchecked")
            public <L extends f.a> IStatisticsMerge<L> a(Class<L> klass, Context context) {
                return (IStatisticsMerge<L>) new StatisticsMerge(context);
            }
        };
    }
}
