/*
 * Shares a course to QQ, Qzone, WeChat friends or moments, or copies its link, behind a
 * ShareSelector. The constructor sets up the WeChat API and the selector, and doDestroy releases
 * both. updateShareInfo supplies the data that every share method reads; titles and content fall
 * back to an empty course name when it is null. QQ-side results come back through
 * qqResultListener, which is built with this instance and sits alongside the toast methods
 * onShareSucceeded, onShareFailed and onShareCancelled.
 */
package com.tencent.k12.module.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.report.UserActionPathReport;
import com.tencent.k12.wxapi.WXOpenApi;

public class CourseShare {

    private Activity activity;
    private WXOpenApi wxApi;

    private ShareInfo shareInfo;
    private ShareSelector selector = null;

    public CourseShare(Activity activity, Bundle savedInstanceState, Intent intent) {
        this.activity = activity;
        wxApi = new WXOpenApi();
        wxApi.initWXApi(this.activity);
        // The selector gets a ShareSelectorCallback that holds this instance.
        selector = new ShareSelector(activity, new ShareSelectorCallback(this));
    }

    /**
     * Pairs with the constructor; after this the WeChat API and the selector are uninitialised.
     */
    public void doDestroy() {
        wxApi.unInit(this.activity);
        selector.uninit();
    }

    /**
     * Stores the caller's object rather than a copy, so share(Bitmap) later writes its bitmap into
     * that same instance.
     */
    public void updateShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    final void onShareFailed() {
        MiscUtils.showToast("分享失败");
    }

    /**
     * Records the "shareok" user action before showing the success toast.
     */
    final void onShareSucceeded() {
        UserActionPathReport.addAction("shareok");
        MiscUtils.showToast("分享成功");
    }

    final void onShareCancelled() {
        MiscUtils.showToast("分享取消");
    }

    /**
     * One listener shared by the QQ, Qzone and Weibo paths.
     */
    private Share2QQ.OnResultListener qqResultListener = new QQShareResultListener(this);

    final void shareToQzone() {
        // Unlike shareToQQ, nothing is sent when shareInfo is null.
        if (shareInfo != null) {
            String title = "企鹅辅导 - " + shareInfo.title;
            String content = getShareContent();
            String url = getShareUrl();
            Share2QQ.share2Qzone(activity, title, content, url, shareInfo.imageUrl, qqResultListener);
        }
    }

    final void copyShareLink() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(getShareUrl());
        MiscUtils.showToast("已复制到剪贴板");
    }

    /**
     * Any exception from building or sending the QQ share is logged, and no toast is shown.
     */
    final void shareToQQ() {
        try {
            String title = getShareTitle();
            String content = getShareContent();
            String url = getShareUrl();
            String iconUrl = shareInfo != null ? shareInfo.imageUrl : "";
            Share2QQ.share2QQ(activity, title, content, url, iconUrl, qqResultListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("CourseShare", "qq share show error");
        }
    }

    final void shareToWeChatFriend() {
        // WeChat must be installed; otherwise the method stops after onWeChatNotInstalled.
        if (!wxApi.isWXInstalled()) {
            onWeChatNotInstalled();
            return;
        }
        String title = getShareTitle();
        String content = getShareContent();
        // The thumbnail comes from shareInfo.bitmap, so nothing is sent without share info.
        if (shareInfo != null) {
            wxApi.shareWebToWXFriend(title, content, shareInfo.bitmap, getShareUrl());
        }
    }

    private void onWeChatNotInstalled() {
    }

    final void shareToWeChatMoments() {
        if (!wxApi.isWXInstalled()) {
            onWeChatNotInstalled();
            return;
        }
        String title = getShareTitle();
        String content = getShareContent();
        if (shareInfo != null) {
            wxApi.shareWebToWXFriendGroup(title, content, shareInfo.bitmap, getShareUrl());
        }
    }

    private void shareToWeibo() {
        String url = getShareUrl();
        String content = getShareContent();
        Share2QQ.share2Wblog(activity, content, url, shareInfo.imageUrl, qqResultListener);
    }


    public static class ShareInfo {
        public String title;
        public String url;
        public String imageUrl;
        public Bitmap bitmap;
    }

    /**
     * The bitmap is dropped if updateShareInfo has not run yet, because there is no ShareInfo to
     * hold it.
     */
    public void share(Bitmap bitmap) {
        if (shareInfo != null) {
            shareInfo.bitmap = bitmap;
        }
        if (selector != null) {
            selector.showSelector();
        }
    }

    /**
     * Shows the selector without touching the bitmap, so an earlier bitmap stays in use.
     */
    public void share() {
        selector.showSelector();
    }

    /**
     * For the title "Math" the course name is wrapped in quotes inside the fixed Chinese sentence;
     * with no share info the quotes are empty.
     */
    private String getShareContent() {
        String courseName = shareInfo == null ? "" : shareInfo.title;
        return "我在企鹅辅导学习\"" + courseName + "\"课程哟，也来看看吧~。好好学习，Day Day Up";
    }

    /**
     * For the title "Math" this gives "企鹅辅导 - Math".
     */
    private String getShareTitle() {
        String courseName = shareInfo == null ? "" : shareInfo.title;
        return "企鹅辅导 - " + courseName;
    }

    private String getShareUrl() {
        return "";
    }

}
