/*
 * Playback vote controller that moves position handling off the calling thread. Each progress
 * change stores the position and the live flag and posts a VoteFetchTask on AnnexSubThreadMgr.
 * updateForPosition dispatches an entry only when it differs from the last one, apart from ranking
 * resets and the one-time switch of an end to real end. The push checker it builds shares this
 * controller's vote and ranking maps.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

import java.util.ArrayList;

public class VoteMultiAnnexController extends VoteAnnexController {
    VotePushEventCheck pushEventCheck;
    VotePushParser pushParser;
    /**
     * Volatile so that writes made here are visible to code running on other threads.
     */
    volatile int seekPosition;
    private volatile boolean lastIsLive;

    public VoteMultiAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        pushEventCheck = new VotePushEventCheck(voteInfoById, rankingInfoByTime, annexProvider);
        pushParser = new VotePushParser(annexProvider);
    }

    @Override
    protected void onProgressChanged(final int pos) {
        seekPosition = pos;
        lastIsLive = isLive;
        if (annexProvider == null || isLive) {
            VoteEventCenter.notify(259, null);
            return;
        }
        AnnexSubThreadMgr.post(new VoteFetchTask(this));
    }

    final void updateForPosition(int pos) {
        // The lookup and the ranking range use playOffset plus pos, while voteStartTime comes from
        // the begin's own timestamp.
        PlayBackVoteInfo current = findCurrentVoteInfo((playOffset + pos));
        long voteStartTime = 0;
        if (current != null && current.getType() == PlayBackVoteInfo.TYPE_BEGIN) {
            voteStartTime = current.getCurrentTimeStamp();
        }
        pos += playOffset;
        // For the same instance as last time, rankings since the begin are only refreshed when the
        // entry is not a close. An end is sent again only on the call where setRealEnd flipped it
        // to true, so the result event goes out once.
        if (current != null && current == currentVoteInfo) {
            //do not repeat dispatch
            ArrayList<RankingInfo> rankingInfos = getRankingsSince(current.getVoteId(), pos);
            if ((rankingInfos != null) && !rankingInfos.isEmpty() && current.getType() != PlayBackVoteInfo.TYPE_CLOSE) {
                VoteEventCenter.notifyRankingReset(rankingInfos);
            }
            if ((currentVoteInfo != null) && (current.getType() == PlayBackVoteInfo.TYPE_END)) {
                if (current.isEndFieldChanged() && current.isRealEnd()) {
                    dispatchVoteEvent(current, pos, voteStartTime);
                }
            }

            return;
        }
        // A new entry, or null, is stored and dispatched; null sends event 259.
        currentVoteInfo = current;
        dispatchVoteEvent(current, pos, voteStartTime);
    }

    @Override
    protected void onStop() {
        if (annexProvider == null || isLive) {
            VoteEventCenter.notify(259, null);
            return;
        }

        // When not playing, only playback_state 2 is sent on event 1793.
        if (!playing) {
            unregisterPlayerListener();
            return;
        }

        // Otherwise the entry at the current position is dispatched even if unchanged, after the
        // rankings since its begin are reset.
        float pos = player.getCurrentPosition() / 1000f + playOffset;
        PlayBackVoteInfo info = findCurrentVoteInfo(pos);
        long startTime = 0;
        if (info != null && info.getType() == PlayBackVoteInfo.TYPE_BEGIN) {
            startTime = info.getCurrentTimeStamp();
        }

        if (info != null) {
            VoteEventCenter.notifyRankingReset(getRankingsSince(info.getVoteId(), pos));
        }
        dispatchVoteEvent(info, (int) pos, startTime);

    }

}
