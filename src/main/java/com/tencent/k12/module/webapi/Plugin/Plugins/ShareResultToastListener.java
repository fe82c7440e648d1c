/*
 * Shows the outcome of a QQ share to the user as a centred toast, with one string resource each
 * for success, failure and cancel.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.share.Share2QQ;

class ShareResultToastListener implements Share2QQ.OnResultListener{
    final NativeMethodInvokeHelper.ShareQqPayHandler helper;

    ShareResultToastListener(NativeMethodInvokeHelper.ShareQqPayHandler helper) {
        this.helper = helper;
    }


    /**
     * Only a toast is shown; no result goes back through a plugin callback, because this listener
     * holds none.
     */
    @Override
    public void onComplete() {
        ToastUtils.showCenterToast(R.string.wx_sharesuccess);
    }

    @Override
    public void onError() {
        ToastUtils.showCenterToast(R.string.wx_sharefail);
    }

    @Override
    public void onCancel() {
        ToastUtils.showCenterToast(R.string.wx_sharecancel);
    }
}
