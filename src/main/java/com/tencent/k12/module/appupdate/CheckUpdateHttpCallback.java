/*
 * Turns the HTTP reply of the update check into a call on the check listener, and also records the
 * code and message on the shared ConfigResponse. A network error maps to -10001, an exception
 * while reading or parsing maps to -10002, and a non-200 status or non-zero code maps to that
 * code. Only a well-formed first result reaches onSuccess, after the source is reported as cloud.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.configcheck.ConfigResponse;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @brief 解析配置 cgi 返回的更新策略。回包体为 {"code":0,"result":[{"data":"{...}"}]}，
 * data 里有 type、url、md5、desc 四项
 */
class CheckUpdateHttpCallback implements Callback {

    final AppUpdateCSMgr csMgr;
    final ConfigResponse response;
    final AppUpdateCSMgr.IAppCheckUpdateListener listener;

    CheckUpdateHttpCallback(AppUpdateCSMgr csMgr, ConfigResponse response, AppUpdateCSMgr.IAppCheckUpdateListener listener) {
        this.csMgr = csMgr;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        response.setCode(-10001);
        response.setErrMsg(e.getMessage());
        listener.onFailed(-10001, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response resp) {
        try {
            String body = resp.body().string();
            LogUtils.i("AppUpdateCSMgr", "check update from cloud, http code %d", resp.code());
            JSONObject json = new JSONObject(body);
            // A reply without a code reads as -1, so it counts as failed.
            int code = json.optInt("code", -1);
            response.setCode(code);
            // A non-200 status fails even when code is 0, and the server's code, not the HTTP
            // status, is passed on.
            if (resp.code() != 200 || code != 0) {
                response.setErrMsg(json.optString("err_msg"));
                listener.onFailed(code, response.getErrMsg());
                return;
            }
            // The data field is itself a JSON string, so it is parsed a second time; an empty
            // result array throws and ends in the catch with -10002.
            JSONObject data = new JSONObject(json.getJSONArray("result").getJSONObject(0).getString("data"));
            csMgr.reportServerless(1, "cloud");
            listener.onSuccess(data.optInt("type"), data.optString("url"), data.optString("md5"), data.optString("desc"));
        } catch (Exception e) {
            response.setCode(-10002);
            response.setErrMsg(e.getMessage());
            listener.onFailed(-10002, e.getMessage());
        }
    }
}
