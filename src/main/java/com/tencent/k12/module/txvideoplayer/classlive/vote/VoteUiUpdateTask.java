/*
 * Applies a fetched vote result on the UI thread, but only while inSameAnnexBody still holds for
 * the controller's seekPosition; otherwise the result is dropped. The cast requires a
 * MultiAnnexProvider. Accepted votes go to pushEventCheck, and then the display is updated for
 * seekPosition.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

class VoteUiUpdateTask implements Runnable {
    final VoteFetchTask fetchTask;
    final VotePushParser.VotePushResult result;

    VoteUiUpdateTask(VoteFetchTask fetchTask, VotePushParser.VotePushResult result) {
        this.fetchTask = fetchTask;
        this.result = result;
    }

    @Override
    public void run() {
        if (!((MultiAnnexProvider) this.fetchTask.controller.annexProvider).inSameAnnexBody(this.fetchTask.controller.seekPosition)) {
            return;
        }

        this.fetchTask.controller.pushEventCheck.addVotePushEvent(this.result);
        this.fetchTask.controller.updateForPosition(this.fetchTask.controller.seekPosition);
    }
}
