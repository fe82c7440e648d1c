/*
 * Builds the share panel from an existing root view. The constructor first creates the share
 * helper from the view's context, which must be an Activity or the cast fails. It then finds the
 * five icons and attaches one shared click listener. setShareInfo replaces the info both here and
 * in the helper, which the listener reads when a share icon is tapped. show and hide only toggle
 * the root view's visibility, and only show logs an exposure report.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

/**
 * 视频分享页面
 */
public class VideoShareView {
    private static final String logTag = "VideoShareView";

    private ImageView wechatView;
    private ImageView wechatMomentsView;
    private ImageView qqView;
    private ImageView qzoneView;
    private ImageView urlView;

    CommonShare commonShare = null;
    CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindViews attaches it.
     */
    private View.OnClickListener clickListener = new ShareClickListener(this);

    private View rootView;

    public VideoShareView(View view) {
        this.rootView = view;
        initShare(view.getContext());
        bindViews();
    }

    public View getRootView() {
        return this.rootView;
    }

    private void initShare(Context context) {
        if (commonShare == null) {
            commonShare = new CommonShare((Activity) context);
        }
        // Passes the initially empty info object to the helper, so the helper has non-null info
        // before setShareInfo is ever called.
        commonShare.setShareInfoOnly(shareInfo);
    }

    public void setShareInfo(CommonShare.ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // A null argument is stored and forwarded as is, after which the click listener refuses to
        // share.
        if (commonShare != null) {
            commonShare.setShareInfoOnly(this.shareInfo);
        }
    }

    private void bindViews() {
        // Each of these ids must exist in the root view's layout; a missing one makes findViewById
        // return null and the setOnClickListener call below throw.
        wechatView = (ImageView) rootView.findViewById(R.id.iv_share_wechat);
        wechatMomentsView = (ImageView) rootView.findViewById(R.id.iv_share_wechat_moments);
        qqView = (ImageView) rootView.findViewById(R.id.iv_share_qq);
        qzoneView = (ImageView) rootView.findViewById(R.id.iv_share_qzone);
        urlView = (ImageView) rootView.findViewById(R.id.iv_share_url);
        wechatView.setOnClickListener(clickListener);
        wechatMomentsView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        qzoneView.setOnClickListener(clickListener);
        urlView.setOnClickListener(clickListener);
    }

    /**
     * 显示视频分享
     */
    public void show() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        LiveVodViewReport.PlayerShare.exposeShowShare();
    }

    /**
     * 隐藏视频分享
     */
    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }
}
