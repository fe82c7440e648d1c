/*
 * IUiListener for shares. Complete, error and cancel map to centred toasts saying the share
 * succeeded, failed or was cancelled; warnings do nothing, and the held activity is never read.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WebOpenUrlExShareUiListener implements IUiListener {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExShareUiListener(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onComplete(Object o) {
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
