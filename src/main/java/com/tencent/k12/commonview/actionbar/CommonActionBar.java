/*
 * Inflates a fixed title bar layout into itself, caches references to its left, centre and right
 * parts, and offers setters that fill and show each part. Getters hand out the views for direct
 * changes. Setting a text hides its view when the text is empty, while setting an image or logo
 * always shows its view. The left area finishes the hosting Activity until setLeftClickedListener
 * replaces that handler. Image URLs and the scroll height are only stored here for callers to read
 * back.
 */
package com.tencent.k12.commonview.actionbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.EduImageLoader;

/**
 * 通用标题栏（布局 R.layout.common_action_bar）：左侧返回图标和文字、居中标题或logo、
 * 右侧文字/图标及可追加按钮的容器、底部分割线。左侧默认点击关闭所在的Activity。
 */
public class CommonActionBar extends BaseActionBar {

    private LinearLayout mLeftViewContainer;
    private ImageView mLeftImageView;
    private TextView mLeftTitleView;
    private FrameLayout mCenterViewContainer;
    private TextView mCenterTitleView;
    private ImageView mCenterLogo;
    private LinearLayout mRightViewContainer;
    private LinearLayout mExtraRightViewContainer;
    private TextView mRightTitleView;
    private ImageView mRightImageView;
    private View mBottomView;
    private String mLeftImageUrl;
    private String mRightImageUrl;
    private String mRightDefaultImageUrl;
    private int mScrollHeight;
    private boolean mDeleteUnderline = false;

    public CommonActionBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is false, so the inflated root is returned and kept as mContentView, then
        // added explicitly.
        mContentView = LayoutInflater.from(context).inflate(R.layout.common_action_bar, this, false);
        addView(mContentView);
        mLeftViewContainer = (LinearLayout) findViewById(R.id.actionbar_left_container);
        mLeftImageView = (ImageView) findViewById(R.id.actionbar_left_image);
        mLeftTitleView = (TextView) findViewById(R.id.actionbar_left_title);
        mCenterViewContainer = (FrameLayout) findViewById(R.id.actionbar_center_container);
        mCenterTitleView = (TextView) findViewById(R.id.action_bar_title);
        mCenterLogo = (ImageView) findViewById(R.id.actionbar_center_logo);
        mRightViewContainer = (LinearLayout) findViewById(R.id.actionbar_right_container);
        mExtraRightViewContainer = (LinearLayout) findViewById(R.id.actionbar_extra_right_container);
        mRightTitleView = (TextView) findViewById(R.id.actionbar_right_title);
        mRightImageView = (ImageView) findViewById(R.id.actionbar_right_image);
        mBottomView = findViewById(R.id.actionbar_bottom_line);

        // Default back behaviour: it acts only when the inherited context is an Activity, and
        // otherwise a tap does nothing.
        mLeftViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * 替换整个标题栏内容为自定义View（如搜索栏）
     */
    public void setContentView(View view) {
        // Every child is removed, including the inflated layout. The cached part fields still
        // point at those detached views, so later setters no longer change what is on screen.
        removeAllViews();
        mContentView = view;
        addView(view);
    }

    @Override
    public void setTitle(String text) {
        mCenterTitleView.setText(text);
        // Only the title is shown here; a logo made visible by setCenterLogo stays visible as
        // well.
        mCenterTitleView.setVisibility(View.VISIBLE);
    }

    public void setLeftImageView(int resId) {
        mLeftImageView.setImageResource(resId);
        mLeftImageView.setVisibility(View.VISIBLE);
    }

    public void setLeftImageUrl(String url) {
        mLeftImageUrl = url;
        // The view is made visible before the load starts, regardless of how the load turns out.
        mLeftImageView.setVisibility(View.VISIBLE);
        EduImageLoader.getInstance().load(url).display(mLeftImageView);
    }

