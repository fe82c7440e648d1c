/*
 * Each time it runs, resets the slideDirection field of DirSelecterActivity to 0.
 */
package com.tencent.k12.module.personalcenter.setting;

class ResetDirFlagRunnable implements Runnable {
    final DirSelecterActivity activity;
    ResetDirFlagRunnable(DirSelecterActivity activity) { this.activity = activity; }
        @Override
        public void run() {
            activity.slideDirection = 0;
        }
    }
