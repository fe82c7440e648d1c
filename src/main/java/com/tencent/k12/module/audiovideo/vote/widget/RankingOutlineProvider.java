/*
 * Gives a view a rounded-rectangle outline that it can be clipped to.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.tencent.k12.common.utils.Utils;

/**
 * Clips a ranking board to its bounds with rounded corners.
 */
public class RankingOutlineProvider extends ViewOutlineProvider {
    /**
     * Computed once, when the class loads, by passing 8.0F through Utils.dp2px.
     */
    private static final float RADIUS = Utils.dp2px(8.0F);

    final View owner;

    public RankingOutlineProvider(View owner) {
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Reads the size of the view passed in each time the outline is asked for, so the shape
        // follows later resizes; for example, a 300×120 view gets the rect 0..300 by 0..120.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RADIUS);
    }
}
