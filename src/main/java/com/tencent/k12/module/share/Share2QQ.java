/*
 * Builds parameter bundles for the QQ SDK and starts shares to QQ and Qzone, or opens a web share
 * page. One Tencent instance, created when the class loads, serves every call. The SDK paths
 * differ in how results arrive: share2QQ reports directly, share2Qzone posts results to the UI
 * thread, and shareImage2QQFriend skips a null listener. onActivityResult hands the host
 * activity's results to the SDK together with a toast listener.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;
import com.tencent.tauth.Tencent;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Qzone/QQ的分享类
 */
public class Share2QQ {

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Created during class initialization, so AppRunTime must already hold the application before
     * any member of this class is first used.
     */
    private static Tencent tencent = Tencent.createInstance(APP_ID, AppRunTime.getInstance().getApplication().getApplicationContext());

    /**
     * 在UI线程回调分享结果
     *
     * @param listener
     * @param status   0 成功, 1 取消, 其他为失败
     */
    static void notifyResult(OnResultListener listener, int status) {
        Runnable notifier = new ResultRunnable(status, listener);
        // Posting instead of calling keeps the listener on the UI thread, whatever thread the SDK
        // answers on.
        ThreadMgr.getInstance().getUIThreadHandler().post(notifier);
    }

    public interface OnResultListener {
        void onComplete();

        void onError();

        void onCancel();
    }


    /**
     * 分享到QQ
     *
     * @param activity
     * @param title
     * @param desc
     * @param url      点击后跳转链接
     * @param imageUrl
     * @param listener
     */
    public static void share2QQ(Activity activity, String title, String desc, String url, String imageUrl, OnResultListener listener) {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName",
                AppRunTime.getInstance().getApplication().getApplicationContext()
                        .getApplicationInfo().name);
        // Results reach the listener directly, on whatever thread the SDK delivers them.
        tencent.shareToQQ(activity, params, new DirectResultUiListener(listener));
    }

    /**
     * 分享到QZone, 结果在UI线程回调
     */
    public static void share2Qzone(Activity activity, String title, String desc, String url, String imageUrl, OnResultListener listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        ArrayList<String> imgArray = new ArrayList<String>();
        imgArray.add(imageUrl);
        // Unlike share2QQ, Qzone takes the image as a list, which here holds exactly the one URL.
        params.putStringArrayList("imageUrl", imgArray);
        tencent.shareToQzone(activity, params, new NotifyingUiListener(listener));
    }

    public static void share2Wblog(Activity activity, String title, String url, String imgUrl, final OnResultListener listener) {
        String wb = "https://share.v.t.qq.com/index.php?c=share&a=index&cs=1&bm=110&appkey=YOUR_WBLOG_APP_KEY&url=$URL$&pic=$PIC$&title=$TITLE$";
        // Each value is URL-encoded, and encoding turns '$' into %24, so text inserted by one
        // replace can never match a later placeholder. The one-argument encode uses the platform
        // default charset.
        wb = wb.replace("$URL$", URLEncoder.encode(url));
        wb = wb.replace("$PIC$", URLEncoder.encode(imgUrl));
        wb = wb.replace("$TITLE$", URLEncoder.encode(title));

        Intent intent = new Intent();
        intent.setClass(activity, WebOpenUrlActivity.class);
        intent.putExtra("url", wb);
        activity.startActivity(intent);
    }

    /**
     * 分享本地图片到QQ好友
     *
     * @param activity
     * @param data     本地图片路径
     * @param listener
     * @param isQzone
     */
    public static void shareImage2QQFriend(Activity activity, String data, OnResultListener listener, boolean isQzone) {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", data);
        params.putString("appName",
                AppRunTime.getInstance().getApplication().getApplicationContext().getApplicationInfo().name);
        params.putInt("req_type", 5);
        if (isQzone) {
            // The flag is added only when isQzone is true; otherwise the bundle carries just the
            // local path, the app name and the request type.
            params.putInt("cflag", 1);
        }
        // ResultUiListener skips its callbacks when the listener is null, so callers may pass null
        // here.
        tencent.shareToQQ(activity, params, new ResultUiListener(listener));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener given to the SDK here shows toasts; no OnResultListener takes part in this
        // path.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ToastUiListener());
    }
}
