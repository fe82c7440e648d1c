/*
 * Turns the asynchronous OkHttp outcome of a config query into a filled ConfigResponse. Every path
 * sets the code, calls the caller's callback if there is one, and then reports the same code
 * through ConfigCheckCSMgr.reportResult. The codes are: -10001 for a transport failure; -1 when a
 * 200 body mentions "errorCode"; the server's own code when its JSON code is non-zero; 0 with
 * parsed results on success; the HTTP status for any non-200 reply; and -10002 for any exception
 * while reading or parsing.
 */
package com.tencent.k12.module.configcheck;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.k12.common.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 用于进行response的回调和处理
 */
class ConfigResponseCallback implements Callback {

    final ConfigCheckCSMgr csMgr;
    final ConfigResponse response;
    final ConfigCheckCSMgr.IConfigCheckCSCallback callback;

    ConfigResponseCallback(ConfigCheckCSMgr cscm, final ConfigResponse response,
                           final ConfigCheckCSMgr.IConfigCheckCSCallback callback) {
        csMgr = cscm;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e(logTag, "get Response failed: %s", e.getMessage());
        response.setCode(-10001);
        response.setErrMsg("http request error");
        if (this.callback != null) {
            this.callback.onResult(response);
        }
        csMgr.reportResult(-10001, e.getMessage());
    }

    private static final String logTag = "ConfigCheckCSMgr";

    @Override
    public void onResponse(Call call, Response resp) {
        try {
            int code = resp.code();
            String resContent = resp.body().string();
            LogUtils.i(logTag, "response code is %d, result is %s", code, resContent);
            if (code == 200) {
                // Any occurrence of the text "errorCode" anywhere in the body counts as an error,
                // before any JSON parsing.
                if (resContent.contains("errorCode")) {
                    LogUtils.e(logTag, "get Response failed");
                    response.setCode(-1);
                    response.setErrMsg(resContent);
                    if (callback != null) {
                        callback.onResult(response);
                    }
                    csMgr.reportResult(-1, resContent);
                } else {
                    // The JSON is expected after the marker "body: ". beg + 5 skips "body:" and
                    // keeps the following space, which JSONObject ignores, and the last character
                    // of the content is dropped. Example: x body: {"code":0,"result":[]}} yields
                    // {"code":0,"result":[]} with a leading space.
                    int beg = resContent.indexOf("body: ");
                    String info = resContent.substring(beg + 5, resContent.length() - 1);
                    Log.i(logTag, "body is " + info);
                    JSONObject json = new JSONObject(info);
                    int c = json.optInt("code");
                    if (c != 0) {
                        LogUtils.e(logTag, "get Response failed");
                        response.setCode(c);
                        // getString throws when err_msg is missing, which sends this reply to the
                        // -10002 path instead.
                        response.setErrMsg(json.getString("err_msg"));
                        if (callback != null) {
                            callback.onResult(response);
                        }
                        csMgr.reportResult(c, response.getErrMsg());
                    } else {
                        // Each array item is turned back into text and mapped by Gson to a
                        // ConfigResult. A missing "result" array throws and ends in the -10002
                        // path.
                        JSONArray results = json.getJSONArray("result");
                        List<ConfigResponse.ConfigResult> rl = new ArrayList<ConfigResponse.ConfigResult>(results.length());
                        for (int i = 0; i < results.length(); i++) {
                            ConfigResponse.ConfigResult r = new Gson().fromJson(results.get(i).toString(),
                                    ConfigResponse.ConfigResult.class);
                            rl.add(r);
                        }
                        response.setCode(0);
                        response.setResults(rl);
                        if (callback != null) {
                            callback.onResult(response);
                        }
                        csMgr.reportResult(0, "");
                    }
                }
            } else {
                LogUtils.e(logTag, "get Response failed: code is %d, msg is %s", code, resContent);
                response.setCode(code);
                response.setErrMsg(resContent);
                if (callback != null) {
                    callback.onResult(response);
                }
                csMgr.reportResult(code, resContent);
            }
        } catch (Exception e) {
            LogUtils.e(logTag, "get Response failed: %s", e.getMessage());
            response.setCode(-10002);
            response.setErrMsg(e.getMessage());
            if (callback != null) {
                callback.onResult(response);
            }
            csMgr.reportResult(-10002, e.getMessage());
        }
    }
}
