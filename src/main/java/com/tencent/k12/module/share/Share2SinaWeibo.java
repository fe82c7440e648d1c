/*
 * Wraps the Weibo SDK for sharing text, an image, or both. The constructor installs the SDK with
 * the app key, redirect URL and scope, then creates and registers a share handler. Each share
 * overload packs its content into a WeiboMultiMessage and passes it to that handler. After the
 * Weibo client returns, handleWeiboResponse forwards its result intent so the SDK can report the
 * outcome to a callback.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

public class Share2SinaWeibo {

    private static final String TAG = "Share2SinaWeibo";

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://www.sina.com";
    private static final String AUTH_SCOPE = "";


    private WbShareHandler weiboApiHandler = null;

    /**
     * The given context is used only to install the SDK; the handler is bound to whichever
     * activity AppRunTime reports as current at construction time.
     */
    public Share2SinaWeibo(Context context) {
        WbSdk.install(context, new AuthInfo(context, APP_KEY, REDIRECT_URL, AUTH_SCOPE));
        weiboApiHandler = new WbShareHandler(AppRunTime.getInstance().getCurrentActivity());
        weiboApiHandler.registerApp();
    }

    /**
     * Passes the Weibo client's result intent to the SDK, which reports success, cancel or failure
     * through shareCallback.
     */
    public void handleWeiboResponse(Intent data, WbShareCallback shareCallback) {
        if (weiboApiHandler != null) {
            weiboApiHandler.doResultIntent(data, shareCallback);
        }
    }

    
    // 判断设备是否安装微博客户端 true 安装 false 没安装
    public boolean isWeiboInstalled() {
        return WbSdk.isWbInstall(AppRunTime.getInstance().getApplication());
    }

    // 分享文字
    public void share(Activity hostActivity, String shareInfo) {
        // hostActivity is only checked for null; the message goes out through the handler made in
        // the constructor, so the activity that is current at construction time is the one used.
        if (weiboApiHandler == null) {
            LogUtils.i(TAG, "weiboApiHandler is null, check it");
            return;
        }
        if (hostActivity == null) {
            LogUtils.i(TAG, "the host activity is null, please check it");
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = toTextObject(shareInfo);
        weiboApiHandler.shareMessage(message, false);
    }

    // 分享图片
    public void share(Activity hostActivity, Bitmap shareBitmap) {
        if (weiboApiHandler == null) {
            LogUtils.i(TAG, "weiboApiHandler is null, check it");
            return;
        }
        if (hostActivity == null) {
            LogUtils.i(TAG, "the host activity is null, please check it");
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.imageObject = toImageObject(shareBitmap);
        weiboApiHandler.shareMessage(message, false);
    }

    // 分享文字和图片
    public void share(Activity hostActivity, String shareInfo, Bitmap shareBitmap) {
        if (weiboApiHandler == null) {
            LogUtils.i(TAG, "weiboApiHandler is null, check it");
            return;
        }
        if (hostActivity == null) {
            LogUtils.i(TAG, "the host activity is null, please check it");
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = toTextObject(shareInfo);
        message.imageObject = toImageObject(shareBitmap);
        weiboApiHandler.shareMessage(message, false);
    }

    /**
     * Null text becomes an empty string, so a text object is always attached.
     */
    private TextObject toTextObject(String shareInfo) {
        String retText = shareInfo;
        if (retText == null) {
            retText = "";
        }
        TextObject textObject = new TextObject();
        textObject.text = retText;
        return textObject;
    }

    /**
     * A null bitmap still yields an ImageObject, only without image data, so callers get an object
     * back either way.
     */
    private ImageObject toImageObject(Bitmap shareBitmap) {
        ImageObject imageObject = new ImageObject();
        if (shareBitmap == null) {
            LogUtils.i(TAG, "bitmap is null, getImageObj failed");
        } else {
            imageObject.setImageObject(shareBitmap);
        }
        return imageObject;
    }
}
