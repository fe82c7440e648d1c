/*
 * A full-screen loading cover with an APNG animation and a back button, whose images exist only
 * while it is visible. init inflates the layout, looks up the three child views and wires the
 * button to the host activity's back handling; setVisibility then loads or releases the images.
 * init must run before setVisibility is called with any value, since setVisibility uses the views
 * init finds.
 */
package com.tencent.k12.commonview.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 加载遮罩：展示鹅动画与返回按钮
 */
public class LoadingCoverView extends RelativeLayout {
    private final String TAG = "LoadingCoverView";

    private View mBgView;

    private ImageView mGooseIV;

    private Button mBtnBack;

    public LoadingCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingCoverView(Context context) {
        this(context, null);
    }

    public void init(final Activity activity) {
        LayoutInflater.from(activity).inflate(R.layout.layout_loading_cover, this);

        mBgView = findViewById(R.id.loading_cover_rl);
        mBtnBack = findViewById(R.id.btn_back);
        mGooseIV = findViewById(R.id.loading_cover_apng_view);

        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is captured from init; a null one only logs an error.
                if (activity != null) {
                    activity.onBackPressed();
                } else {
                    LogUtils.e(TAG, "activity null");
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE) {
            // A new APNG drawable is created from assets on each show.
            APNGDrawable gooseDrawable = APNGDrawable.fromAsset(getContext(), "images/loading_apng/llc_goose.png");
            mGooseIV.setImageDrawable(gooseDrawable);
            mBgView.setBackgroundResource(R.drawable.llc_background);
            mBtnBack.setBackgroundResource(R.drawable.llc_back);

        } else {
            // Clearing the image and both backgrounds on hide drops the view's references to them
            // while the cover is not shown.
            mGooseIV.setImageDrawable(null);
            mBgView.setBackground(null);
            mBtnBack.setBackground(null);
        }
    }
}
