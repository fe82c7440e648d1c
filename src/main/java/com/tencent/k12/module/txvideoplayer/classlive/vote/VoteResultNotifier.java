/*
 * Publishes a playback vote result through VoteEventCenter with event code 513. The vote id, term
 * id and option counts come from voteInfo, while the correct answer and multi-choice flag come
 * from answerInfo. The user's committed answer comes from VoteUtils, and isplayback is always
 * true. Both infos must be non-null when run executes.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import android.os.Bundle;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;

class VoteResultNotifier implements Runnable {
    final VoteAnnexController controller;
    final PlayBackVoteInfo voteInfo;
    final PlayBackVoteInfo answerInfo;

    VoteResultNotifier(VoteAnnexController controller, PlayBackVoteInfo voteInfo, PlayBackVoteInfo answerInfo) {
        this.controller = controller;
        this.voteInfo = voteInfo;
        this.answerInfo = answerInfo;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("vote_id", this.voteInfo.getVoteId());
        bundle.putInt("term_id", this.voteInfo.getTermId());
        bundle.putIntegerArrayList("result_vote_result_list", this.voteInfo.getOptionResult());
        bundle.putInt("result_correct_answer", this.answerInfo.getCorrectAnswer());
        bundle.putInt("result_user_vote_result", VoteUtils.getCommitedAnswer());
        bundle.putBoolean("result_is_multi", this.answerInfo.isMulit());
        bundle.putBoolean("isplayback", true);
        VoteEventCenter.notify(513, bundle);
    }
}
