/*
 * Runnable that passes its stored boolean to the center's dispatchExpandRefresh when it runs.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

class ShowStateTask implements Runnable {
    final RedPacketEventCenter center;
    final boolean flag;

    ShowStateTask(RedPacketEventCenter center, boolean flag) {
        this.center = center;
        this.flag = flag;
    }

    @Override
    public void run() {
        center.dispatchExpandRefresh(this.flag);
    }
}
