/*
 * Runnable that re-executes the outer listener's request on that listener's executor, passing the
 * given listener so retry counting continues across attempts.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.protocol.IExecuteListener;

class RetryTask implements Runnable {
    final ProtocolExecuteListener outer;
    final IExecuteListener listener;

    RetryTask(final ProtocolExecuteListener outer, final IExecuteListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void run() {
        outer.executor.execute(outer.request, listener);
    }
}
