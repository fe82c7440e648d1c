/*
 * Each share outcome gets its own centered toast, one each for success, failure and cancel.
 * onWarning shows nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 直播录播时QQ分享监听
 */
class ShareUiListener implements IUiListener {
    final TXVideoPlayerLiveActivity activity;

    ShareUiListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showCenterToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showCenterToast("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onWarning(int i) {
    }
}
