/*
 * Widens the live course card's three text views to full width when its image fails to load,
 * taking the space the image would have used.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * 直播课程卡牌异步加载图片失败的监听器，负责在刷新图片失败后，重新修改item里面控件的布局
 *
 */
class LiveTaskItemLoadFailedListener implements ILoadingFailed
{
    final LiveTaskItemView itemView;

    LiveTaskItemLoadFailedListener(LiveTaskItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason)
    {
        // 修改布局
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemView.courseNameView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        itemView.courseNameView.setLayoutParams(layoutParams);
        // The same LayoutParams object is set on all three views, so a later change to it affects
        // them all.
        itemView.lessonNameView.setLayoutParams(layoutParams);
        itemView.lessonIndexView.setLayoutParams(layoutParams);
    }
}
