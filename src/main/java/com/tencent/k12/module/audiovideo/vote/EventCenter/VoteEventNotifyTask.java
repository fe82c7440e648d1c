/*
 * Holds an event id and an argument Bundle and passes both to VoteEventCenter.dispatchNotify when
 * run, on whatever thread runs it.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

final class VoteEventNotifyTask implements Runnable {
    final int eventId;
    final Bundle args;

    VoteEventNotifyTask(int eventId, Bundle args) {
        this.eventId = eventId;
        this.args = args;
    }

    @Override
    public void run() {
        VoteEventCenter.dispatchNotify(eventId, args);
    }
}
