/*
 * Opens the chat panel when its trigger view is clicked. Once a lesson and a current play video
 * are both known, it also reports the chat opening with the course id, term id, the video's begin
 * position and the watched seconds.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class ChatViewClickListener implements View.OnClickListener
{
    final TXVideoPlayerLiveActivity activity;

    ChatViewClickListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        LogUtils.d("TXVideoPlayerLiveActivity", "setOnClickListener");

        // The panel opens before the report check, so it shows even when the report is skipped.
        this.activity.showChatView(true);
        if (this.activity.lessonInfo != null && this.activity.playVideoHelper != null && this.activity.playVideoHelper.getCurrentPlayVideoInfo() != null) {
            // The report needs the current play video info, so it is skipped until that exists.
            LiveVodViewReport.PlayerIndex.openChatMsg(2, this.activity.lessonInfo.uint32_course_id.get(), this.activity.lessonInfo.uint32_term_id.get(), this.activity.playVideoHelper.getCurrentPlayVideoInfo().beginPos, this.activity.watchedDurationSeconds);
        }
    }
}
