/*
 * Runnable that opens the Cocos screen for the classroom activity through CocosEntrance.openCocos,
 * without any condition or state check.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.cocos.CocosEntrance;

class CocosOpenTask implements Runnable {
    final ClassroomActivity activity;

    CocosOpenTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CocosEntrance.openCocos(this.activity);
    }
}
