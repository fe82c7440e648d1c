/*
 * Parses the HTTP response of a signed-URL request into a sign object or a failure code for the
 * caller. A transport error gives -2401, while an empty body, unparsable JSON or a success that
 * lacks sign, us or t gives -2402. A response without a result object passes retcode through, and
 * other server errors forward err_code and err_msg.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全URL请求回调
 */
final class SafeUrlCallback implements Callback {

    SafeUrlCallback(String urlApi, QCloudVodAuthInfo.IOnGetQCloudSafeSign iOnGetQCloudSafeSign) {
        url = urlApi;
        callback = iOnGetQCloudSafeSign;
    }

    final String url;
    final QCloudVodAuthInfo.IOnGetQCloudSafeSign callback;

    @Override
    public void onFailure(Call call, IOException e) {
        EduLog.e("QCloudVodAuthInfo", "getSafeUrl Fail, url:" + url, e);
        callback.onGetFailure(-2401, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp lets a response body be consumed only once, so the string is kept and reused for
        // logging and failure messages.
        String result = response.body().string();
        EduLog.d("QCloudVodAuthInfo", "getSafeUrl urlApi:%s, result:%s", url, result);
        if (TextUtils.isEmpty(result)) {
            // 返回数据为空
            callback.onGetFailure(-2402, result);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing retcode defaults to -1 and therefore takes the error branch.
            int retCode = jsonObject.optInt("retcode", -1);
            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject == null) {
                callback.onGetFailure(retCode, "找不到result");
                return;
            }

            if (retCode == 0) {
                // Even with retcode 0 the server may report an error inside result, and its
                // presence takes priority over the sign fields.
                if (resultObject.has("err_code")) {
                    int keyError = resultObject.optInt("err_code");
                    String message = resultObject.optString("err_msg");
                    callback.onGetFailure(keyError, message);
                    return;
                }

                String sign = resultObject.optString("sign");
                String us = resultObject.optString("us");
                // exper is not validated; a missing value reads as 0.
                int exper = resultObject.optInt("exper");
                String time = resultObject.optString("t");
                // For example, a result with an empty sign, us "x" and t "1" fails with -2402 and
                // the raw body as the message.
                if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(us) || TextUtils.isEmpty(time)) {
                    callback.onGetFailure(-2402, result);
                    return;
                }

                QCloudVodAuthInfo.QCloudSafeSign safeSign = new QCloudVodAuthInfo.QCloudSafeSign(sign, us, exper, time);
                EduLog.d("QCloudVodAuthInfo", "getSafeUrl safeUrl:%s", safeSign.toString());
                callback.onGetQCloudSafeUrl(safeSign);
            } else {
                // On a nonzero retcode, a missing err_code becomes 0 and a missing err_msg becomes
                // an empty string.
                int keyError = resultObject.optInt("err_code");
                String message = resultObject.optString("err_msg");
                callback.onGetFailure(keyError, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onGetFailure(-2402, result);
        }
    }
}
