/*
 * Runnable that calls reportSkeyPeriod on the CSProcessorMgr reached through the given
 * TransferResultTask's callback.
 */
package com.tencent.k12.kernel.protocol;

class SubThreadCleanupTask implements Runnable {
    final TransferResultTask task;

    SubThreadCleanupTask(TransferResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.manager.reportSkeyPeriod();
    }
}
