/*
 * Gets the vote pushes for the controller's current position and posts the result to the UI
 * thread, where it is applied.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import com.tencent.k12.common.core.ThreadMgr;

class VoteFetchTask implements Runnable {
    final VoteMultiAnnexController controller;

    VoteFetchTask(VoteMultiAnnexController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The query time is seekPosition plus playOffset, so 40 and 600 query 640.
        VotePushParser.VotePushResult result = this.controller.pushParser.addVotePushEvent(this.controller.seekPosition + this.controller.playOffset);
        ThreadMgr.postToUIThread(new VoteUiUpdateTask(this, result));
    }
}
