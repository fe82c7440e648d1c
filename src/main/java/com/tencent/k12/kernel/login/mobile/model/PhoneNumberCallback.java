/*
 * Receives the SDK's local phone number result for one getMobile call. On result code 0 it caches
 * the details in the OEDMobileInstance singleton, posts the ev_get_mobile notification to the UI
 * thread, reports success to the caller and submits a real-time report. On any other code it logs
 * the code and message, reports failure, and submits a report with only the error code.
 */
package com.tencent.k12.kernel.login.mobile.model;

import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.oedmobileverifyexample.OEDMobileVerify;

class PhoneNumberCallback implements OEDMobileVerify.GetLocalPhoneNumberCallback {
    /**
     * The caller's callback from getMobile; it may be null, so every use checks for null first.
     */
    final OEDMobileInstance.IGetMobileCallback callback;

    PhoneNumberCallback(OEDMobileInstance.IGetMobileCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onVerifyLocalPhoneNumber(OEDMobileVerify.OEDMobileInfo info) {
        if (info.resultCode == 0) {
            try {
                String mobile = info.phoneNumber;
                String token = info.tokenInfo;
                int carrierType = info.carrierType;
                int vType = info.vType;
                int channel = info.channel;
                Log.i("splash11111", "mobile" + mobile + ", carType " + carrierType + ", vType" + vType + ", channel" + channel);
                // Cached before the notification and callback, so listeners that read
                // getMobileInfo see the new values.
                OEDMobileInstance.getInstance().setMobileInfo(mobile, token, carrierType, vType, channel);
                ThreadMgr.postToUIThread(new NotifyMobileRunnable());
                if (callback != null) {
                    callback.onResult(true);
                }

                // Sent after the callback, so an exception from the callback skips this report and
                // is only printed by the catch below.
                Report.k12Builder().setModuleName("oedmobile").setTarget("mobile")
                    .addParam("errorCode", String.valueOf(info.resultCode))
                    .addParam("mobile", mobile)
                    .addParam("vType", String.valueOf(vType))
                    .addParam("carrierType", String.valueOf(carrierType))
                    .addParam("channel", String.valueOf(channel))
                    .setIsRealTime(true)
                    .submit("free_passwd_login");


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.e("splash11111", "get phone num error: code is %d, msg is %s", info.resultCode, info.resultMessage);
            if (callback != null) {
                callback.onResult(false);
            }

            Report.k12Builder().setModuleName("oedmobile").setTarget("mobile")
                .addParam("errorCode", String.valueOf(info.resultCode))
                .setIsRealTime(true)
                .submit("free_passwd_login");

        }
    }
}
