/*
 * Action bar that adds sharing on top of CommonActionBar. The constructor builds a CommonShare
 * from the context; showShare and destoryShare then delegate to it. The context must be an
 * Activity, or the cast in init throws ClassCastException before the bar is usable. initView can
 * place a hidden share icon in the right-hand container and also builds a CommonShare.
 */
package com.tencent.k12.commonview.actionbar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.share.CommonShare;

public class ShareCommonBar extends CommonActionBar {

    private ImageView mShareImageView;
    private CommonShare mShare;

    public ShareCommonBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Needs the CommonShare created by the constructor; all share handling is left to it.
     */
    public void showShare(CommonShare.ShareInfo shareInfo) {
        mShare.share(shareInfo);
    }

    /**
     * Forwards teardown to CommonShare.doDestroy; call it once the bar's sharing is no longer
     * needed.
     */
    public void destoryShare() {
        mShare.doDestroy();
    }

    private void init(Context context) {
        mShare = new CommonShare((Activity) context);
    }

    private void initView(Context context) {
        LinearLayout rightViewContainer = getRightViewContainer();

        // Wrap-content size with centred gravity, so the icon keeps its drawable's size inside the
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mShareImageView = new ImageView(context);
        mShareImageView.setLayoutParams(params);
        mShareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mShareImageView.setBackgroundResource(R.drawable.share_button);
        // Added hidden, so it takes no space until something makes it visible.
        mShareImageView.setVisibility(View.GONE);

        rightViewContainer.addView(mShareImageView);

        mShare = new CommonShare((Activity) context);
    }

}
