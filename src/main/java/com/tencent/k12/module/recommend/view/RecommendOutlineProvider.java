/*
 * Gives a view an outline shaped as a rounded rectangle covering its whole current size, with an 8
 * dp corner radius; needs API 21.
 */
package com.tencent.k12.module.recommend.view;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.utils.Utils;

/**
 * 推荐面板裁剪成圆角矩形
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class RecommendOutlineProvider extends ViewOutlineProvider {

    final RecommendView recommendView;

    RecommendOutlineProvider(RecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Bounds are read from the passed view on each call; the recommendView field is not used
        // here. The radius is 8 dp converted to pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dp2px(8));
    }
}
