/*
 * Process-wide registry of the keys that ExecuteOnceAspect has already let run. It is a
 * thread-safe sorted set, each key is recorded once, and nothing here removes keys.
 */
package com.tencent.k12.libs.executeonce;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class ExecuteOnceHandler {

    public static ExecuteOnceHandler instance = new ExecuteOnceHandler();

    private Set<String> calledKeys = new ConcurrentSkipListSet<>();

    private ExecuteOnceHandler() {
    }

    public boolean isCalled(String key) {
        return calledKeys.contains(key);
    }

    public void call(String key) {
        calledKeys.add(key);
    }
}
