/*
 * Submits the vote area's chosen answer. It returns at once without a selection, then records a
 * monitoring trace, commits through VoteUtils, broadcasts the committed answer with code 769 and
 * reports the click as live or playback.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class VoteAreaSubmitClickListener implements View.OnClickListener {
    final VoteAreaView area;

    VoteAreaSubmitClickListener(VoteAreaView area) {
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        if (!area.hasSelectedAnswer) {
            return; // 未选择答案，不能提交
        }
        // 埋点
        BaseMonitorInformation.getInstance().typeFourValues.put("OnlineVote", Util.generateTraceId());
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("OnlineVote", 4), "vote_submit");

        // The flag is cleared before committing, so further taps return early until
        // VoteAreaSelectionUpdater sees a selected answer again.
        area.hasSelectedAnswer = false;
        area.commitButton.setText("提交中");
        VoteUtils.commitAnswer();
        area.commitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // The answer is read back from VoteUtils after commitAnswer, so the broadcast and the
        // report carry the committed value.
        Bundle data = new Bundle();
        data.putInt("vote_id", area.voteId);
        data.putInt("term_id", area.termId);
        data.putInt("answer", VoteUtils.getCommitedAnswer());
        data.putInt("type", VoteEventCenter.TYPE_CHOICE);
        VoteEventCenter.notify(769, data);

        // 在线课，点击提交按钮
        if (!area.playback) {
            LiveVodViewReport.PlayerIndex.clickVoteSubmit(1, Integer.toString(area.voteId), Integer.toString(VoteUtils.getCommitedAnswer()), area.termId);
        } else {
            // 回看模式提交按钮
            LiveVodViewReport.PlayerIndex.clickVoteSubmit(2, Integer.toString(area.voteId), Integer.toString(VoteUtils.getCommitedAnswer()), area.termId);
        }
    }
}
