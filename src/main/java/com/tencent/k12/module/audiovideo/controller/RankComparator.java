/*
 * Orders question entries by ascending rank by subtracting the two ranks; CurrentInfoCallback
 * sorts its reply with it before locating the user.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;

import java.util.Comparator;

class RankComparator implements Comparator<pbtxcloudhandsup.TxQuestionInfo> {
    final CurrentInfoCallback currentInfoCallback;

    RankComparator(CurrentInfoCallback currentInfoCallback) {
        this.currentInfoCallback = currentInfoCallback;
    }

    @Override
    public int compare(pbtxcloudhandsup.TxQuestionInfo lhs, pbtxcloudhandsup.TxQuestionInfo rhs) {
        return lhs.uint32_rank.get() - rhs.uint32_rank.get();
    }
}
