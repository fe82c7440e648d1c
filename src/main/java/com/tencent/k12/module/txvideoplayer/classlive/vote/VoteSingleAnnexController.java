package com.tencent.k12.module.txvideoplayer.classlive.vote;

import android.util.Log;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;

import java.util.ArrayList;

/**
 * 单视图的投票
 */

public class VoteSingleAnnexController extends VoteAnnexController{

    public VoteSingleAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        loadVotePushList(0L);
    }

    @Override
    protected void onProgressChanged(int currentPosition) {
        if (annexProvider == null) {
            return;
        }

        // Only type 1 votes pass their own timestamp to dispatchVoteEvent; all other cases pass 0.
        PlayBackVoteInfo info = findCurrentVoteInfo((float) (playOffset + currentPosition));
        int showPosition = currentPosition + playOffset;
        long timeStamp = 0;
        if (info != null && info.getType() == 1) {
            timeStamp = info.getCurrentTimeStamp();
        }

        // This is a reference check for the same vote object as before. The first tick with
        // isFirst set sends all rankings since that vote as a reset, and later ticks send only the
        // rankings at this position. A type 2 vote whose end field changed and that is a real end
        // is dispatched again.
        if (info == currentVoteInfo) {
            if (isFirst) {
                if (info != null) {
                    ArrayList<RankingInfo> list = getRankingsSince(info.getVoteId(), (float) showPosition);
                    if (list != null && !list.isEmpty()) {
                        VoteEventCenter.notifyRankingReset(list);
                    }
                    isFirst = false;
                }
            } else {
                ArrayList<RankingInfo> list = getRankingsAt((float) showPosition);
                if (list != null && !list.isEmpty()) {
                    VoteEventCenter.notifyRankingInfoChanged(list);
                }
            }

            if (info != null && currentVoteInfo != null && info.getType() == 2
                    && info.isEndFieldChanged() && info.isRealEnd()) {
                dispatchVoteEvent(info, showPosition, timeStamp);
            }
        } else {
            // A different vote, or null when none is active, replaces currentVoteInfo and is
            // dispatched.
            currentVoteInfo = info;
            dispatchVoteEvent(info, showPosition, timeStamp);
        }
    }

    @Override
    protected void onStop() {
        if (annexProvider == null) {
            return;
        }

        Log.i("VoteAnnexController", "onPlayStateSeeked:" + playing);
        // When not playing, the player listener is removed and nothing is dispatched.
        if (!playing) {
            unregisterPlayerListener();
            return;
        }

        // For example, 12500 / 1000 + 60 = 72.5, which the int cast below turns into 72.
        float currentTime = player.getCurrentPosition() / 1000.0f + playOffset;
        PlayBackVoteInfo info = findCurrentVoteInfo(currentTime);
        long timeStamp = 0;
        if (info != null && info.getType() == 1) {
            timeStamp = info.getCurrentTimeStamp();
        }
        if (info != null) {
            VoteEventCenter.notifyRankingReset(getRankingsSince(info.getVoteId(), currentTime));
        }
        dispatchVoteEvent(info, (int) currentTime, timeStamp);
    }
}
