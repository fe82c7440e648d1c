/*
 * Reports an SDK result as a centered toast, with success, failure or cancel text for complete,
 * error and cancel; a warning shows nothing. Share2QQ.onActivityResult uses this listener.
 */
package com.tencent.k12.module.share;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ToastUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.showCenterToast("分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showCenterToast("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onWarning(int code) {
    }
}
