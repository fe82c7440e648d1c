/*
 * Fades the action bar of WebOpenUrlActivityEx in or out by one step per run, reading and writing
 * the alpha, shown flag and views kept on that activity. Each run that changes alpha repaints the
 * bar and reposts itself on the UI thread after 20 ms. The loop ends once alpha reaches 255 while
 * showing or 0 while hiding.
 */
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
        // actionBarShown picks the direction: true fades in toward 255, false fades out toward 0.
        if (mActivity.actionBarShown) {
            // 显示过程中标题若为gone则恢复可见
            if (mActivity.titleView.getVisibility() == View.GONE) {
                mActivity.titleView.setVisibility(View.VISIBLE);
            }
            // 已完全显示,动画停止
            if (mActivity.actionBarAlpha == 255) {
                return;
            }
            // Steps up by alphaStep and clamps. For example, alpha 240 with step 30 gives 270,
            // which is clamped to 255, so the next run stops at the early return above.
            mActivity.actionBarAlpha = mActivity.actionBarAlpha + mActivity.alphaStep;
            if (mActivity.actionBarAlpha > 255) {
                mActivity.actionBarAlpha = 255;
            }
        } else {
            // 隐藏过程判别,如果已经隐藏,则直接跳出
            if (mActivity.actionBarAlpha == 0) {
                mActivity.titleView.setVisibility(View.GONE);
                return;
            }
            // Mirror of the fade-in step. For example, alpha 20 with step 30 gives -10, which is
            // clamped to 0; the next run then sets the title to GONE and stops.
            mActivity.actionBarAlpha = mActivity.actionBarAlpha - mActivity.alphaStep;
            if (mActivity.actionBarAlpha < 0) {
                mActivity.actionBarAlpha = 0;
            }
        }
        LogUtils.d("alpha", "" + mActivity.actionBarAlpha);
        // One alpha drives the white background, the black title text and the grey bottom line, so
        // all three fade together.
        mActivity.actionBarRoot.setBackgroundDrawable(new ColorDrawable(Color.argb(mActivity.actionBarAlpha, 255, 255, 255)));
        mActivity.titleView.setTextColor(Color.argb(mActivity.actionBarAlpha, 0, 0, 0));
        mActivity.shareBar.getBottomView().setBackgroundColor(Color.argb(mActivity.actionBarAlpha, 0xb5, 0xb5, 0xb5));
        // The back icon and the right image are chosen from the shown flag rather than from alpha,
        // so they switch on the first frame of a fade.
        mActivity.shareBar.getLeftImageView().setImageResource(mActivity.actionBarShown ? R.drawable.commonactionbar_back : R.drawable.actionbar_back);
        EduImageLoader.getInstance().load(!mActivity.actionBarShown ? mActivity.shareBar.getRightDefaultImageUrl() :
                mActivity.shareBar.getRightImageUrl()).apply(mActivity.buildLoaderOption()).display(mActivity.shareBar.getRightImageView());

        // Every registered action item repaints on each frame; null entries are skipped.
        for (Integer count : mActivity.actionItems.keySet()) {
            WebOpenUrlActivityEx.ActionItem item = mActivity.actionItems.get(count);
            if (item != null) {
                item.refreshUI();
            }
        }
        // Only frames that changed alpha reach this repost, because both stop cases return
        // earlier, so the loop ends by itself.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 20);

    }
}
