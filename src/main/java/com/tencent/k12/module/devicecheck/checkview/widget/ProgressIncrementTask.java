/*
 * Advances the progress view by 1 per run and reposts itself after 60 ms. Starting from 0, it
 * takes 100 runs to reach 100, and the next run sets finished instead of reposting.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

class ProgressIncrementTask implements Runnable {
    final NetworkCheckProgress progress;
    @Override
    public void run()
    {
        if (this.progress.progress < 100)
        {
            this.progress.handler.postDelayed(this, 60L);
            this.progress.progress = this.progress.progress + 1;
            this.progress.setPercentProcess(this.progress.progress, true);
        }
        else
        {
            this.progress.finished = true;
        }
    }

    // Constructor
    ProgressIncrementTask(NetworkCheckProgress networkCheckProgress) {
        this.progress = networkCheckProgress;
    }

}
