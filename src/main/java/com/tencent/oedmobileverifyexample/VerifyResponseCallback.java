/*
 * Turns the server's reply to a verification request into an OEDMobileVerifyRsp and hands it to
 * the VerifyCallback, or reports a numbered failure through handleOEDMobileFailInfo. Network
 * failures map to -3, and an absent, empty or unparsable body maps to -1 with "unpack fail". A
 * parsed reply carries its retcode as errorCode. Retcode 539206 also unpacks a nested JSON object
 * from "msg" and builds a query URL from it and the extra params given at construction.
 */
package com.tencent.oedmobileverifyexample;

import android.text.TextUtils;

import com.tencent.oedmobileverifyexample.log.MVLog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResponseCallback implements Callback {
    final OEDMobileVerifyMgr oedMobileVerifyMgr;
    final OEDMobileVerifyMgr.VerifyCallback callback;
    /**
     * Extra request parameters; only "app_id", "scene" and "code_type" are read, and only in the
     * 539206 branch.
     */
    final Map params;

    VerifyResponseCallback(OEDMobileVerifyMgr oedMobileVerifyMgr, OEDMobileVerifyMgr.VerifyCallback callback, Map extraParams) {
        this.oedMobileVerifyMgr = oedMobileVerifyMgr;
        this.callback = callback;
        this.params = extraParams;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MVLog.e("OEDMobileVerifyMgr", "onFailure " + e.toString());
        oedMobileVerifyMgr.handleOEDMobileFailInfo(-3, e.toString(), callback);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        OEDMobileVerifyMgr.OEDMobileVerifyRsp mobileVerifyRsp = new OEDMobileVerifyMgr.OEDMobileVerifyRsp();
        try {
            if (response.body() == null) {
                MVLog.e("OEDMobileVerifyMgr", "response is null");
                oedMobileVerifyMgr.handleOEDMobileFailInfo(-1, "unpack fail", callback);
                return;
            }
            // string() consumes the body, which can be read only once, so the text is kept in
            // body2 for parsing and logging.
            String body2 = response.body().string();
            if (TextUtils.isEmpty(body2)) {
                MVLog.e("OEDMobileVerifyMgr", "onResponse: body is empty");
                oedMobileVerifyMgr.handleOEDMobileFailInfo(-1, "unpack fail", callback);
                return;
            }
            MVLog.i("OEDMobileVerifyMgr", "origin data:" + body2);
            JSONObject resp = new JSONObject(body2);
            // getInt throws JSONException when "retcode" is absent or not numeric, which lands in
            // the catch below and reports -1.
            int retCode = resp.getInt("retcode");
            MVLog.i("OEDMobileVerifyMgr", "request retcode=" + retCode);
            mobileVerifyRsp.errorCode = retCode;
            if (retCode == 0) {
                //成功
                callback.onVerifyProcess(mobileVerifyRsp);
                return;
            }

            if (retCode == 539206) {
                // Here "msg" must hold a JSON object encoded as a string; if it does not, the
                // JSONException path reports -1 and no response object is delivered.
                JSONObject msg = new JSONObject(resp.optString("msg"));
                mobileVerifyRsp.requestId = msg.optString("url");
                mobileVerifyRsp.detail = msg.optString("encrypt_phone");
                mobileVerifyRsp.resultMessage = msg.optString("err_msg");
                String captchaAppid = msg.optString("captcha_appid");

                // optString yields "" for missing keys, so encode never gets null, while a key
                // missing from params is appended as the text "null". For url "u" the result
                // starts "u?app_id=" followed by the app_id value.
                mobileVerifyRsp.requestId = mobileVerifyRsp.requestId +
                        "?app_id=" + params.get("app_id") +
                        "&scene=" + params.get("scene") +
                        "&nation_code=" + "86" +
                        "&phone_number=" + URLEncoder.encode(mobileVerifyRsp.detail, "UTF-8") +
                        "&platform=" + "android" +
                        "&code_type=" + params.get("code_type") +
                        "&is_phone_encrypted=" + "true" +
                        "&captcha_appid=" + URLEncoder.encode(captchaAppid, "UTF-8");
            }
            // Every non-zero retcode, 539206 included, reaches this line and keeps the raw "msg"
            // text before the final callback.
            mobileVerifyRsp.errorMessage = resp.optString("msg");
        } catch (JSONException e) {
            MVLog.e("OEDMobileVerifyMgr", e.toString());
            oedMobileVerifyMgr.handleOEDMobileFailInfo(-1, "unpack fail", callback);
            return;
        }

        callback.onVerifyProcess(mobileVerifyRsp);
    }
}
