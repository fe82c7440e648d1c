/*
 * Runnable that holds a list and, when run, hands it to the center's dispatchMarqueeChanged; it
 * keeps no other state.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import java.util.ArrayList;

class AddPacketsTask implements Runnable {
    final RedPacketEventCenter center;
    final ArrayList items;

    AddPacketsTask(RedPacketEventCenter center, ArrayList items) {
        this.center = center;
        this.items = items;
    }

    @Override
    public void run() {
        center.dispatchMarqueeChanged(this.items);
    }
}
