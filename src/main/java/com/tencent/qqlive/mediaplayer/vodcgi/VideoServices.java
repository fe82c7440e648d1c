/*
 * Shared entry point that owns one AsyncHttpClient and starts one media-URL lookup per call,
 * picking the processor by whether a definition was given. AuthParam carries login details in one
 * of two forms: a cookie, or an open-ID token set.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

public class VideoServices {
    private static VideoServices videoServices = null;
    private AsyncHttpClient httpClient;

    /**
     * The method is synchronized and also locks the class, both on the same monitor, so at most
     * one instance is ever created, lazily on first call.
     */
    public static synchronized VideoServices create() {
        VideoServices instance;
        synchronized (VideoServices.class) {
            if (videoServices == null) {
                videoServices = new VideoServices();
            }
            instance = videoServices;
        }
        return instance;
    }

    private VideoServices() {
        this.httpClient = new AsyncHttpClient();
        // Requests time out after 10000 ms, and the client runs on the same HttpUtils pool that
        // response parsing uses.
        this.httpClient.setTimeout(10000);
        this.httpClient.setThreadPool(HttpUtils.THREAD_POOL_EXECUTOR);
    }

    public void getMediaUrl(int playerID, String vid, String vtype, String defn, int iOrder, String devicetype, boolean isMarlin, boolean SD, String megaString, AuthParam authParam, MediaUrlCallback callback) {
        try {
            // A non-empty defn selects MediaUrlProcessorForUpc, which also receives defn; a null
            // or empty defn uses MediaUrlProcessor without it.
            if (!TextUtils.isEmpty(defn)) {
                new MediaUrlProcessorForUpc(playerID, this.httpClient, vid, vtype, defn, iOrder, devicetype, isMarlin, SD, megaString, authParam, callback).execute();
            } else {
                new MediaUrlProcessor(playerID, this.httpClient, vid, vtype, iOrder, devicetype, isMarlin, SD, megaString, authParam, callback).execute();
            }
        } catch (Exception e) {
            // An exception thrown while building or starting a processor is reported as failure
            // 1002 with its message and a null throwable.
            callback.onFailure(playerID, 1002, 0, e.getMessage(), null);
        }
    }

    public static class AuthParam {
        private String accessToken;
        private String cookie = "";
        /**
         * Defaults to true, and only the open-ID constructor sets it false, so it tells which form
         * of credentials is filled.
         */
        private boolean isWtLogin = true;
        private String oauthConsumerKey;
        private String openId;
        private String pf;

        public AuthParam(String cookie) {
            setCookie(cookie);
            this.isWtLogin = true;
        }

        /**
         * cookie stays "" on this path while the four token fields are set.
         */
        public AuthParam(String openId, String accessToken, String oauthConsumerKey, String pf) {
            this.openId = openId;
            this.accessToken = accessToken;
            this.oauthConsumerKey = oauthConsumerKey;
            this.pf = pf;
            this.isWtLogin = false;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String getCookie() {
            return this.cookie;
        }

        public String getAccessToken() {
            return this.accessToken;
        }

        public String getOauthConsumeKey() {
            return this.oauthConsumerKey;
        }

        public String getOpenId() {
            return this.openId;
        }

        public String getPf() {
            return this.pf;
        }

        public boolean isWtLogin() {
            return this.isWtLogin;
        }
    }
}
