/*
 * Reports the outcome of a QQ share to the user. Cancel, complete and error each write a log line
 * and show a centred toast saying the share was cancelled, succeeded or failed.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.share.Share2QQ;

final class ShareQqResultListener implements Share2QQ.OnResultListener {

    @Override
    public void onCancel() {
        LogUtils.i("WebViewImageHelper", "share to qq friends cancel");
        ToastUtils.showCenterToast("分享取消");
    }

    @Override
    public void onComplete() {
        LogUtils.i("WebViewImageHelper", "share to qq friends success");
        ToastUtils.showCenterToast("分享成功");
    }

    @Override
    public void onError() {
        LogUtils.i("WebViewImageHelper", "share to qq friends fail");
        ToastUtils.showCenterToast("分享失败");
    }
}