    public void setLeftTitle(String text) {
        mLeftTitleView.setText(text);
        // Empty or null text hides the view instead of leaving an empty gap.
        mLeftTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setLeftTitleColor(int color) {
        mLeftTitleView.setTextColor(color);
    }

    /**
     * 替换左侧默认的关闭页面行为
     */
    public void setLeftClickedListener(OnClickListener listener) {
        mLeftViewContainer.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        mRightTitleView.setText(text);
        mRightTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightTitleColor(int color) {
        mRightTitleView.setTextColor(color);
    }

    public void setRightImageView(int resId) {
        mRightImageView.setImageResource(resId);
        mRightImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧图标的网络图片（标题栏显示时用的高亮图）
     */
    public void setRightImageUrl(String url) {
        mRightImageUrl = url;
        mRightImageView.setVisibility(View.VISIBLE);
        EduImageLoader.getInstance().load(url).display(mRightImageView);
    }

    /**
     * 标题栏透明时用的右侧图标
     */
    public void setRightDefaultImageUrl(String url) {
        // Only stored; nothing in this class switches between this URL and mRightImageUrl.
        mRightDefaultImageUrl = url;
    }

    public String getLeftImageUrl() {
        return mLeftImageUrl;
    }

    public String getRightImageUrl() {
        return mRightImageUrl;
    }

    public String getRightDefaultImageUrl() {
        return mRightDefaultImageUrl;
    }

    public void hideRightImageView() {
        mRightImageView.setVisibility(View.GONE);
    }

    public void setRightClickedListener(OnClickListener listener) {
        // One listener serves both the right text and the right icon, so a tap on either reaches
        // the same handler.
        mRightTitleView.setOnClickListener(listener);
        mRightImageView.setOnClickListener(listener);
    }

    public void setCenterLogo(int resId) {
        mCenterLogo.setImageResource(resId);
        mCenterLogo.setVisibility(View.VISIBLE);
        // Logo and title share the centre slot, so the title is hidden.
        mCenterTitleView.setVisibility(View.GONE);
    }

    /**
     * 页面上报的顶部区域高度（dp），滚动时据此计算标题栏透明度
     */
    public void setScrollHeight(int height) {
        // Stored only; this class never reads it except in the getter.
        mScrollHeight = height;
    }

    public int getScrollHeight() {
        return mScrollHeight;
    }

    public void setCenterClickedListener(OnClickListener listener) {
        mCenterViewContainer.setOnClickListener(listener);
    }

    /**
     * 去掉底部分割线；之后 setBottomView 不再显示它
     */
    public void setDeleteUnderline(boolean delete) {
        mDeleteUnderline = delete;
        // Passing false only clears the flag; a line hidden earlier reappears on the next
        // setBottomView call with VISIBLE.
        if (delete) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    public void setBottomView(int visibility) {
        // The delete flag overrides the requested visibility.
        mBottomView.setVisibility(mDeleteUnderline ? View.GONE : visibility);
    }

    public int getActionBarHeight() {
        // Before the first layout pass the height is 0, so the dimension resource supplies the
        // expected height instead.
        int height = mContentView.getHeight();
        return height > 0 ? height : getResources().getDimensionPixelSize(R.dimen.common_action_bar_height);
    }

    public LinearLayout getLeftViewContainer() {
        return mLeftViewContainer;
    }

    public ImageView getLeftImageView() {
        return mLeftImageView;
    }

    public TextView getLeftTitleView() {
        return mLeftTitleView;
    }

    public FrameLayout getCenterViewContainer() {
        return mCenterViewContainer;
    }

    public TextView getCenterTitleView() {
        return mCenterTitleView;
    }

    public ImageView getCenterLogo() {
        return mCenterLogo;
    }

    public LinearLayout getRightViewContainer() {
        return mRightViewContainer;
    }

    /**
     * 右侧文字和图标之前、可追加按钮的容器
     */
    public LinearLayout getExtraRightViewContainer() {
        return mExtraRightViewContainer;
    }

    public TextView getRightTitleView() {
        return mRightTitleView;
    }

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    public View getBottomView() {
        return mBottomView;
    }
}
