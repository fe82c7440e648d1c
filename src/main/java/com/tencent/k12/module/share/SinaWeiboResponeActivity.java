/*
 * Transparent activity that starts a Weibo share and receives the Weibo client's result. When
 * launched with jumpFromCommonShare set, it reads the share fields from the intent and shares
 * through Share2SinaWeibo, first trying to load the cover image. The client's result comes back
 * through onNewIntent, or through onCreate after a recreation, and reaches the onWbShare
 * callbacks. A static flag lets only one share out until a result or a tap resets it. Any result
 * or tap closes the screen.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

// 透明Activity，发起微博分享并接收微博客户端的分享回调
public class SinaWeiboResponeActivity extends Activity implements WbShareCallback {

    /**
     * Static, so every instance shares it: it turns false once a share is sent and true again on
     * any result callback or on a tap that closes the screen, which stops a second load callback
     * or relaunch from sending another share.
     */
    private static boolean shareAllowed = true;

    private Share2SinaWeibo shareHelper;
    private String shareTitle = "";
    private String shareSummary = "";
    private String shareUrl = "";
    private String shareCoverUrl = "";
    private String shareExtra = "";
    private String shareAgencyName = "";
    private String shareTencentUrl = "";
    private String shareWeiboText = "";
    private Bitmap shareBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("scopetest", "weibo activity create");

        // A transparent full-screen view, so a tap anywhere closes the activity.
        View listener_to_finish = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listener_to_finish.setBackgroundColor(Color.TRANSPARENT);
        setContentView(listener_to_finish);

        listener_to_finish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed; the flag is reset so a later launch
                // can share again even if no result callback came.
                finish();
                shareAllowed = true;
                return false;
            }
        });


        // Created before the intent is read because shareToWeibo and the result handling below
        // both use it.
        shareHelper = new Share2SinaWeibo(this);
        Intent intent = getIntent();
        if (intent != null) {
            shareSummary = IntentUtils.safeGetStringFromIntent("shareInfo.summary", intent);
            shareUrl = IntentUtils.safeGetStringFromIntent("shareInfo.url", intent);
            shareCoverUrl = IntentUtils.safeGetStringFromIntent("shareInfo.coverUrl", intent);
            shareAgencyName = IntentUtils.safeGetStringFromIntent("shareInfo.agencyName", intent);
            shareTencentUrl = IntentUtils.safeGetStringFromIntent("shareInfo.tencentUrl", intent);
            shareTitle = IntentUtils.safeGetStringFromIntent("shareInfo.title", intent);
            shareWeiboText = IntentUtils.safeGetStringFromIntent("shareInfo.weibo", intent);
            // Only a launch flagged with jumpFromCommonShare starts a share; a launch without it
            // only waits for a result intent.
            boolean fromJump = IntentUtils.safeGetBooleanFromIntent("jumpFromCommonShare", false, intent);
            if (fromJump) {
                shareToWeibo();
            }
        }
        // A non-null state means the activity was recreated, so its intent is handed to the SDK to
        // deliver any pending result.
        if (savedInstanceState != null) {
            this.shareHelper.handleWeiboResponse(getIntent(), this);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client's result arrives as a new intent to this existing instance and ends in
        // one of the onWbShare callbacks.
        this.shareHelper.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    // 微博分享
    private void shareToWeibo() {
        Log.i("scopetest", "do share2SinaWeibo");
        // When Weibo is not installed nothing is sent and the activity stays open until tapped.
        if (shareHelper.isWeiboInstalled()) {
            // A valid cover URL is loaded asynchronously, and the share goes out from whichever
            // callback fires: text only on failure or a null bitmap, text plus image otherwise. An
            // invalid URL shares text at once.
            if (MiscUtils.isUrlValid(shareCoverUrl)) {
                EduImageLoader.getInstance().load(shareCoverUrl)
                        .loadingFailed(new ILoadingFailed() {
                            @Override
                            public void onLoadingFailed(String uri, View view, Exception exception) {
                                if (shareHelper != null) {
                                    if (shareAllowed) {
                                        Log.i("scopetest", "share when failed");
                                        shareHelper.share(SinaWeiboResponeActivity.this, shareWeiboText);
                                        shareAllowed = false;
                                    }
                                }
                            }
                        })
                        .loadingComplete(new ILoadingComplete() {
                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                if (shareHelper != null) {
                                    // The bitmap is stored even when the flag blocks the share.
                                    shareBitmap = loadedImage;
                                    if (shareAllowed) {
                                        Log.i("scopetest", "share when complete");
                                        if (shareBitmap == null) {
                                            shareHelper.share(SinaWeiboResponeActivity.this, shareWeiboText);
                                            shareAllowed = false;
                                        } else {
                                            shareHelper.share(SinaWeiboResponeActivity.this, shareWeiboText, shareBitmap);
                                            shareAllowed = false;
                                        }
                                    }
                                }
                            }
                        })
                        .getImage();
            } else {
                if (shareHelper != null) {
                    if (shareAllowed) {
                        shareHelper.share(SinaWeiboResponeActivity.this, shareWeiboText);
                        shareAllowed = false;
                    }
                }
            }
        }
    }



    /**
     * Shows a default picture for an empty or failed URI, caches in memory and on disk, and
     * decodes as RGB_565, which takes 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    private LoaderOption buildImageOptions() {
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onWbShareSuccess() {
        // Each result shows a toast, allows sharing again and closes the transparent activity.
        ToastUtils.showCenterToast(R.string.wx_sharesuccess);
        shareAllowed = true;
        finish();
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showCenterToast(R.string.wx_sharecancel);
        shareAllowed = true;
        finish();
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showCenterToast(R.string.wx_sharefail);
        shareAllowed = true;
        finish();
    }
}
