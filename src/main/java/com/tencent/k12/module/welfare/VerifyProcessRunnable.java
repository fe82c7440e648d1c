/*
 * Interprets a send-code verification response on the UI thread. A nonzero resultCode, or a
 * business error other than the two handled, shows a send-failed toast. Business code 0 moves
 * focus to the code input, and 539206 opens the page named by requestId.
 */
package com.tencent.k12.module.welfare;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VerifyProcessRunnable implements Runnable {
    final VerifyCallbackAdapter verifyCallback;
    final OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp;

    VerifyProcessRunnable(VerifyCallbackAdapter verifyCallback, OEDMobileVerifyMgr.OEDMobileVerifyRsp rsp) {
        this.verifyCallback = verifyCallback;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        // The log labels requestId as the verification page URL, which is how the risk-control
        // branch below uses it.
        LogUtils.i("BindTelephoneDialog", "errorCode:" + rsp.resultCode
                + "bizErrCode:" + rsp.errorCode
                + " bizErrMsg:" + rsp.errorMessage
                + "waterproofWallUrl:" + rsp.requestId);
        if (rsp.resultCode != 0) {
            ToastUtil.showToast("验证码发送失败");
        } else {
            if (rsp.errorCode == 0) {
                // 验证系统接受了验证请求
                verifyCallback.dialog.focusVerifyInput();
            } else if (rsp.errorCode == 539206) {
                // 手机号触发风控，需要进行水墙验证，打开水墙验证URL
                if (!TextUtils.isEmpty(rsp.requestId)) {
                    LocalUri.openPage(rsp.requestId);
                } else {
                    ToastUtil.showToast("验证码发送失败");
                }
            } else {
                ToastUtil.showToast("验证码发送失败");
            }

        }
    }
}
