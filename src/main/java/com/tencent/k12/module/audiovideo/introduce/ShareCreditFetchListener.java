/*
 * Records the outcome of the share-credit fetch in IntroduceShareUtil's static state: the credit
 * count goes into lastShareType on success and 0 on failure, and lastShareTime is stamped either
 * way.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

/**
 * credit fetch
 */

class ShareCreditFetchListener implements LiveIntroduceRequester.ShareCreditListener {
    final ShareDateDbCallback callback;

    ShareCreditFetchListener(ShareDateDbCallback shareDateDbCallback) {
        callback = shareDateDbCallback;
    }

    @Override
    public void onSuccess(int shareCount) {
        LogUtils.d("IntroduceShareUtil", "shareRewardCount = " + shareCount);
        IntroduceShareUtil.lastShareType = shareCount;
        IntroduceShareUtil.lastShareTime = System.currentTimeMillis();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // A failure records 0, the same value ShareDateDbCallback stores for a date that was
        // already shared.
        IntroduceShareUtil.lastShareType = 0;
        IntroduceShareUtil.lastShareTime = System.currentTimeMillis();
    }
}
