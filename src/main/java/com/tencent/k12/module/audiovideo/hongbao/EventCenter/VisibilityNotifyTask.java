/*
 * Runnable that passes its stored boolean to the center's dispatchExpandChanged when it runs.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

class VisibilityNotifyTask implements Runnable {
    final RedPacketEventCenter center;
    final boolean flag;

    VisibilityNotifyTask(RedPacketEventCenter center, boolean flag) {
        this.center = center;
        this.flag = flag;
    }

    @Override
    public void run() {
        center.dispatchExpandChanged(this.flag);
    }
}
