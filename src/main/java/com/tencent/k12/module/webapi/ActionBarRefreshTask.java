/*
 * Repaints the web page's action bar from the activity's current barAlpha. The background, the
 * title text and the bottom divider all take that alpha. The left and right icons switch between
 * two looks based on actionBarShown, and each registered right-side item then refreshes itself.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.EduImageLoader;

class ActionBarRefreshTask implements Runnable {
    final WebOpenUrlActivity activity;

    ActionBarRefreshTask(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionBarRootView.setBackgroundDrawable(new ColorDrawable(Color.argb(activity.barAlpha, 255, 255, 255)));
        activity.centerTitleView.setTextColor(Color.argb(activity.barAlpha, 0, 0, 0));
        activity.shareActionBar.getBottomView().setBackgroundColor(Color.argb(activity.barAlpha, 181, 181, 181));
        if (activity.shareActionBar.getLeftImageUrl() == null) {
            // The back icon is only replaced when no remote left image URL is set, so an icon
            // supplied by the page is not overwritten.
            activity.shareActionBar.getLeftImageView().setImageResource(activity.actionBarShown ? R.drawable.commonactionbar_back : R.drawable.actionbar_back);
        }
        // An alpha of 0 is mapped to 255 so the icon stays fully visible on a transparent bar;
        // e.g. barAlpha 0 gives a background of argb(0,255,255,255) but an icon alpha of 255.
        activity.shareActionBar.getLeftImageView().setImageAlpha(activity.barAlpha == 0 ? 255 : activity.barAlpha);
        EduImageLoader.getInstance().load(activity.actionBarShown ? activity.shareActionBar.getRightImageUrl() : activity.shareActionBar.getRightDefaultImageUrl()).apply(activity.buildImageOption()).display(activity.shareActionBar.getRightImageView());
        activity.shareActionBar.getRightImageView().setImageAlpha(activity.barAlpha == 0 ? 255 : activity.barAlpha);

        // Null entries in rightActionItems are skipped rather than refreshed.
        for (Integer key : activity.rightActionItems.keySet()) {
            WebOpenUrlActivity.RightActionItem item = activity.rightActionItems.get(key);
            if (item != null) {
                item.refreshUI();
            }
        }
    }
}
