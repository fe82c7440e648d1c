/*
 * Handles the login-info POST response and turns it into a failure report or a parsed result for
 * the caller's callback. A transport error, an empty body, a nonzero retcode or a parse exception
 * goes to handleOEDMobileBizFailInfo. A result with data_type 3 restarts the token request against
 * the url it carries. Any other result goes to handleLoginInfoResponse with a v_type field added.
 */
package com.tencent.oedmobileverifyexample;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.oedmobileverifyexample.net.IRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class LoginInfoCallback implements IRequestCallback {
    final OEDMobileVerify.GetLocalPhoneNumberCallback callback;
    /**
     * Version type from the uplink-URL response; it is reused for a redirected token request and
     * appended to the result JSON.
     */
    final int vType;
    /**
     * Query parameters of the login request, passed on unchanged when data_type 3 sends the flow
     * back to requestTokenByNet.
     */
    final HashMap params;

    LoginInfoCallback(OEDMobileVerify.GetLocalPhoneNumberCallback callback,
                      int vType,
                      HashMap params) {
        this.callback = callback;
        this.vType = vType;
        this.params = params;
    }

    @Override
    public void onResult(int resCode, String jsonStr) {
        Log.i("OEDMobileVerify", "requestLoginInfo："+"code is " + resCode + ", result is " + jsonStr);
        if (resCode != 0) {
            OEDMobileVerify.handleOEDMobileBizFailInfo(resCode, jsonStr, callback);
            return;
        }
        
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e("OEDMobileVerify", "get login info failed, result is null");
            if (callback != null) {
                OEDMobileVerify.handleOEDMobileBizFailInfo(-30002, "request login info return null", callback);
            }

            return;
        }
        
        try {
            JSONObject retData = new JSONObject(jsonStr);
            int retCode = retData.optInt("retcode");
            if (retCode != 0) {
                // getString throws JSONException when msg is missing; the catch below reports that
                // as -30002 with the exception text.
                OEDMobileVerify.handleOEDMobileBizFailInfo(retCode, retData.getString("msg"), callback);
                return;
            }
            
            // result is itself a JSON string, so it is read as text and parsed a second time.
            String realResult = retData.getString("result");
            JSONObject resultData = new JSONObject(realResult);
            int dataTp = (int) resultData.optInt("data_type");
            // data_type 3 repeats the token step against the returned url, using the static
            // appContext stored by the last verifyMobile call.
            if (dataTp == 3) {
                String upperUrl = resultData.optString("url");
                OEDMobileVerify.requestTokenByNet(OEDMobileVerify.appContext, upperUrl, vType, params, callback);
                return;
            }

            // 在结果末尾拼接 v_type 字段，转为字符串的格式供给解析
            String decryptRet = realResult.substring(0, realResult.length() - 1)
                    + ",\"v_type\":" + vType + "}";
            retCode = 0; // 登录接口请求成功
            // decryptRet drops the last character of result and appends the field, so
            // {"phone_number":"x"} with vType 2 becomes {"phone_number":"x","v_type":2}.
            OEDMobileVerify.handleLoginInfoResponse(retCode, decryptRet, callback);
        } catch (Exception e) {
            Log.e("OEDMobileVerify", String.format("get login info failed, msg is %s", e.getMessage()));
            OEDMobileVerify.handleOEDMobileBizFailInfo(-30002,
                    String.format("request login info error: %s", e.getMessage()), callback);
        }
    }
}
