/*
 * Runnable posted with a delay; when it runs, it asks the vote controller for the score of one
 * vote id.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

class VoteScoreRequestTask implements Runnable {
    final SGVoteController controller;
    final int index;

    VoteScoreRequestTask(SGVoteController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.requestScore(index);
    }
}
