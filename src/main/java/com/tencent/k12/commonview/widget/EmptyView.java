package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.common.utils.Utils;

/**
 * 列表为空时的占位：居中的图标、标题和说明
 */
public class EmptyView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mDescView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#FF333333"));
        mTitleView.setTextSize(16);
        mTitleView.setPadding(0, Utils.dp2px(12), 0, 0);
        mDescView = new TextView(context);
        mDescView.setTextColor(Color.parseColor("#FF999999"));
        mDescView.setTextSize(13);
        mDescView.setGravity(Gravity.CENTER);
        mDescView.setPadding(Utils.dp2px(24), Utils.dp2px(6), Utils.dp2px(24), 0);
        addView(mImageView);
        addView(mTitleView);
        addView(mDescView);
    }

    /**
     * 图标、标题和说明；标题或说明为空时不显示
     */
    public void setContent(int imageResId, String title, String desc) {
        mImageView.setImageResource(imageResId);
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mDescView.setText(desc);
        mDescView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    /**
     * 内容相对居中位置的纵向偏移（dp），负数上移
     */
    public void topOffset(int dp) {
        int offset = Utils.dp2px(Math.abs(dp));
        if (dp < 0) {
            setPadding(0, 0, 0, offset);
        } else {
            setPadding(0, offset, 0, 0);
        }
    }
}
