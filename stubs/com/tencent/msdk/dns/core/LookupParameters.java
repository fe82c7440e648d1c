/*
 * The builder keeps context, domain, timeout and the async and pre-lookup switches; its other
 * setters drop their arguments, which the SDK's builder keeps.
 */
package com.tencent.msdk.dns.core;

import android.content.Context;

/** Stand-in for the MSDK HTTPDNS LookupParameters: what one lookup asks for. */
public class LookupParameters<E> {

    public final Context context;
    public final String domain;
    public final int timeoutMillis;
    public final boolean enableAsyncLookup;
    public final int lookupType;

    LookupParameters(Builder<E> b) {
        context = b.context;
        domain = b.domain;
        timeoutMillis = b.timeoutMillis;
        enableAsyncLookup = b.enableAsyncLookup;
        lookupType = b.preLookup ? 3 : 1;
    }

    public static class Builder<E> {
        Context context;
        String domain;
        int timeoutMillis;
        boolean enableAsyncLookup;
        boolean preLookup;

        public Builder<E> context(Context context) {
            this.context = context;
            return this;
        }

        public Builder<E> domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder<E> timeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /** Only the system resolver is asked here. */
        public Builder<E> dnsServer(String dnsServer) {
            return this;
        }

        public Builder<E> lookupExtra(Object lookupExtra) {
            return this;
        }

        public Builder<E> channel(String channel) {
            return this;
        }

        public Builder<E> preLookup(boolean preLookup) {
            this.preLookup = preLookup;
            return this;
        }

        public Builder<E> blockDurationSeconds(int seconds) {
            return this;
        }

        public Builder<E> skipCache(boolean skipCache) {
            return this;
        }

        public Builder<E> enableAsyncLookup(boolean enable) {
            this.enableAsyncLookup = enable;
            return this;
        }

        public LookupParameters<E> build() {
            return new LookupParameters<>(this);
        }
    }
}
