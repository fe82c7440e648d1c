/*
 * Runnable that, when run, posts event 262 to VoteEventCenter with the Bundle held by its
 * VoteBundleReceiver.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

class BundleNotifyTask implements Runnable {
    final VoteBundleReceiver receiver;

    BundleNotifyTask(VoteBundleReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        VoteEventCenter.notify(262, receiver.bundle);
    }
}
