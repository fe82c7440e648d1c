package com.tencent.k12.module.webapi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;

class ActionBarAnimRunnable implements Runnable {

    final WebOpenUrlActivityEx mActivity;

    ActionBarAnimRunnable(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        if (mActivity.barVisible) {
            // 显示过程中标题若为gone则恢复可见
            if (mActivity.centerTitleView.getVisibility() == View.GONE) {
                mActivity.centerTitleView.setVisibility(View.VISIBLE);
            }
            // 已完全显示,动画停止
            if (mActivity.barAlpha == 255) {
                return;
            }
            mActivity.barAlpha = mActivity.barAlpha + mActivity.defaultAlpha;
            if (mActivity.barAlpha > 255) {
                mActivity.barAlpha = 255;
            }
        } else {
            // 隐藏过程判别,如果已经隐藏,则直接跳出
            if (mActivity.barAlpha == 0) {
                mActivity.centerTitleView.setVisibility(View.GONE);
                return;
            }
            mActivity.barAlpha = mActivity.barAlpha - mActivity.defaultAlpha;
            if (mActivity.barAlpha < 0) {
                mActivity.barAlpha = 0;
            }
        }
        LogUtils.d("alpha", "" + mActivity.barAlpha);
        mActivity.actionBarRootView.setBackgroundDrawable(new ColorDrawable(Color.argb(mActivity.barAlpha, 255, 255, 255)));
        mActivity.centerTitleView.setTextColor(Color.argb(mActivity.barAlpha, 0, 0, 0));
        mActivity.shareActionBar.getBottomView().setBackgroundColor(Color.argb(mActivity.barAlpha, 0xb5, 0xb5, 0xb5));
        mActivity.shareActionBar.getLeftImageView().setImageResource(mActivity.barVisible ? R.drawable.commonactionbar_back : R.drawable.actionbar_back);
        EduImageLoader.getInstance().load(!mActivity.barVisible ? mActivity.shareActionBar.getRightDefaultImageUrl() :
                mActivity.shareActionBar.getRightImageUrl()).apply(mActivity.createLoaderOption()).display(mActivity.shareActionBar.getRightImageView());

        for (Integer count : mActivity.actionItems.keySet()) {
            WebOpenUrlActivityEx.ActionItem item = mActivity.actionItems.get(count);
            if (item != null) {
                item.refreshUI();
            }
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 20);

    }
}
