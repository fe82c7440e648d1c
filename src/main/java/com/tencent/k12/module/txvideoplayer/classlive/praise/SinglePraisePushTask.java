/*
 * On a sub-thread, picks the newest praise entry at or before the given timestamp that lies after
 * the controller's lastPraiseTimestamp mark. It advances the mark, parses the entry's bytes into a
 * PraiseMsg and posts a SinglePraiseDispatchTask to the UI thread. Because of the break, at most
 * one praise is dispatched per run.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

import java.util.List;

/**
 * 将单课件的点赞数据处理交给子线程
 */
class SinglePraisePushTask implements Runnable {
    final PraiseSingleAnnexController controller;
    final long timestamp;

    SinglePraisePushTask(PraiseSingleAnnexController controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Moving to or before the mark clears it to 0. For example, mark 3000 with timestamp 3000
        // resets, and the entry at exactly 3000 then qualifies and is dispatched again.
        if (this.timestamp <= this.controller.lastPraiseTimestamp) {
            this.controller.lastPraiseTimestamp = 0;
        }
        List<PlaybackInfoMgr.PlaybackInfo> praiseInfoList = this.controller.provider.getPraiseInfoList(
                this.timestamp);
        if (praiseInfoList == null || praiseInfoList.size() == 0) {
            LogUtils.d(PraiseAnnexController.logTag, "pushDataByTimeStamp PraiseInfoList is null");
            return;
        }

        // 取出小于当前时间戳的最新一组数据
        for (int index = praiseInfoList.size() - 1; index >= 0; index--) {
            // Worked case: entries at 1000, 3000 and 5000, timestamp 4000, mark 0. The 5000 entry
            // is skipped as later than the timestamp, and 3000 is taken and becomes the mark. At
            // 4500 both earlier entries are at or before the mark, so nothing is sent.
            PlaybackInfoMgr.PlaybackInfo playbackInfo = praiseInfoList.get(index);
            if (playbackInfo == null) {
                continue;
            }
            // 从索引为 index 开始向前找已经显示过的点赞
            long delta = timestamp - playbackInfo.relativeTimestamp;
            if (delta < 0) {
                continue;
            }

            if (this.controller.lastPraiseTimestamp >= playbackInfo.relativeTimestamp) {
                continue;
            }

            // Set before parsing, so a parse failure still consumes the entry and the catch only
            // logs it.
            this.controller.lastPraiseTimestamp = playbackInfo.relativeTimestamp;

            try {
                PbPraisePush.PraiseMsg praiseMsg = new PbPraisePush.PraiseMsg();
                praiseMsg.mergeFrom(playbackInfo.praiseData);
                ThreadMgr.postToUIThread(new SinglePraiseDispatchTask(this, praiseMsg, playbackInfo));
            } catch (Exception exception) {
                LogUtils.e(PraiseAnnexController.logTag, exception.getMessage());
            }
            break;
        }
    }
}
