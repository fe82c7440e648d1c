/*
 * Runnable started on its own thread by OEDMobileVerify.verifyMobile. It requests the uplink URL
 * and keeps the caller's arguments so UplinkUrlCallback can pass them to the next step.
 */
package com.tencent.oedmobileverifyexample;

import android.content.Context;

import com.tencent.oedmobileverifyexample.net.OEDMVHttpClient;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpUtil;

final class UplinkUrlTask implements Runnable {
    final Context context;
    final int businessId;
    final String deviceNo;
    final String additional;
    final OEDMobileVerify.GetLocalPhoneNumberCallback callback;

    UplinkUrlTask(Context context, int businessId, String deviceNo, String additional, OEDMobileVerify.GetLocalPhoneNumberCallback callback) {
        this.context = context;
        this.businessId = businessId;
        this.deviceNo = deviceNo;
        this.additional = additional;
        this.callback = callback;
    }

    /**
     * carrier_type is the ordinal of the enum from getCarrierType. String.format writes a null
     * deviceNo or MAC as the text null.
     */
    @Override
    public void run() {
        // 请求url
        String url = String.format("%s&carrier_type=%d&mac=%s&biz=%d&device_no=%s",
                "https://tmapp.qq.com/cgi-proxy/common_phone/get_uplink_url?device_type=android_app&format=json",
                OEDMVHttpUtil.getCarrierType(context).ordinal(),
                OEDMVHttpUtil.getMacAddress(),
                businessId,
                deviceNo);
        // The response reaches handleUplinkUrlResponse through UplinkUrlCallback; -10001 is passed
        // to doSyncGet with the callback.
        OEDMVHttpClient.getInstance().doSyncGet(url, -10001, new UplinkUrlCallback(this));
    }
}
