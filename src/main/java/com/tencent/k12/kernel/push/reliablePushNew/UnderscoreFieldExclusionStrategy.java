/*
 * Tells Gson to skip every field whose name starts with an underscore, and no whole classes. The
 * fetcher it holds is not used.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class UnderscoreFieldExclusionStrategy implements ExclusionStrategy {
    final EduPushFetcher fetcher;

    UnderscoreFieldExclusionStrategy(EduPushFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getName().startsWith("_");
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
