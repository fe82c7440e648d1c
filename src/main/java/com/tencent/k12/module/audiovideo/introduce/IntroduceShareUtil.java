/*
 * Shares images to QQ friends, Qzone, WeChat friends and the WeChat Moments screen, either from a
 * snapshot of a view or from a path or bitmap that a web page supplies. The view-based methods
 * render the view's drawing cache and pass it through Bitmap.createBitmap. The QQ and Moments
 * paths then save it with PhotoSaveTool to get a file path, and the WeChat-friend path passes the
 * bitmap itself. The view-based WeChat paths call recordShare after starting the share, and the
 * view-based QQ paths hand the report type to their result classes; the web variants do neither.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.PhotoSaveTool;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.share.Share2QQ;
import com.tencent.k12.wxapi.WXOpenApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IntroduceShareUtil {
    private final static String TAG = "IntroduceShareUtil";
    private final static String SHARE_DATE_KEY = "introduce_share_date";
    public static int lastShareType = -1;
    public static long lastShareTime;

    public static void sharePic2QQ(View view, Activity activity, final IntroduceShareListener callback, int introduceReportType) {
        if (view == null || activity == null) return;
        // A null or empty saved path skips sharing, and the caller is not told.
        String imageUrl = getCacheBitmapFromView(view, activity);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The last argument false picks the friend share; sharePic2QZone makes the same call
            // with true.
            Share2QQ.shareImage2QQFriend(activity, imageUrl, new ShareQQResultWithReward(introduceReportType), false);
        }
    }

    // 分享view截图到微信好友
    public static void shareImage2WxFriend(Activity activity, View view, int introduceReportType) {
        if (activity == null || view == null) {
            return;
        }

        // The bitmap from createBitmap is the one that gets shared. If getDrawingCache returns
        // null, caching stays enabled and the method returns below.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bmp = view.getDrawingCache();
        if (null != bmp) {
            bmp = Bitmap.createBitmap(bmp);
            view.setDrawingCacheEnabled(false);
        }

        if (null == bmp) return;

        WXOpenApi mWXAPI = new WXOpenApi();
        mWXAPI.initWXApi(activity);
        // A missing app and missing mini-program support both end here with the same toast.
        if (!mWXAPI.isWXInstalled() || !mWXAPI.isWXSupportMiniProgram()) {
            LogUtils.d(TAG, "!mWXAPI.isWXInstalled() || !mWXAPI.isWXSupportMiniProgram()");
            Toast.makeText(activity, "微信未安装或版本过低", Toast.LENGTH_SHORT).show();
            return;
        }
        mWXAPI.shareImageToWXFriend(activity, bmp);
        // The share is recorded as soon as shareImageToWXFriend returns, without waiting for any
        // result from WeChat.
        recordShare(introduceReportType);
        mWXAPI.unInit(activity);
    }

    public static void shareWeChatMoment(Context activity, String img_url, View view, int introduceReportType) {
        if (activity == null || view == null) {
            return;
        }
        WXOpenApi mWXAPI = new WXOpenApi();
        mWXAPI.initWXApi(activity);
        if (!mWXAPI.isWXInstalled() || !mWXAPI.isWXSupportMiniProgram()) {
            LogUtils.d(TAG, "!mWXAPI.isWXInstalled() || !mWXAPI.isWXSupportMiniProgram()");
            Toast.makeText(activity, "微信未安装或版本过低", Toast.LENGTH_SHORT).show();
            return;
        }
        // The WeChat check comes before the snapshot, so no image file is written when WeChat is
        // unavailable.
        String viewImgPath = getCacheBitmapFromView(view, activity);
        if (TextUtils.isEmpty(viewImgPath)) return;

        File file = new File(viewImgPath);
        if (!file.exists()) {
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");

        shareIntent.setComponent(componentName);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        if (file.isFile()) {
            if (file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.tencent.k12.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }

        // img_url goes only into the Kdescription extra, or an empty string when it is absent; the
        // image itself travels in EXTRA_STREAM.
        shareIntent.putExtra("Kdescription", TextUtils.isEmpty(img_url) ? "" : img_url);
        // NEW_TASK is needed because the parameter is only a Context, which need not be an
        // Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(shareIntent);
        recordShare(introduceReportType);
    }


    public static void sharePic2QZone(View view, Activity activity, final IntroduceShareListener callback, int introduceReportType) {
        if (view == null || activity == null) return;
        String imageUrl = getCacheBitmapFromView(view, activity);
        if (!TextUtils.isEmpty(imageUrl)) {
            Share2QQ.shareImage2QQFriend(activity, imageUrl, new ShareQQResultWithRewardAlt(introduceReportType), true);
        }
    }

    /**
     * Formats today's date as yyyy-MM-dd in the default time zone, then asks UserDB asynchronously
     * for the value stored under SHARE_DATE_KEY. That value, the date and the report type all go
     * to ShareDateDbCallback, which decides what happens next.
     */
    static void recordShare(int introduceType) {
        // 按当天日期记录分享
        long time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = formatter.format(new Date(time));
        if (TextUtils.isEmpty(curDate)) return;
        UserDB.readUserValueAsync(new ShareDateDbCallback(curDate, introduceType), SHARE_DATE_KEY);
    }

    // 将一个view转化为bitmap 保存到本地 并返回本地路径
    public static String getCacheBitmapFromView(View view, Context context) {
        // A null drawing cache is passed on to PhotoSaveTool as null. Unlike shareImage2WxFriend,
        // this method needs a non-null view, because it uses the view at once.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bmp = view.getDrawingCache();
        if (null != bmp) {
            bmp = Bitmap.createBitmap(bmp);
            view.setDrawingCacheEnabled(false);
        }
        return PhotoSaveTool.save2PhotoAlbumsPath(context, bmp);
    }

    /**
     * The web variants share a path the page already produced, and they use result classes that
     * get no report type.
     */
    public static void webSharePic2QQ(String localPath, Activity activity) {
        if (activity == null) return;
        if (!TextUtils.isEmpty(localPath)) {
            Share2QQ.shareImage2QQFriend(activity, localPath, new ShareQQResultLogger(), false);
        }
    }

    public static void webSharePic2Qzone(String localPath, Activity activity) {
        if (activity == null) return;
        if (!TextUtils.isEmpty(localPath)) {
            Share2QQ.shareImage2QQFriend(activity, localPath, new ShareQQResultLoggerAlt(), true);
        }
    }

    public static void webShareImg2WeChatMoment(String imgLocalPath, Context activity) {
        if (activity == null || TextUtils.isEmpty(imgLocalPath)) return;

        File file = new File(imgLocalPath);
        if (!file.exists()) {
            return;
        }

        Intent shareIntent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(componentName);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        if (file.isFile()) {
            if (file.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.tencent.k12.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        // The web Moments share always sends an empty Kdescription, unlike shareWeChatMoment.
        shareIntent.putExtra("Kdescription", "");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(shareIntent);
    }


    /**
     * Unlike shareImage2WxFriend, this makes no install or version check and records nothing.
     */
    public static void webShareImg2WeChat(Bitmap bitmap, Activity activity) {
        if (activity == null || bitmap == null) return;

        WXOpenApi mWXAPI = new WXOpenApi();
        mWXAPI.initWXApi(activity);
        mWXAPI.shareImageToWXFriend(activity, bitmap);
    }

    public interface IntroduceShareListener {
        void onSuccess();

        void onFailed();

        void onCancel();
    }
}
