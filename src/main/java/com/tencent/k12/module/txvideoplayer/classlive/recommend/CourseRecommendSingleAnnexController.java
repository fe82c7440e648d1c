/*
 * Chooses the recommendation card for a single courseware on the calling thread and shows or hides
 * it directly through the base class, with no thread hop. It takes the newest entry strictly
 * earlier than the progress time and hides the card when none qualifies. It parses and shows an
 * entry only when no card is already visible.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbliverecommend.PbLiveRecommend;

import java.util.List;

public class CourseRecommendSingleAnnexController extends CourseRecommendAnnexController {

    public CourseRecommendSingleAnnexController(AnnexProvider dataProvider) {
        super(dataProvider);
    }

    @Override
    protected void pushRecommendByTimeStamp(final long progressTime, final boolean isSeeking) {
        // isSeeking is never consulted, so seeking is handled like normal playback.
        if (provider == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> completeInfoList = provider.getRecommendPushList(progressTime);
        // A null or empty list returns without hiding, so a card already up stays.
        if (completeInfoList == null || completeInfoList.isEmpty()) {
            return;
        }

        // 取出小于当前时间戳的最新一组数据
        long currentTimestamp = progressTime;
        PlaybackInfoMgr.PlaybackInfo recommendInfo = null;
        // With entries at 2000 and 6000, progress 5000 picks 2000. Progress 2000 picks none,
        // because equal timestamps are skipped, and hideRecommend runs. A null entry stops the
        // check without any change.
        for (int index = completeInfoList.size() - 1; index >= 0; index--) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = completeInfoList.get(index);
            if (playbackInfo == null) {
                return;
            }
            if (playbackInfo.relativeTimestamp >= currentTimestamp) {
                continue;
            }

            if (!isShowing) {
                LogUtils.d(logTag, "show recommend view in playback, relativeTimestamp:" +
                        playbackInfo.relativeTimestamp
                + " currentTimestamp" + currentTimestamp);
            }
            recommendInfo = completeInfoList.get(index);
            break;
        }

        // 不应该显示推荐页时，则隐藏已经显示的推荐页
        if (recommendInfo == null) {
            hideRecommend();
            return;
        }

        // Keeps the visible card instead of reparsing on every tick; a newer entry shows only
        // after a hide.
        if (isShowing) {
            return;
        }

        PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
        try {
            msgBody.mergeFrom(recommendInfo.recommendData);
            // Both link and title must be present, the same condition showRecommend checks again.
            if (TextUtils.isEmpty(msgBody.url_h5.get()) || TextUtils.isEmpty(msgBody.title.get())) {
                LogUtils.d(logTag, "playback recommend param error");
                return;
            }
            showRecommend(msgBody.url_h5.get(), msgBody.title.get());

        } catch (Exception exception) {
            LogUtils.e(logTag, exception.getMessage());
        }

    }
}
