/*
 * Builds the vote-result Bundle from values captured at construction and publishes it as event 513
 * through VoteEventCenter. It then asks LiveVoteDataMgr to fetch the result and the rank for the
 * same vote and term in the current video room. For math-sheet votes it first stores the student's
 * answer through MathSheetUtils.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;

import java.util.ArrayList;

class VoteResultNotifyTask implements Runnable {
    final LiveVoteDataMgr mgr;
    final int voteId;
    final int termId;
    final int duration;
    /**
     * Raw list stored with putIntegerArrayList, so its elements must be Integer values for readers
     * of the Bundle to get them back.
     */
    final ArrayList resultList;
    final boolean isMulti;
    final int correctAnswer;
    final int userVoteResult;
    final int voteType;
    final String studentAnswer;

    VoteResultNotifyTask(LiveVoteDataMgr mgr, int voteId, int termId,
                         int duration, ArrayList resultList, boolean isMulti,
                         int correctAnswer, int userVoteResult, int voteType, String studentAnswer) {
        this.mgr = mgr;
        this.voteId = voteId;
        this.termId = termId;
        this.duration = duration;
        this.resultList = resultList;
        this.isMulti = isMulti;
        this.correctAnswer = correctAnswer;
        this.userVoteResult = userVoteResult;
        this.voteType = voteType;
        this.studentAnswer = studentAnswer;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("vote_id", voteId);
        bundle.putInt("term_id", termId);
        bundle.putInt("result_vote_duration", duration);
        bundle.putIntegerArrayList("result_vote_result_list", resultList);
        bundle.putBoolean("result_is_multi", isMulti);
        bundle.putInt("result_correct_answer", correctAnswer);
        bundle.putInt("result_user_vote_result", userVoteResult);
        // Every Bundle built by this task marks the first room entry as true.
        bundle.putBoolean("result_first_enter_room", true);
        // Runs before notify, so observers of event 513 can already read the stored answer. Other
        // vote types leave MathSheetUtils untouched.
        if (voteType == VoteEventCenter.VOTE_TYPE_MATH_SHEET) {
            MathSheetUtils.setStudentAnswer(studentAnswer);
        }
        VoteEventCenter.notify(513, bundle);
        // Unlike FetchVoteResultTask and FetchVoteRankTask, these fetches use the captured ids and
        // do not check voteEnded. The rank fetch reads mgr.rankBegin at run time.
        mgr.fetchVoteResult(voteId, termId, EduSession.getVideoRoomId());
        mgr.fetchVoteRank(voteId, termId, mgr.rankBegin, EduSession.getVideoRoomId());
    }
}
