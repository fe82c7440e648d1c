/*
 * Runnable that, when run, asks the classroom activity to prepare entering the class.
 */
package com.tencent.k12.module.audiovideo.widget;

class ClassroomInitTask implements Runnable {
    private final ClassroomActivity activity;

    ClassroomInitTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareEnterClass();
    }
}
