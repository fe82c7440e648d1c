/*
 * Runs a share from start to finish: share() stores the content and opens the selector, the chosen
 * target leads to one of the share2 methods, and QQ results come back through resultListener.
 * WeChat paths first load an image asynchronously. wxTarget remembers which WeChat destination is
 * waiting, and the load callbacks read it, send, and reset it to None. onBitmapLoaded and
 * onQrBitmapLoaded send whatever shareBitmap holds at that moment.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.report.UserActionPathReport;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.wxapi.WXOpenApi;

/**
 * 通用分享：弹出分享选择框，按选择分享到 QQ、QQ空间、微信好友、朋友圈或复制链接。
 * 微信分享先加载缩略图，加载完成（或失败）后再发出。持有的 WXOpenApi 和 ShareSelector 由 doDestroy 释放。
 */
public class CommonShare {
    private static final String TAG = "CommonShare";

    final Activity activity;
    ShareInfo shareInfo;
    /**
     * The image sent by the load callbacks; share2WeChat never sets it itself.
     */
    Bitmap shareBitmap;

    private final WXOpenApi wxApi;
    /**
     * Set to null by doDestroy, after which share() still stores the info but shows no selector.
     */
    private ShareSelector selector;
    // 等待缩略图的微信分享目标：Wx 或 Friends
    private ShareSelector.ShareEnum wxTarget = ShareSelector.ShareEnum.None;
    /**
     * One listener instance serves both QQ and Qzone shares, so their results reach the same
     * success, error and cancel handlers.
     */
    private final Share2QQ.OnResultListener resultListener = new CommonShareResultListener(this);

    public CommonShare(Activity activity) {
        this.activity = activity;
        wxApi = new WXOpenApi();
        wxApi.initWXApi(activity);
        selector = new ShareSelector(activity, new CommonShareSelectListener(this));
    }

    /**
     * 保存分享信息并弹出分享选择框
     */
    public void share(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (selector != null) {
            selector.showSelector(shareInfo);
        }
    }

