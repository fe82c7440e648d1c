package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's WbShareHandler: a share is taken as done; the result that the
 * activity hands back to doResultIntent then answers success.
 */
public class WbShareHandler {

    private boolean shared;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        shared = true;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (shared) {
            shared = false;
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareCancel();
        }
    }
}
