/*
 * When the sheet's countdown stops, puts the sheet's vote and term ids into a Bundle and sends it
 * through VoteEventCenter with event code 262, the same code the vote area's stop listener sends.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.os.Bundle;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;

// 倒计时结束，发出通知
class MathSheetCountDownStopListener implements CountDownView.IOnTimerCallback {
    final MathSheetView sheet;

    MathSheetCountDownStopListener(MathSheetView sheet) {
        this.sheet = sheet;
    }
    @Override
    public void onStop() {
        Bundle data = new Bundle();
        data.putInt("vote_id", sheet.voteId);
        data.putInt("term_id", sheet.termId);
        VoteEventCenter.notify(262, data);
    }
}
