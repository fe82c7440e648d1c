/*
 * Runnable posted by CocosRestartObserver. It opens Cocos for the observer's activity, reaching
 * that activity through the observer's field rather than holding it directly.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.cocos.CocosEntrance;

class DelayedCocosOpenTask implements Runnable {
    final CocosRestartObserver observer;

    DelayedCocosOpenTask(CocosRestartObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        CocosEntrance.openCocos(this.observer.activity);
    }
}
