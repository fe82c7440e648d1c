/*
 * Shows a centered toast for each share outcome (cancel, success or failure), but only while a
 * user is logged in. Warnings produce nothing.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享的回调函数
 */
class ShareUiListener implements IUiListener {
    final WebOpenUrlActivity activity;

    ShareUiListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Each outcome callback returns early on this same check, so a logged-out user gets no
        // feedback for any of them.
        if (!K12LoginMgr.getInstance().isLogin()) {
            return;
        }
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onComplete(Object arg0) {
        if (!K12LoginMgr.getInstance().isLogin()) {
            return;
        }
        ToastUtils.showCenterToast("分享成功");

    }

    @Override
    public void onError(UiError arg0) {
        if (!K12LoginMgr.getInstance().isLogin()) {
            return;
        }
        ToastUtils.showCenterToast("分享失败");
    }

    @Override
    public void onWarning(int arg0) {
    }
}
