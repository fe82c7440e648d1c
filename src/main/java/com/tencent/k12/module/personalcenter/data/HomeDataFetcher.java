/*
 * Fetches home data over HTTP for the personal centre and passes it to a listener. fetchMsg
 * enqueues a GET on a shared OkHttpClient. Both the failure path and the response path end in
 * notifyFetched, which posts the listener call to the main thread. parse turns the JSON body into
 * a HomeData with an optional LiveClass, so network errors, parse errors and server errors all
 * reach the listener the same way.
 */
package com.tencent.k12.module.personalcenter.data;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拉取"我的"页和底部 tab 用的首页数据：未读消息、年级、订单和优惠券数、红点标记、正在直播的课。
 * 结果在 UI 线程回调，失败时回调 null。
 */
public class HomeDataFetcher {
    private static final String TAG = "HomeDataFetcher";
    private static final String REQUEST_URL = "https://api.example/cgi-bin/home/get_home_data";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static HomeDataFetcher sInstance = new HomeDataFetcher();

    /**
     * One client is shared by every fetch, so OkHttp can reuse its connections and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static HomeDataFetcher getInstance() {
        return sInstance;
    }

    public interface OnDataFetchListener {
        void onFetched(HomeData data);
    }

    public static class HomeData {
        public int hasMsg;             // 未读消息数
        public String grade = "";
        public int orderNum;
        public int couponNum;
        public int hasBindParent;      // 家长绑定关系，非 0 表示有
        public boolean hasPreclass;
        public boolean hasPlayback;
        public boolean hasQqlevelTask;
        public LiveClass liveClass;    // 没有直播课时为 null
    }

    public static class LiveClass {
        public String title = "";
        public String jumpUrl = "";
        public int startTime;          // 秒
        public int endTime;            // 秒
    }

    public void fetchMsg(final OnDataFetchListener listener) {
        // A null listener returns at once, and no request is sent.
        if (listener == null) {
            return;
        }
        Request request = new Request.Builder().url(REQUEST_URL).build();
        // enqueue runs the call on OkHttp's own threads, and exactly one of onFailure or
        // onResponse fires per call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(TAG, "fetch failed: " + e.getMessage());
                notifyFetched(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // data stays null when the body is missing, when parse throws, or when parse
                // returns null.
                HomeData data = null;
                try {
                    if (response.body() != null) {
                        // string() reads the whole body into memory at once.
                        data = parse(response.body().string());
                    }
                } catch (Exception e) {
                    LogUtils.i(TAG, "parse failed: " + e.getMessage());
                }
                notifyFetched(listener, data);
            }
        });
    }

    private void notifyFetched(final OnDataFetchListener listener, final HomeData data) {
        // The OkHttp callbacks run off the main thread, so the listener call is posted to the UI
        // thread so that it may touch views.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onFetched(data);
            }
        });
    }

    /**
     * retcode 不为 0 或缺少 result 时返回 null
     */
    static HomeData parse(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // A missing retcode reads as -1 and so counts as failure. For example, {"retcode":0}
        // passes this check but returns null below because result is absent.
        if (jsonObject.optInt("retcode", -1) != 0) {
            return null;
        }
        JSONObject result = jsonObject.optJSONObject("result");
        if (result == null) {
            return null;
        }
        HomeData data = new HomeData();
        // optInt gives 0 and optString gives "" for missing keys, so absent counts read as 0
        // rather than failing the parse.
        data.hasMsg = result.optInt("has_msg");
        data.grade = result.optString("grade");
        data.orderNum = result.optInt("order_num");
        data.couponNum = result.optInt("coupon_num");
        data.hasBindParent = result.optInt("has_bind_parent");
        // Any non-zero number becomes true: has_preclass 2 gives true, while 0 or an absent key
        // gives false.
        data.hasPreclass = result.optInt("has_preclass") != 0;
        data.hasPlayback = result.optInt("has_playback") != 0;
        data.hasQqlevelTask = result.optInt("has_qqlevel_task") != 0;
        // Without a live_class object, liveClass keeps its null default.
        JSONObject live = result.optJSONObject("live_class");
        if (live != null) {
            LiveClass liveClass = new LiveClass();
            liveClass.title = live.optString("title");
            liveClass.jumpUrl = live.optString("jump_url");
            liveClass.startTime = live.optInt("start_time");
            liveClass.endTime = live.optInt("end_time");
            data.liveClass = liveClass;
        }
        return data;
    }
}
