/*
 * Runs on the annex sub-thread to find the newest praise entry at or before a playback timestamp
 * that has not been shown yet. It parses that entry and hands it to the UI thread as a
 * MultiPraiseDispatchTask. The controller's lastPraiseTimestamp is the shared mark this task reads
 * and advances. At most one praise is dispatched per run.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

import java.util.List;

/**
 * 将多课件的点赞数据处理交给子线程
 */
class MultiPraisePushTask implements Runnable {
    final PraiseMultiAnnexController controller;
    final long timestamp;

    MultiPraisePushTask(PraiseMultiAnnexController controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // A timestamp at or before the mark means playback went back or repeated, so the mark is
        // cleared and earlier praises can show again. For example, mark 3000 with timestamp 2500
        // resets to 0.
        if (this.timestamp <= this.controller.lastPraiseTimestamp) {
            this.controller.lastPraiseTimestamp = 0;
        }
        List<PlaybackInfoMgr.PlaybackInfo> praiseInfoList = this.controller.provider.getPraiseInfoList(
                this.timestamp);
        if (praiseInfoList == null || praiseInfoList.size() == 0) {
            LogUtils.d(PraiseAnnexController.logTag, "pushDataByTimeStamp getPraiseInfoList is null");
            return;
        }

        // 取出小于当前时间戳的最新一组数据
        for (int index = praiseInfoList.size() - 1; index >= 0; index--) {
            // Scans from the end, skipping entries later than the timestamp or at or before the
            // mark, and stops at the first one that qualifies. For example, entries 1000, 3000 and
            // 5000 at timestamp 4000 with mark 0 pick 3000, and a later tick at 4500 finds nothing
            // new.
            final PlaybackInfoMgr.PlaybackInfo playbackInfo = praiseInfoList.get(index);
            if (playbackInfo == null) {
                continue;
            }
            // 从索引为 index 开始向前找已经显示过的点赞
            final long delta = this.timestamp - playbackInfo.relativeTimestamp;
            if (delta < 0) {
                continue;
            }
            if (this.controller.lastPraiseTimestamp >= playbackInfo.relativeTimestamp) {
                continue;
            }

            // The mark advances before parsing, so an entry whose data fails to parse still counts
            // as shown and is not retried.
            this.controller.lastPraiseTimestamp = playbackInfo.relativeTimestamp;

            try {
                PbPraisePush.PraiseMsg praiseMsg = new PbPraisePush.PraiseMsg();
                praiseMsg.mergeFrom(playbackInfo.praiseData);
                ThreadMgr.postToUIThread(new MultiPraiseDispatchTask(this, praiseMsg, playbackInfo));
            } catch (Exception exception) {
                LogUtils.e(PraiseAnnexController.logTag, exception.getMessage());
            }
            break;
        }
    }
}
