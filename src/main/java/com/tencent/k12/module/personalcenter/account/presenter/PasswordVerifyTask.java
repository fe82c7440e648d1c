/*
 * Runs on the UI thread for one verify-send response. It notifies PasswordModifyPresenter's
 * verifyResultCallback, logs the codes and requestId, and then stays silent only when both
 * resultCode and errorCode are 0.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

class PasswordVerifyTask
        implements Runnable
{
    final PasswordVerifyCallback callback;	//外部类对象的引用
    final OEDMobileVerifyMgr.OEDMobileVerifyRsp	response;

    PasswordVerifyTask(PasswordVerifyCallback callback, OEDMobileVerifyMgr.OEDMobileVerifyRsp response)
    {
        super();
        this.callback = callback;
        this.response = response;
    }

    public void run()
    {
        // Notified before logging or branching, so a failed response still reaches it; a null
        // callback is skipped.
        if (callback.presenter.verifyResultCallback != null)
        {
            callback.presenter.verifyResultCallback.onResult();
        }
        LogUtils.i("passWord", (new StringBuilder()).append("errorCode:").append(response.resultCode).append("bizErrCode:").append(response.errorCode).toString() + " bizErrMsg:" + response.errorMessage + "waterproofWallUrl:" + response.requestId);
        // A non-zero resultCode wins over errorCode, e.g. resultCode 1 toasts even if errorCode is
        // 0.
        if (response.resultCode != 0)
        {
            ToastUtil.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
        } else
        {
            if (response.errorCode == 0)
            {
                return;
            }
            // open the waterproof wall page when the server hands one back
            if (response.errorCode == 539206)
            {
                // Opens requestId as a page; when it is null or empty, the same toast as other
                // failures is shown.
                if (!TextUtils.isEmpty(response.requestId))
                {
                    LocalUri.openPage(response.requestId);
                    return;
                } else
                {
                    ToastUtil.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                    return;
                }
            } else
            {
                // Every errorCode other than 0 and 539206 ends here with the toast.
                ToastUtil.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                return;
            }
        }
    }
}
