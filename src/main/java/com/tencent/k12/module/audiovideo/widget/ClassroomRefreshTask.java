/*
 * Runnable that asks the classroom activity to fetch intro info again through randomFetchIntroInfo
 * each time it runs.
 */
package com.tencent.k12.module.audiovideo.widget;

class ClassroomRefreshTask implements Runnable {
    final ClassroomActivity activity;

    ClassroomRefreshTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.randomFetchIntroInfo();
    }
}