    /**
     * 只保存分享信息，由调用方自己的分享按钮触发 share2XXX
     */
    public void setShareInfoOnly(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void doDestroy() {
        // The null check on selector lets doDestroy run twice without touching a released
        // selector; wxApi.unInit runs on every call.
        wxApi.unInit(activity);
        if (selector != null) {
            selector.uninit();
            selector = null;
        }
    }

    public void share2QQ() {
        // Each entry point returns quietly when no info is set, because the getters below
        // dereference shareInfo.
        if (shareInfo == null) {
            return;
        }
        Share2QQ.share2QQ(activity, shareInfo.title, getDescription(), getUrl(), getImageUrl(), resultListener);
    }

    public void share2Qzone() {
        if (shareInfo == null) {
            return;
        }
        Share2QQ.share2Qzone(activity, shareInfo.title, getDescription(), getUrl(), getImageUrl(), resultListener);
    }

    public void share2Wx() {
        share2WeChat(ShareSelector.ShareEnum.Wx);
    }

    public void share2Friends() {
        share2WeChat(ShareSelector.ShareEnum.Friends);
    }

    public void copyLink() {
        if (shareInfo == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the resolved link, which is targetUrl when url is empty.
        cm.setText(getUrl());
        MiscUtils.showToast("已复制到剪贴板");
    }

    /**
     * 没有链接而有大图时分享图片（二维码海报），否则分享网页
     */
    private void share2WeChat(ShareSelector.ShareEnum target) {
        if (shareInfo == null) {
            return;
        }
        // Without WeChat installed, a one-button dialog is shown and wxTarget keeps its previous
        // value.
        if (!wxApi.isWXInstalled()) {
            DialogUtil.createOneBtnDialog(activity, null, MiscUtils.getString(R.string.not_install_wx_msg),
                    "前往下载", new WeixinOpenListener(this)).show();
            return;
        }
        // The target is recorded before loading starts, because the load callbacks run later and
        // read it to pick the destination.
        wxTarget = target;
        // Poster case: with url and targetUrl both empty and bigImageUrl set, the big image alone
        // is shared through the QR callbacks instead of a web page.
        if (TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(shareInfo.bigImageUrl)) {
            EduImageLoader.getInstance().load(shareInfo.bigImageUrl)
                    .loadingComplete(new CommonShareQrLoadListener(this))
                    .loadingFailed(new CommonShareQrFailListener(this))
                    .getImage();
            return;
        }
        String imageUrl = getImageUrl();
        // With no thumbnail URL the web page goes out at once without an image, through the same
        // path as a failed load.
        if (TextUtils.isEmpty(imageUrl)) {
            onBitmapLoadFailed();
            return;
        }
        EduImageLoader.getInstance().load(imageUrl)
                .loadingComplete(new CommonShareBitmapLoadListener(this))
                .loadingFailed(new CommonShareBitmapFailListener(this))
                .getImage();
    }

    /**
     * 缩略图加载完成，带图分享网页
     */
    final void onBitmapLoaded() {
        sendWebToWeChat(shareBitmap);
    }

    /**
     * 缩略图加载失败，不带图分享网页
     */
    final void onBitmapLoadFailed() {
        sendWebToWeChat(null);
    }

    final void onQrBitmapLoaded() {
        // A None target means no QR share is waiting, so a stray load result is dropped.
        if (wxTarget == ShareSelector.ShareEnum.None) {
            return;
        }
        wxApi.shareImageToWXFriend(activity, shareBitmap);
        // Reset after sending so a later load result cannot send the same share again.
        wxTarget = ShareSelector.ShareEnum.None;
    }

    final void onQrBitmapLoadFailed() {
        // Resetting on failure keeps a later, unrelated bitmap load from sending a share.
        wxTarget = ShareSelector.ShareEnum.None;
        MiscUtils.showToast("分享失败");
    }

    private void sendWebToWeChat(Bitmap thumb) {
        if (shareInfo == null) {
            return;
        }
        // Picks the WeChat call from the waiting target; with None, for instance after an earlier
        // send, a late callback sends nothing.
        if (wxTarget == ShareSelector.ShareEnum.Wx) {
            wxApi.shareWebToWXFriend(shareInfo.title, getDescription(), thumb, getUrl());
        } else if (wxTarget == ShareSelector.ShareEnum.Friends) {
            wxApi.shareWebToWXFriendGroup(shareInfo.title, getDescription(), thumb, getUrl());
        }
        // Reset after every attempt so each recorded target is used for one send only.
        wxTarget = ShareSelector.ShareEnum.None;
    }

    final void onShareSelected(ShareSelector.ShareEnum selected) {
        // Only logs the choice; this method starts no share.
        LogUtils.i(TAG, "share selected: " + selected);
    }

    final void onShareComplete() {
        // The action-path entry is added only on success; error and cancel just show a toast.
        UserActionPathReport.addAction("shareok");
        MiscUtils.showToast("分享成功");
    }

    final void onShareError() {
        MiscUtils.showToast("分享失败");
    }

    final void onShareCancel() {
        MiscUtils.showToast("分享取消");
    }

    private String getUrl() {
        // Prefers url and falls back to targetUrl; for example, url empty and targetUrl set gives
        // targetUrl.
        return !TextUtils.isEmpty(shareInfo.url) ? shareInfo.url : shareInfo.targetUrl;
    }

    private String getDescription() {
        // Order is summary, then content, then description; description is returned even when it
        // is empty or null.
        if (!TextUtils.isEmpty(shareInfo.summary)) {
            return shareInfo.summary;
        }
        return !TextUtils.isEmpty(shareInfo.content) ? shareInfo.content : shareInfo.description;
    }

    private String getImageUrl() {
        // imageUrl first, coverUrl otherwise; bigImageUrl is only used by the poster path in
        // share2WeChat.
        return !TextUtils.isEmpty(shareInfo.imageUrl) ? shareInfo.imageUrl : shareInfo.coverUrl;
    }

    /**
     * 分享内容。各页面用不同的字段名：描述为 summary/content/description，链接为 url/targetUrl，
     * 图片为 imageUrl/coverUrl，CommonShare 依次取第一个非空的。
     */
    public static class ShareInfo {
        public String title;
        public String summary;
        public String content;
        public String description;
        public String url;
        public String targetUrl;
        public String imageUrl;
        public String coverUrl;
        public String bigImageUrl;
        public String teacherFaceUrl;
        public String shareText;
        public String weiboTitle;
        public String weiboSummary;
        public String weiboUrl;
        public String weiboImageUrl;
        public String weiboContent;
    }
}
