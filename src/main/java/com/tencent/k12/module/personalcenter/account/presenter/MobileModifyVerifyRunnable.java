/*
 * Reports one OEDMobileVerifyMgr response through callback.presenter. It logs the result and
 * business codes, tells verifyResultCallback a result arrived, and then either stays silent, opens
 * a page, or shows one fixed toast. The outcome depends on resultCode first and errorCode second.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.text.TextUtils;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

/**
 * Handles a send-code response for the mobile-modify flow. It is reached through a
 * VerifyProcessCallback, not directly from the presenter.
 */
class MobileModifyVerifyRunnable
        implements Runnable
{
    final VerifyProcessCallback callback;				//外部类对象的引用
    final OEDMobileVerifyMgr.OEDMobileVerifyRsp	response;

    MobileModifyVerifyRunnable(VerifyProcessCallback callback, OEDMobileVerifyMgr.OEDMobileVerifyRsp response)
    {
        super();
        this.callback = callback;
        this.response = response;
    }

    /**
     * Unlike MobileModifyVerifyTask, this writes the log line before notifying
     * verifyResultCallback; a null callback is skipped.
     */
    public void run()
    {
        LogUtils.i("MobileModifyPresenter", (new StringBuilder()).append("errorCode:").append(response.resultCode).append("bizErrCode:").append(response.errorCode).toString() + " bizErrMsg:" + response.errorMessage + "waterproofWallUrl:" + response.requestId);
        if (callback.presenter.verifyResultCallback != null)
        {
            callback.presenter.verifyResultCallback.onResult();
        }
        // A non-zero resultCode toasts whatever errorCode holds. For example, resultCode 1 with
        // errorCode 0 still shows the toast.
        if (response.resultCode != 0)
        {
            ToastUtil.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
        } else
        {
            // resultCode 0 with errorCode 0 is the only path that ends with no UI action beyond
            // the callback.
            if (response.errorCode == 0)
            {
                return;
            }
            // open the waterproof wall page when the server hands one back
            if (response.errorCode == 539206)
            {
                // With 539206, a null or empty requestId falls back to the same toast used by
                // every other failure.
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
                ToastUtil.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                return;
            }
        }
    }
}
