/*
 * Same behaviour as ShareQQResultWithReward: each QQ share outcome is logged under the
 * IntroduceShareUtil tag and shown as a centered toast, and recordShare gets the shareId fixed at
 * construction.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.share.Share2QQ;

/**
 * QQ share observer with state
 */

final
class ShareQQResultWithRewardAlt implements Share2QQ.OnResultListener {
    final int shareId;

    ShareQQResultWithRewardAlt(int id) {
        shareId = id;
    }

    @Override
    public void onCancel() {
        LogUtils.i("IntroduceShareUtil", "share to qq friends cancel");
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onComplete() {
        LogUtils.i("IntroduceShareUtil", "share to qq friends success");
        ToastUtils.showCenterToast("分享成功");
        // Only onComplete records the share; cancel and error leave it unrecorded.
        IntroduceShareUtil.recordShare(shareId);
    }

    @Override
    public void onError() {
        LogUtils.i("IntroduceShareUtil", "share to qq friends fail");
        ToastUtils.showCenterToast("分享失败");
    }
}
