/*
 * Closes and reopens the manager's disk cache database on the thread that runs this task, then
 * resends and clears its stored study records.
 */
package com.tencent.k12.kernel.studyReoprt;

class CacheReloadTask implements Runnable {
    final LoginEventObserver observer;

    CacheReloadTask(LoginEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.mgr.diskCache.uninit();
        observer.mgr.diskCache.init();
        observer.mgr.diskCache.runAndClear();
    }
}
