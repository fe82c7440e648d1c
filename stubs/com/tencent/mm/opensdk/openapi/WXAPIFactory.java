package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the WeChat OpenSDK's WXAPIFactory. The sign-in and share service is not rebuilt:
 * WeChat counts as installed, a request is accepted (a share thus succeeds), and no answer comes
 * back, so a WeChat sign-in never completes by itself.
 */
public final class WXAPIFactory {

    /** The requests WeChat has accepted, in order (what a share handed over). */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public void unregisterApp() {
            }

            public void detach() {
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            /** A version that supports mini programs. */
            public int getWXAppSupportAPI() {
                return 620823808;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return true;
            }
        };
    }
}
