/*
 * Builds a statistics merger for a lookup-extra class. A null class or a null context is rejected
 * with IllegalArgumentException. Exactly g gets a StatisticsMerge over the context, and every
 * other class is handed to IStatisticsMerge.a.a_4.
 */
package com.tencent.msdk.dns.core.stat;

import android.content.Context;

import com.tencent.msdk.dns.core.IStatisticsMerge;
import com.tencent.msdk.dns.core.f;
import com.tencent.msdk.dns.core.rest.share.g;

public final class a implements IStatisticsMerge.a {
    @Override
    public <LookupExtraImpl extends f.a> IStatisticsMerge<LookupExtraImpl> a(Class<LookupExtraImpl> klass, Context context) {
        if (klass == null) {
            throw new IllegalArgumentException("klass"
                    + " can not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("context"
                    + " can not be null");
        }

        // equals is an exact class match, so a subclass of g goes to the delegate; the unchecked
        // cast relies on this match.
        if (g.class.equals(klass)) {
            return (IStatisticsMerge<LookupExtraImpl>) new StatisticsMerge(context);
        } else {
            return IStatisticsMerge.a.a_4.a(klass, context);
        }
    }
}
