/*
 * Picks and shows the playback recommend for a timestamp in the single-annex case, all on the
 * calling thread. It fetches the provider's push list and takes the latest entry before the
 * timestamp. When no entry qualifies it hides the view; otherwise it decodes the entry and calls
 * showRecommend directly. There is no thread hop and no same-annex check.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbliverecommend.PbLiveRecommend;

import java.util.List;

public class LiveRecommendSingleAnnexController extends LiveRecommendAnnexController {

    public LiveRecommendSingleAnnexController(AnnexProvider provider) {
        super(provider);
    }

    @Override
    protected void pushRecommendByTimeStamp(long currentTimestamp, boolean forceHide) {
        if (provider == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> recommendPushList = provider.getRecommendPushList(currentTimestamp);
        PlaybackInfoMgr.PlaybackInfo info = null;
        if (recommendPushList == null || recommendPushList.isEmpty()) {

            return;
        }
        long ts = currentTimestamp;
        // Walks back from the last entry and takes the first whose relativeTimestamp is strictly
        // below ts; for [20, 40] and ts 40 it takes 20. Null entries are skipped here rather than
        // ending the search.
        for (int index = recommendPushList.size() - 1; index >= 0; --index) {
            PlaybackInfoMgr.PlaybackInfo tempInfo = recommendPushList.get(index);
            if (tempInfo == null) {
                continue;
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
            hideRecommend();
            return;
        }
        // Once a recommend is showing, a newer qualifying entry does not replace it; only a time
        // before every entry hides it.
        if (isShowing) { // 如果已经显示推荐了，则不进行任何操作
            return;
        }
        PbLiveRecommend.MsgBody msgBody = new PbLiveRecommend.MsgBody();
        try {
            // recommendData is merged into a fresh MsgBody; a parse failure is caught and logged,
            // leaving the view unchanged.
            msgBody.mergeFrom(info.recommendData);
            if (TextUtils.isEmpty(msgBody.url_h5.get()) || TextUtils.isEmpty(msgBody.title.get())) {
                LogUtils.d("LiveRecommendAnnexContr", "playback recommend param error");
                return;
            }
            showRecommend(msgBody.url_h5.get(), msgBody.title.get());
        } catch (Exception e) {
            LogUtils.e("LiveRecommendAnnexContr", e.getMessage());
        }

    }

}
