/*
 * Recomputes a rounded-rectangle outline from the view's current width and height each time it is
 * asked, so a resize needs no extra work here. The class is limited to API 21 and up, where
 * ViewOutlineProvider exists.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.utils.Utils;

/**
 * 网校课视频区裁剪成圆角矩形
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class RoundedOutlineProvider extends ViewOutlineProvider {

    final OSLiveMainViewController controller;

    RoundedOutlineProvider(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The outline covers the whole view, and Utils.dp2px converts the 8 dp corner radius into
        // pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dp2px(8));
    }
}
