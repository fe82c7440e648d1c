/*
 * Sorts playback votes by ascending currentTimeStamp, so the earliest vote comes first.
 */
package com.tencent.k12.module.txvideoplayer.classlive.vote;

import java.util.Comparator;

class TimestampComparator implements Comparator<PlayBackVoteInfo> {
    final VotePushParser parser;

    TimestampComparator(VotePushParser parser) {
        this.parser = parser;
    }

    @Override
    public int compare(PlayBackVoteInfo lhs, PlayBackVoteInfo rhs) {
        // The result is negative when lhs is earlier: timestamps 10 and 25 give -15.
        return (int) (lhs.currentTimeStamp - rhs.currentTimeStamp);
    }
}
