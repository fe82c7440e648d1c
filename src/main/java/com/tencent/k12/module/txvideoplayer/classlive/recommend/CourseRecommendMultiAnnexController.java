/*
 * Decides on a background thread which recommendation card fits the current playback time across
 * several courseware segments. It sends the show-or-hide decision back to the UI thread. Each
 * progress update stores the time and seeking flag in volatile fields and posts a check task built
 * with this controller. showPlaybackRecommend reads those fields and ends by posting a
 * CourseRecommendShowTask, so the view itself changes on the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbliverecommend.PbLiveRecommend;

import java.util.List;

public class CourseRecommendMultiAnnexController extends CourseRecommendAnnexController {

    public CourseRecommendMultiAnnexController(AnnexProvider dataProvider) {
        super(dataProvider);
    }

    /**
     * Volatile so a value written on the caller's thread is visible to the sub-thread. A queued
     * check reads the latest stored values, not the ones present when it was posted.
     */
    private volatile long progressTime;
    private volatile boolean isSeeking;

    @Override
    protected void pushRecommendByTimeStamp(final long progressTime, final boolean isSeeking) {
        this.progressTime = progressTime;
        this.isSeeking = isSeeking;
        AnnexSubThreadMgr.post(new CourseRecommendCheckTask(this));
    }

    final void showPlaybackRecommend() {
        // Seeking, or a null provider, posts a hide request.
        if (provider == null || isSeeking) {
            postRecommendToUI("", "", false);
            return;
        }

        List<PlaybackInfoMgr.PlaybackInfo> completeInfoList = provider.getRecommendPushList(progressTime);
        // No entries means no change: any card already up stays as it is.
        if (completeInfoList == null || completeInfoList.isEmpty()) {
            return;
        }

        // 当前进度不在同一课件段内时隐藏推荐内容
        if (!((MultiAnnexProvider) provider).inSameAnnexBody(progressTime)) {
            // Leaving the current courseware segment hides the card even when an earlier entry
            // exists.
            postRecommendToUI("","", false);
            return;
        }

        long currentTimestamp = progressTime;
        PlaybackInfoMgr.PlaybackInfo recommendInfo = null;
        // Takes the latest entry strictly earlier than the progress. For example, entries at 2000
        // and 6000 with progress 5000 select 2000, while progress 1500 selects none and hides. A
        // null entry ends the whole check with no UI change.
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
                        + " currentTimestamp"
                        + currentTimestamp);
            }
            recommendInfo = completeInfoList.get(index);
            break;
        }

        // 不应该显示推荐页时，则隐藏已经显示的推荐页
        if (recommendInfo == null) {
            postRecommendToUI("", "", false);
            return;
        }

        // A card already up is left alone, so a newer entry does not replace it until the card has
        // been hidden.
        if (isShowing) {
            return;
        }

        PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
        try {
            msgBody.mergeFrom(recommendInfo.recommendData);
            // A body missing its link or title is logged and nothing is posted.
            if (TextUtils.isEmpty(msgBody.url_h5.get()) || TextUtils.isEmpty(msgBody.title.get())) {
                LogUtils.d(logTag, "playback recommend param error");
                return;
            }
            postRecommendToUI(msgBody.url_h5.get(), msgBody.title.get(), true);

        } catch (Exception exception) {
            LogUtils.e(logTag, exception.getMessage());
        }
    }

    /**
     * Empty strings with isShow false stand for a hide request.
     */
    private void postRecommendToUI(String h5Url, String title, boolean isShow) {
        ThreadMgr.postToUIThread(new CourseRecommendShowTask(this, isShow, h5Url, title));
    }
}
