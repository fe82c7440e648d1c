/*
 * Runnable that holds a list and, when run, passes that same list to the center's
 * dispatchRankingChanged.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import java.util.ArrayList;

class RemovePacketsTask implements Runnable {
    final RedPacketEventCenter center;
    final ArrayList items;

    RemovePacketsTask(RedPacketEventCenter center, ArrayList items) {
        this.center = center;
        this.items = items;
    }

    @Override
    public void run() {
        center.dispatchRankingChanged(this.items);
    }
}
