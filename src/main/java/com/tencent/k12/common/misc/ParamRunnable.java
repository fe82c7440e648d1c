/*
 * Pairs each run with one queued argument.
 */
package com.tencent.k12.common.misc;

import java.util.LinkedList;

/**
 * 带参数的Runnable：先pushParam，再post到线程，run时按压入顺序取出一个参数调用runWithParam。
 */
public abstract class ParamRunnable<T> implements Runnable {
    private final LinkedList<T> params = new LinkedList<>();

    public void pushParam(T param) {
        synchronized (params) {
            params.add(param);
        }
    }

    @Override
    public void run() {
        T param;
        synchronized (params) {
            // A run with nothing queued passes null to runWithParam.
            param = params.isEmpty() ? null : params.poll();
        }
        // Called outside the lock, so pushParam from other threads is not blocked while it runs.
        runWithParam(param);
    }

    public abstract void runWithParam(T param);
}
