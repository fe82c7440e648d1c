/*
 * Introduce-info listener that only logs success or failure and discards the fetched fields; when
 * the fetch goes through ShareInfoCallback, that callback still stores the result in
 * IntroInfoCache, so a fetch with this listener still fills the cache.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

import java.util.List;

/**
 * 拉取直播简介、二维码等信息
 */

class RandomFetchListener implements LiveIntroduceRequester.IntroduceFetchListener {
    final LiveIntroduceMgr mgr;

    RandomFetchListener(LiveIntroduceMgr liveIntroduceMgr) {
        mgr = liveIntroduceMgr;
    }

    @Override
    public void onSuccess(long tutorId, List<String> teacherLabels, String consultUrl, String openId, String posterUrl) {
        LogUtils.d("LiveIntroduceMgr", "random fetch intro info success");
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        LogUtils.d("LiveIntroduceMgr", "random fetch intro info error, errorCode = " + errorCode + "  errorMsg = " + errorMsg);
    }
}
