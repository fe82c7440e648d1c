/*
 * Runnable that passes its captured open flag to VoteEventCenter.dispatchExpandRefresh when run.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

final class VoteToggleAltTask implements Runnable {
    final boolean isOpen;

    VoteToggleAltTask(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public void run() {
        VoteEventCenter.dispatchExpandRefresh(isOpen);
    }
}
