/*
 * Runs one lookup on a named background thread using the api's request and parse methods. If the
 * primary request throws, parses to null or reports failure, it tries the fallback request once.
 * It then reports the result through the api: notifyFailed with a message and code on failure, or
 * message 0 on the api's handler on success.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import android.os.Looper;

import com.tencent.edu.arm.common.log.ARMLog;

import org.json.JSONException;

class TranscodeRequestThread extends Thread {
    final QCloudApi api;
    final int appId;
    final int expireTime;
    final String fileId;
    final String secretId;
    final String secretKey;
    final String sourceUrl;

    TranscodeRequestThread(QCloudApi api, String name, int appId, String fileId, String secretId, String secretKey, int expireTime, String sourceUrl) {
        super(name);
        this.api = api;
        this.appId = appId;
        this.fileId = fileId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.expireTime = expireTime;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            QCloudApi.Result ret = null;
            String originUrl = null;
            // Exceptions from the first attempt are only logged, so a failed primary request still
            // goes on to the fallback instead of the outer handlers.
            try {
                originUrl = api.requestOriginUrl(this.appId, this.fileId, this.secretId, this.secretKey, this.expireTime, this.sourceUrl);
                ret = api.parseResponse(originUrl, this.appId, this.fileId, this.secretId, this.secretKey, this.expireTime, this.sourceUrl);
            } catch (Exception e) {
                ARMLog.e("QCloudApi", "requestOriginUrl exception ", e);
            }

            // Fall back to the second request when the first one failed or returned an error
            if (ret == null || !ret.success) {
                originUrl = api.requestFallbackUrl(this.appId, this.fileId, this.secretId, this.secretKey, this.expireTime, this.sourceUrl);
                ret = api.parseResponse(originUrl, this.appId, this.fileId, this.secretId, this.secretKey, this.expireTime, this.sourceUrl);
            }

            // A null result after the fallback maps to code -3007, while a parsed failure keeps
            // its own message and code.
            if (ret == null) {
                api.notifyFailed("item is null", -3007);
            } else if (!ret.success) {
                api.notifyFailed(ret.message, ret.code);
            } else {
                api.handler.sendEmptyMessage(0);
            }

        } catch (JSONException e) {
            // Exceptions from the fallback step or the reporting calls end up here: a
            // JSONException gives code -3002 and any other exception gives -3003.
            ARMLog.e("QCloudApi", "格式错误,code:-3002", e);
            api.notifyFailed("格式错误", -3002);
        } catch (Exception e) {
            ARMLog.e("QCloudApi", "请求失败,code:-3003", e);
            api.notifyFailed("请求失败", -3003);
        }
    }
}
