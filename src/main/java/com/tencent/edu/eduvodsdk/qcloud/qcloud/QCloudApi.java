/*
 * get validates the file id and hands this object plus the request arguments to a
 * TranscodeRequestThread, so it returns before any network work. requestOriginUrl and
 * requestFallbackUrl build a URL with buildUrl and fetch it blocking through request.
 * parseResponse turns a body into a Result and stores the parsed QCloudResult, and notifyFailed
 * posts an error to the main-looper handler. qCloudResult is the state shared between
 * parseResponse, which writes it, and callers of getQCloudResult.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.edu.arm.common.log.ARMLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the play info of a QCloud VOD file (getplayinfo v2) on its own thread and reports the
 * result to the listener on the main thread. The request is tried over the configured scheme
 * first and over HTTPS when that fails.
 */
public class QCloudApi {
    private static final String TAG = "QCloudApi";
    /**
     * Every built URL targets this host under /getplayinfo/v2/{appId}/{fileId}.
     */
    private static final String HOST = "playvideo.qcloud.com";

    /**
     * Outcome of one answer; success holds only when the JSON code is 0, and a missing code counts
     * as -1.
     */
    static class Result {
        boolean success;
        int code;
        String message;
    }

    QCloudApiListener listener;
    /**
     * Bound to the main looper, so messages sent from other threads, such as notifyFailed's, are
     * handled on the main thread.
     */
    final Handler handler = new ApiMessageHandler(this, Looper.getMainLooper());
    /**
     * Affects only the first try; requestFallbackUrl passes true regardless of this value.
     */
    private boolean https;
    /**
     * Set by parseResponse only on a code-0 answer that has videoInfo, and never cleared, so after
     * a failed answer it still holds any earlier result.
     */
    private QCloudResult qCloudResult;

    public void setHttps(boolean https) {
        this.https = https;
    }

    public void setQCloudApiListener(QCloudApiListener listener) {
        this.listener = listener;
    }

    /**
     * Valid after onNetSuccess.
     */
    public QCloudResult getQCloudResult() {
        return qCloudResult;
    }

    /**
     * Starts the request; returns 0 when it was sent and -1 when the file id is empty.
     */
    public int get(int appId, String fileId, String t, String us, int exper, String sign) {
        if (TextUtils.isEmpty(fileId)) {
            ARMLog.e(TAG, "get, fileId is empty");
            return -1;
        }
        // The thread gets this object and every argument; get returns 0 before any network work
        // happens.
        new TranscodeRequestThread(this, TAG, appId, fileId, t, us, exper, sign).start();
        return 0;
    }

    String requestOriginUrl(int appId, String fileId, String t, String us, int exper, String sign) throws IOException {
        return request(buildUrl(https, appId, fileId, t, us, exper, sign));
    }

    String requestFallbackUrl(int appId, String fileId, String t, String us, int exper, String sign) throws IOException {
        return request(buildUrl(true, appId, fileId, t, us, exper, sign));
    }

    static String buildUrl(boolean https, int appId, String fileId, String t, String us, int exper, String sign) {
        StringBuilder url = new StringBuilder(https ? "https://" : "http://");
        url.append(HOST).append("/getplayinfo/v2/").append(appId).append('/').append(fileId);
        char sep = '?';
        // An exper of 0 or less becomes null, so it is dropped like an empty value.
        String[][] params = {{"t", t}, {"us", us}, {"exper", exper > 0 ? String.valueOf(exper) : null}, {"sign", sign}};
        for (String[] param : params) {
            if (!TextUtils.isEmpty(param[1])) {
                url.append(sep).append(param[0]).append('=').append(param[1]);
                sep = '&';
            }
        }
        return url.toString();
    }

    private String request(String url) throws IOException {
        ARMLog.d(TAG, "request %s", url);
        Request request = new Request.Builder().url(url).build();
        // execute blocks until the response arrives, so this must run on a worker thread, since
        // Android rejects network calls on the main thread.
        Response response = DnsOkHttpClient.getOKHttpClient().newCall(request).execute();
        try {
            // A non-2xx status or a missing body becomes an IOException carrying the status code,
            // the same exception type a network failure raises.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("http code " + response.code());
            }
            return response.body().string();
        } finally {
            // Closed on every path, including after string() has read the body.
            response.close();
        }
    }

    /**
     * Keeps the play info of a successful answer for getQCloudResult; a null body gives null.
     */
    Result parseResponse(String body, int appId, String fileId, String t, String us, int exper, String sign) throws JSONException {
        // Returns null rather than a failed Result, so callers have to handle both.
        if (body == null) {
            return null;
        }
        JSONObject json = new JSONObject(body);
        Result ret = new Result();
        // A missing code reads as -1 and a missing message as the empty string.
        ret.code = json.optInt("code", -1);
        ret.message = json.optString("message");
        ret.success = ret.code == 0;
        if (!ret.success) {
            return ret;
        }
        // getJSONObject throws JSONException when videoInfo is absent, so a code-0 answer without
        // it fails instead of storing an empty result.
        JSONObject videoInfo = json.getJSONObject("videoInfo");
        QCloudResult result = new QCloudResult();
        result.sourceVideo = parseItem(videoInfo.optJSONObject("sourceVideo"));
        JSONObject master = videoInfo.optJSONObject("masterPlayList");
        result.masterPlayList = parseItem(master);
        // False when there is no master playlist object.
        result.idrAligned = master != null && master.optBoolean("idrAligned");
        JSONArray transcodes = videoInfo.optJSONArray("transcodeList");
        // Without transcodeList the field stays null; an entry lacking a url is added as null, so
        // the list may hold nulls.
        if (transcodes != null) {
            List<TranscodeItem> list = new ArrayList<>();
            for (int i = 0; i < transcodes.length(); i++) {
                list.add(parseItem(transcodes.getJSONObject(i)));
            }
            result.transCodeList = list;
        }
        // Stored only after every part has parsed, so a JSONException midway leaves the previous
        // result in place.
        qCloudResult = result;
        return ret;
    }

    private static TranscodeItem parseItem(JSONObject json) {
        // An object without a url is treated as absent.
        if (json == null || TextUtils.isEmpty(json.optString("url"))) {
            return null;
        }
        TranscodeItem item = new TranscodeItem();
        item.url = json.optString("url");
        item.definition = json.optInt("definition");
        item.bitrate = json.optInt("bitrate");
        item.size = json.optLong("size");
        item.width = json.optInt("width");
        item.height = json.optInt("height");
        item.duration = json.optInt("duration");
        // Codecs default to null, while the numeric fields above default to 0.
        item.videoCodec = json.optString("videoCodec", null);
        item.audioCodec = json.optString("audioCodec", null);
        return item;
    }

    void notifyFailed(String message, int code) {
        // The message has what 1, the code in arg1 and the text in obj, and is queued to the
        // main-looper handler.
        handler.obtainMessage(1, code, 0, message).sendToTarget();
    }
}
