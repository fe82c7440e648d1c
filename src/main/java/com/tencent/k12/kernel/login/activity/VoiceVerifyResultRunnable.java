/*
 * Applies a voice-code verification response on the UI thread. It clears the view's
 * pending-request flag, logs the response, and takes one of four exits. A failed resultCode shows
 * the result, errorCode 0 marks voice verification successful for the stored phone, 539206 opens
 * requestId as a page, and anything else shows the result.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class VoiceVerifyResultRunnable implements Runnable {
    final VoiceVerifyCallback parent;
    final OEDMobileVerifyMgr.OEDMobileVerifyRsp response;

    VoiceVerifyResultRunnable(VoiceVerifyCallback parent, OEDMobileVerifyMgr.OEDMobileVerifyRsp response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // The flag is cleared first, so each of the returns below leaves the view able to send
        // again.
        parent.view.requestPending = false;
        LogUtils.i("CustomMobileView", "errorCode:" + response.resultCode + "bizErrCode:" + response.errorCode + " bizErrMsg:" +
                response.errorMessage + "waterproofWallUrl:" + response.requestId);
        if (response.resultCode != 0) {
            parent.view.showVerifyResult(response.resultCode, response.errorCode, response.resultMessage, response.errorMessage);
            return;
        }
        // Success returns here, so showVerifyResult is not called for errorCode 0.
        if (response.errorCode == 0) {
            parent.view.setVoiceVerifySuccess(parent.phone);
            return;
        }
        // When requestId is empty, a send-failure toast is shown in place of the page.
        if (response.errorCode == 539206) {
            if (!TextUtils.isEmpty(response.requestId)) {
                LocalUri.openPage(response.requestId);
            } else {
                ToastUtil.showToast("验证码发送失败");
            }
            return;
        }
        // Any remaining errorCode, for example 1, reaches the view's generic result display.
        parent.view.showVerifyResult(response.resultCode, response.errorCode, response.resultMessage, response.errorMessage);
    }
}
