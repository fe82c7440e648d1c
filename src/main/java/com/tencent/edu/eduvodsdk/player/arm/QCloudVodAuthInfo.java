/*
 * Static helpers that gather the credentials for playing a QCloud VOD video and fetch its play
 * URLs. The app id comes from a settable static field, with a fallback by product type. Token and
 * cookie come from AccountMgr. getQCloudSafeSign builds a request that depends on the product
 * type, sends it asynchronously on a shared OkHttp client and hands the reply to SafeUrlCallback.
 * getARMPlayerAuth folds a signature into an ARMPlayerAuthBuilder, and startPlay sends every field
 * from that builder to QCloudApi, with PlayUrlListener delivering the result. For a signed
 * request, the signature must therefore be on the builder before startPlay.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.config.EduVodConfig;
import com.tencent.edu.eduvodsdk.player.AccountMgr;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.QCloudApi;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QCloudVodAuthInfo {
    private static final String TAG = "QCloudVodAuthInfo";
    public static final int QCLOUD_APP_ID_SRV_1 = 1253897092;
    public static final int QCLOUD_APP_ID_SRV_2 = 1253959300;
    public static final int QCLOUD_APP_ID_FD = 1256304549;
    public static final int QCLOUD_APP_ID_1251 = 1251502357;
    public static final int QCLOUD_APP_ID_KT = 1258712167;

    public static final int ERROR_CODE_2301 = -2301;
    public static final int ERROR_CODE_2401 = -2401;
    public static final int ERROR_CODE_2402 = -2402;
    public static final int ERROR_CODE_2501 = -2501;

    /**
     * Lazy holder: the client is created on the first getInstance call and then shared by every
     * token request, so they reuse one connection pool.
     */
    private static class OkHttpClientHolder {
        private static OkHttpClient client = new OkHttpClient.Builder()
                .build();

        public static OkHttpClient getInstance() {
            return client;
        }
    }

    /**
     * Callback for the token request: success carries the signature, failure carries an error code
     * and message.
     */
    public interface IOnGetQCloudSafeSign {
        void onGetQCloudSafeUrl(QCloudSafeSign safeSign);

        void onGetFailure(int errCode, String error);
    }

    /**
     * Callback for startPlay: success gives a play URL and the list of transcode items, failure
     * gives an error code and message.
     */
    public interface IOnGetUrl {
        void onGetPlayUrl(String url, List<TranscodeItem> urlList);

        void onGetFailure(int errCode, String error);
    }

    /**
     * Mutable holder for four signature values. getARMPlayerAuth copies exper, us and sign as they
     * are, and passes timestamp to setTimeout.
     */
    public static class QCloudSafeSign {
        public String sign;
        public String us;
        public int exper;
        public String timestamp;

        public QCloudSafeSign(String sign, String us, int exper, String timestamp) {
            this.sign = sign;
            this.us = us;
            this.exper = exper;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "QCloudSafeSign{"
                    + "sign='" + sign + '\''
                    + ", us='" + us + '\''
                    + ", exper='" + exper + '\''
                    + ", t='" + timestamp + '\''
                    + '}';
        }
    }

    private static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Starts as the KT id, so getQCloudAppId returns it unless setQCloudAppId stores 0, which
     * turns on the fallback by product type.
     */
    private static int qCloudAppId = QCLOUD_APP_ID_KT;

    /**
     * 设置QCloudAppId, 非 0 时 getQCloudAppId 直接返回此值。
     */
    public static void setQCloudAppId(int qCloudAppID) {
        EduLog.i(TAG, "setQCloudAppId: %s", qCloudAppID);
        qCloudAppId = qCloudAppID;
    }

    /**
     * With a stored id of 0, COURSE gets the KT id and every other product type gets the FD id.
     */
    public static int getQCloudAppId() {
        if (qCloudAppId != 0) {
            EduLog.i(TAG, "getQCloudAppId: %s", qCloudAppId);
            return qCloudAppId;
        }
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.COURSE) {
            EduLog.i(TAG, "getQCloudAppId: not get kt_appid, return %s", QCLOUD_APP_ID_KT);
            return QCLOUD_APP_ID_KT;
        }
        EduLog.i(TAG, "getQCloudAppId: not get fd_appid, return %s", QCLOUD_APP_ID_FD);
        return QCLOUD_APP_ID_FD;
    }

    /**
     * Encodes the term's account token as Base64 with no padding or line breaks: 4 token bytes
     * give 6 characters instead of 8 with a trailing "==".
     */
    public static String getEncodeAuthTokenInfo(int termId) {
        String tokenString = AccountMgr.getAuthTokenInfo(termId);
        EduLog.d(TAG, "token loaded, empty:%s", TextUtils.isEmpty(tokenString));
        // tokenString must not be null, since getBytes is called on it directly; the bytes use the
        // platform default charset.
        return Base64.encodeToString(tokenString.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Splits a cookie string on ';' and each item on '=', trimming key and value. Empty items and
     * pairs that do not split into exactly two parts are skipped, so a=b=c is dropped. A later
     * duplicate key overwrites an earlier one.
     */
    private static Map<String, String> parseCookies(String cookieString) {
        Map<String, String> map = new HashMap<>();
        String[] cookies = cookieString.split(";");
        if (cookies.length == 0) {
            EduLog.e(TAG, "cookie cookies length ==0, cookie:%s", cookieString);
            return map;
        }
        for (String itemCookie : cookies) {
            if (TextUtils.isEmpty(itemCookie)) {
                EduLog.w(TAG, "itemCookie is null");
                continue;
            } else {
                String cookieKeyValue[] = itemCookie.split("=");
                if (cookieKeyValue.length != 2) {
                    EduLog.w(TAG, "cookieKeyValue.length != 2, itemCookie:", itemCookie);
                } else {
                    map.put(cookieKeyValue[0].trim(), cookieKeyValue[1].trim());
                }
            }
        }
        return map;
    }

    /**
     * Copies the uid_uin value under the key uin and leaves the map unchanged when that value is
     * missing or empty.
     */
    private static void putUin(Map<String, String> cookieMap) {
        String uid_uin = cookieMap.get("uid_uin");
        if (TextUtils.isEmpty(uid_uin)) {
            EduLog.e(TAG, "uid_uin is null");
            return;
        }
        cookieMap.put("uin", uid_uin);
    }

    /**
     * Builds key=value; for each entry, so {a=1} becomes a=1; with a trailing semicolon. Entries
     * follow the map's iteration order, which for a HashMap need not match the input order.
     */
    private static String joinCookies(Map<String, String> cookieMap) {
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            cookie.append(entry.getKey() + "=" + (entry.getValue()) + ";");
        }

        return cookie.toString();
    }

    public static String getAuthHttpCookie(int termId) {
        String cookie = AccountMgr.getAuthCookie(termId);
        EduLog.d(TAG, "cookie loaded, empty:%s", TextUtils.isEmpty(cookie));
        return cookie;
    }

    public static ARMPlayerAuthBuilder getARMPlayerAuth(String fileId, QCloudSafeSign safeSign) {
        ARMPlayerAuthBuilder armPlayerAuthBuilder = new ARMPlayerAuthBuilder();
        armPlayerAuthBuilder.setAppId(getQCloudAppId());
        armPlayerAuthBuilder.setFileId(fileId);
        armPlayerAuthBuilder.setHttps(true);

        if (safeSign != null) {
            armPlayerAuthBuilder.setExper(safeSign.exper);
            armPlayerAuthBuilder.setTimeout(safeSign.timestamp);
            armPlayerAuthBuilder.setUs(safeSign.us);
            armPlayerAuthBuilder.setSign(safeSign.sign);
        }
        return armPlayerAuthBuilder;
    }

    /**
     * Inserts a token segment before the last path component. For fileId dir/video.m3u8 and
     * encoded token T the result is dir/voddrm.token.T.video.m3u8. A fileId with no '/' gives i =
     * 0, so the whole id becomes the name.
     */
    public static String getTokenUrl(String fileId, int termId) {
        String tokenInfo = getEncodeAuthTokenInfo(termId);
        int i = fileId.lastIndexOf('/') + 1;
        String path = fileId.substring(0, i);
        String name = fileId.substring(i);
        String voddrmPath = "voddrm" + ".token." + tokenInfo + "." + name;
        return path + voddrmPath;
    }

    public static void getQCloudSafeSign(EduVodSDKMgr.ProductType type, int termId, final String fileId, final IOnGetQCloudSafeSign getQCloudSafeSign) {
        String preParamUrl;
        // COURSE sends the URL-encoded token as a query parameter and K12 sends a trace header
        // instead. Any other product type logs an error and returns without calling either
        // callback method.
        if (type == EduVodSDKMgr.ProductType.COURSE) {
            preParamUrl = String.format("https://course.example/cgi-bin/qcloud/get_token?term_id=%s&fileId=%s&token=%s", termId, fileId, Uri.encode(getEncodeAuthTokenInfo(termId)));
        } else if (type == EduVodSDKMgr.ProductType.K12) {
            String header = buildTraceHeader();
            preParamUrl = String.format("https://tutoring.example/cgi-proxy/video/get_token?header=%s&term_id=%s&file_id=%s", header, termId , fileId);
        } else {
            EduLog.e(TAG, "getQCloudSafeSign Error, ProductType be neither Course or k12, not to make network requests, Please set EduVodSDKMgr.ProductType.");
            return;
        }

        OkHttpClient client = OkHttpClientHolder.getInstance();
        // Both product types send the term's auth cookie and a fixed Referer.
        Request.Builder builder = new Request.Builder().url(preParamUrl)
                .addHeader("Cookie", getAuthHttpCookie(termId)).addHeader("Referer", "https://tutoring.example");
        // When proxying is enabled, an extra header given as key:value is set. A value that splits
        // into any other number of parts, such as a:b:c or a:, is ignored. header() replaces any
        // earlier value under the same name.
        if (EduVodConfig.isEnableProxy()) {
            String extraHeader = EduVodConfig.getProxyExtraHeader();
            if (extraHeader != null) {
                String[] headerArr = extraHeader.split(":");
                if (headerArr.length == 2) {
                    String key = headerArr[0];
                    String value = headerArr[1];
                    builder.header(key, value);
                    EduLog.d(TAG, "extraHeader, key:%s, value:%s", key, value);
                }
            }
        }
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue is asynchronous, so SafeUrlCallback runs on an OkHttp dispatcher thread, not on
        // the caller's thread.
        call.enqueue(new SafeUrlCallback(preParamUrl, getQCloudSafeSign));
    }

    /**
     * srv_appid is 100 when the id read from EduVodSDKMgr is one of the two SRV ids, and 101
     * otherwise. Each call makes a fresh random UUID as trace id. The three values fill the %d and
     * %s slots of the pre-encoded template, where each doubled %% prints as a single %.
     */
    private static String buildTraceHeader() {
        int srvAppId = (EduVodSDKMgr.getInstance().getQCloudAppId() == QCLOUD_APP_ID_SRV_1 || EduVodSDKMgr.getInstance().getQCloudAppId() == QCLOUD_APP_ID_SRV_2)
                ? 100 : 101;
        String traceId = UUID.randomUUID().toString();
        // header 参数是预先 URL 编码的 JSON
        String headerFormat = "%%7B%%22srv_appid%%22:%d,%%22trace_id%%22:%%22%s%%22,%%22uin%%22:%%22%s%%22%%7D";
        return String.format(headerFormat, srvAppId, traceId, AccountMgr.getUin());
    }

    public static void startPlay(ARMPlayerAuthBuilder playerAuthBuilder, IOnGetUrl onGetUrl) {
        QCloudApi qcloudApi = new QCloudApi();
        qcloudApi.setHttps(playerAuthBuilder.isHttps());
        qcloudApi.setQCloudApiListener(new PlayUrlListener(playerAuthBuilder, onGetUrl));
        int ret = qcloudApi.get(playerAuthBuilder.getAppId(), playerAuthBuilder.getFileId(), playerAuthBuilder.getTimeout(), playerAuthBuilder.getUs(),
                playerAuthBuilder.getExper(), playerAuthBuilder.getSign());
        // A non-zero return is only logged; onGetUrl is not called from here in that case.
        if (ret != 0) {
            EduLog.e("ARMVodDownloadManager", "unable to getPlayInfo");
        }
    }
}
