/*
 * Receives the mobile-token response and prepares the login-info request that follows. It
 * unregisters the pending call, then reports a nonzero code or an empty body as a failure.
 * Otherwise it Base64-encodes the body's UTF-8 bytes into callback_data, adds the device ID when
 * readable and redirect_format, and hands the params to OEDMobileVerify.requestLoginInfo.
 */
package com.tencent.oedmobileverifyexample;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.oedmobileverifyexample.net.IRequestCallback;
import com.tencent.oedmobileverifyexample.net.OEDMVHttpUtil;

import java.util.HashMap;

final class TokenRequestCallback implements IRequestCallback {
    final OEDMobileVerify.GetLocalPhoneNumberCallback callback;
    /**
     * The map built in handleUplinkUrlResponse, changed in place here, so the added keys travel
     * with it to any later step that reuses it.
     */
    final HashMap params;
    final Context context;
    final int versionType;

    TokenRequestCallback(OEDMobileVerify.GetLocalPhoneNumberCallback callback, HashMap params, Context context, int versionType) {
        this.callback = callback;
        this.params = params;
        this.context = context;
        this.versionType = versionType;
    }

    @Override
    public void onResult(int resCode, String jsonStr) {
        // Runs before any check, so it happens on every outcome, including failures.
        OEDMVHttpUtil.unregisterCall();

        Log.i("OEDMobileVerify", "requestToken："+"result is " + jsonStr + ", code is" + resCode);
        if (resCode != 0) {
            Log.e("OEDMobileVerify",String.format( "request mobile token failed, return code is %d", resCode));
            // Transport failures keep the returned code; an empty body or a processing error
            // reports -20002.
            OEDMobileVerify.handleOEDMobileBizFailInfo(resCode, String.format("request mobile token failed: %s", jsonStr),callback);
            return;
        }

        if (TextUtils.isEmpty(jsonStr)) {
            Log.e("OEDMobileVerify", "request mobile token failed, result is null");
            OEDMobileVerify.handleOEDMobileBizFailInfo(-20002, "request mobile token return null", callback);
            return;
        }
        
        try {
            //将报文转换为base64编码

            // JSON报文串是UTF-8的
            byte[] strData = jsonStr.getBytes("UTF-8");
            Log.i("OEDMobileVerify", "strdata:" + new String(strData));

            // Base64.DEFAULT wraps lines and ends with a newline, so callback_data contains line
            // breaks.
            String base64Data = Base64.encodeToString(strData, Base64.DEFAULT);
            Log.i("OEDMobileVerify", "callback_data:" + base64Data);
            params.put("callback_data", base64Data);

            TelephonyManager physicManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SecurityException from getDeviceId is caught here, and the lookup then
            // continues without device_id; other exceptions reach the outer catch as -20002.
            try {
                String deviceId = physicManager.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    params.put("device_id", deviceId);
                    params.put("device_id_type","1");
                }
            } catch (SecurityException e) {
                Log.e("OEDMobileVerify", e.getMessage());
            }
            params.put("redirect_format", "json");
            String tokenUrl = "https://tmapp.qq.com/cgi-proxy/common_phone/get_login_token";
            // versionType is passed on unchanged so LoginInfoCallback can append it as v_type.
            OEDMobileVerify.requestLoginInfo(tokenUrl, versionType, params, callback);
        } catch (Exception e) {
            Log.e("OEDMobileVerify", String.format("get mobile token failed, msg is %s",e.getMessage()));
            OEDMobileVerify.handleOEDMobileBizFailInfo(-20002, "parse token data error:" + e.getMessage(), callback);
        }
    }
}
