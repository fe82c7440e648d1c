package com.tencent.k12.module.studygroup.live.interactmsg;

class VoteScoreRequestTask implements Runnable {
    final SGVoteController controller;
    final int index;

    VoteScoreRequestTask(SGVoteController c, int i) {
        controller = c;
        index = i;
    }

    @Override
    public void run() {
        // Runs on the UI thread after the 0 or 1000 ms delay.
        controller.requestScore(index);
    }
}
