/*
 * Fetches share-recommendation settings. requestIntroInfo enqueues an asynchronous OkHttp GET, and
 * the response is checked step by step: retcode must be 0, then "result", then "recommendInfo"
 * must exist. A successful parse calls onSuccess with the enable flag, image URL and text, and
 * each failed check calls onFail with a short reason and returns.
 */
package com.tencent.k12.module.introduce;

import com.tencent.k12.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 请求推荐分享文案，推荐图片以及是否可以显示挂件的小组件
 */
public class IntroInfoRequester {

    private final String tag = "IntroInfoRequester";
    private final String requestUrl = "https://api.example/cgi-bin/fudao_platform_detailblacklist?bkn=1299797615";

    /**
     * Callbacks run on OkHttp's callback thread, so receivers must switch threads before touching
     * views.
     */
    public interface IntroInfoListener {
        void onSuccess(int enable, String imgUrl, String introStr);

        void onFail(String message);
    }

    public void requestIntroInfo(final IntroInfoListener listener) {
        // With no listener, no request is sent at all.
        if (listener == null) {
            return;
        }
        Request request = new Request.Builder().url(requestUrl).build();
        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() == null) {
                        listener.onFail("esponse.body() == null");
                        return;
                    }
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtils.d(tag, "data = " + data);
                    // A missing retcode defaults to -1 and is treated as a failure.
                    int retCode = jsonObject.optInt("retcode", -1);
                    if (retCode != 0) {
                        listener.onFail("retCode != 0");
                        return;
                    }
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (resultObject == null) {
                        listener.onFail("resultObject == null");
                        return;
                    }
                    JSONObject recommendInfo = resultObject.optJSONObject("recommendInfo");
                    if (recommendInfo == null) {
                        listener.onFail("recommendInfo == null");
                        return;
                    }
                    // optInt yields 0 and optString yields an empty string when a field is absent.
                    // IntroPendantCenter reads enable 0 as "disabled".
                    int enable = recommendInfo.optInt("enable");
                    String imgUrl = recommendInfo.optString("imgUrl");
                    String introStr = recommendInfo.optString("introStr");
                    listener.onSuccess(enable, imgUrl, introStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(e.getMessage());
                }
            }
        });

    }

}
