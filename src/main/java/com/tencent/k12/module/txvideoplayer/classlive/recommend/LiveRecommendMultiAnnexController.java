/*
 * Picks the playback recommend to show for a timestamp when annexes come from a
 * MultiAnnexProvider. pushRecommendByTimeStamp stores the timestamp and hide flag in volatile
 * fields and posts a LiveRecommendCheckTask to AnnexSubThreadMgr. That task runs
 * checkPlaybackRecommend, which reads those fields, finds the latest recommend before the
 * timestamp and decodes it. Show or hide results go through postRecommend as a
 * LiveRecommendShowTask on the UI thread, so the search runs off the UI thread while view changes
 * happen on it.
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

public class LiveRecommendMultiAnnexController extends LiveRecommendAnnexController {
    public LiveRecommendMultiAnnexController(AnnexProvider provider)
    {
        super(provider);
    }

    /**
     * Written by the caller and read by the posted task on another thread; volatile makes the
     * latest write visible there, and a push made before the task runs overwrites the earlier
     * values.
     */
    private volatile long currentTimestamp;
    private volatile boolean forceHide;
    @Override
    protected void pushRecommendByTimeStamp(long currentTimestamp, boolean forceHide) {
        this.currentTimestamp = currentTimestamp;
        this.forceHide = forceHide;
        AnnexSubThreadMgr.post(new LiveRecommendCheckTask(this));
    }

    final void checkPlaybackRecommend() {
        List<PlaybackInfoMgr.PlaybackInfo> recommendPushList;
        if (provider == null || forceHide) { // 回放数据不存在或强制隐藏时，直接隐藏现有推荐
            postRecommend("", "", false);
            return;
        }
        recommendPushList = provider.getRecommendPushList(currentTimestamp);
        if (recommendPushList == null || recommendPushList.isEmpty()) { // 无推荐数据，则直接返回
            return;
        }
        // The cast requires the provider to be a MultiAnnexProvider; any other AnnexProvider makes
        // this line throw.
        if (!((MultiAnnexProvider)provider).inSameAnnexBody(currentTimestamp)) { // 非同一个章节课，直接隐藏现有推荐; 如是理论上的同一个章节的课程, 则不删除推荐
            postRecommend("", "", false);
            return;
        }
        long ts = currentTimestamp;
        PlaybackInfoMgr.PlaybackInfo info = null;
        // Scans from the end for the highest index whose relativeTimestamp is strictly below ts:
        // for [10, 50, 90] and ts 60 it takes 50, while ts 50 would take 10. A null entry ends the
        // whole check with no change.
        for (int index = recommendPushList.size() - 1; index >= 0; index--) {
            PlaybackInfoMgr.PlaybackInfo tempInfo = recommendPushList.get(index);
            if (tempInfo == null) {
                return;
            }
            if (tempInfo.relativeTimestamp < ts) { // 找到最近的一个推荐
                if (!isShowing) {
                    LogUtils.d("LiveRecommendAnnexContr", "show recommend view in playback, relativeTimestamp:"+tempInfo.relativeTimestamp+" currentTimestamp"+ts);
                }
                info = recommendPushList.get(index);
                break;
            }
        }
        if (info == null) { // 当前时间在所有推荐之前，直接隐藏推荐即可
            postRecommend("", "", false);
            return;
        }
        if (isShowing) { // 如果已经显示推荐了，则不进行任何操作
            return;
        }
        PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
        try {
            msgBody.mergeFrom(info.recommendData);
            if (TextUtils.isEmpty(msgBody.url_h5.get()) || TextUtils.isEmpty(msgBody.title.get())) {
                LogUtils.d("LiveRecommendAnnexContr", "playback recommend param error");
                return;
            }
            postRecommend(msgBody.url_h5.get(), msgBody.title.get(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postRecommend(String url, String hitTitle, boolean show) {
        ThreadMgr.postToUIThread(new LiveRecommendShowTask(this, show, url, hitTitle));
    }

}
