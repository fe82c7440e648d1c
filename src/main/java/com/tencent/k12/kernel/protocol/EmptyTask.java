/*
 * Runnable whose run does nothing, for places that need a no-op task.
 */
package com.tencent.k12.kernel.protocol;

final class EmptyTask implements Runnable {
    EmptyTask() {
    }

    @Override
    public void run() {
        // Do nothing;
    }
}
