/*
 * Runnable that calls CocosEntrance.openCocos with the classroom activity each time it runs, with
 * no state checks of its own.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.cocos.CocosEntrance;

class CocosOpenRetryTask implements Runnable {
    final ClassroomActivity activity;

    CocosOpenRetryTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CocosEntrance.openCocos(this.activity);
    }
}
