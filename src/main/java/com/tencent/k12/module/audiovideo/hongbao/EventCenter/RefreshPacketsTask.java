/*
 * Runnable that holds a list and, when run, passes that same list to the center's
 * dispatchMarqueeReset.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import java.util.ArrayList;

class RefreshPacketsTask implements Runnable {
    final RedPacketEventCenter center;
    final ArrayList items;

    RefreshPacketsTask(RedPacketEventCenter center, ArrayList items) {
        this.center = center;
        this.items = items;
    }

    @Override
    public void run() {
        this.center.dispatchMarqueeReset(this.items);
    }
}
