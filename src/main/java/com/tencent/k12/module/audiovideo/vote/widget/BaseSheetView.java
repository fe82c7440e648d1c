/*
 * Base for a vote sheet panel that starts hidden and vertical, and collapses or expands
 * horizontally with a 300 ms scale animation anchored at its left edge. zoomState records which of
 * the two states it is in, so doZoomIn and doZoomOut each act only from the opposite state, and
 * repeated calls do nothing. voteState is kept here so subclasses can track vote phases against
 * the shared constants at the bottom.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

public class BaseSheetView extends LinearLayout {

    private static final String TAG = "BaseSheetView";

    private ScaleAnimation zoomInAnimation = null;
    private ScaleAnimation zoomOutAnimation = null;

    /**
     * Starts expanded, so the first call that has any effect is doZoomIn.
     */
    public int zoomState = zoomedOutState;
    public int voteState = votePlaceholderClose;

    public BaseSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseSheetView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Hidden until a subclass shows it on a vote event.
        setVisibility(GONE);
    }

    /**
     * 执行投票面板收起动画
     */
    public void doZoomIn() {
        if (zoomState == zoomedOutState){
            startAnimation(getZoomInAnimation());
            zoomState = zoomedInState;
        }
    }

    public void doZoomOut() {
        if (zoomState == zoomedInState){
            startAnimation(getZoomOutAnimation());
            zoomState = zoomedOutState;
        }
    }

    private ScaleAnimation getZoomOutAnimation() {
        if (zoomOutAnimation == null) {
            // Width scales from 0 to full with height unchanged, pivoting at the absolute point
            // (0,0), so the panel grows out from its left edge; fillAfter keeps the final
            // full-size state.
            ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1, 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(0);
            animation.setAnimationListener(new SheetShowAnimationListener(this));
            zoomOutAnimation = animation;
        }
        return zoomOutAnimation;
    }

    private ScaleAnimation getZoomInAnimation() {
        if (zoomInAnimation == null) {
            // Width shrinks from full to 0 toward the left edge; fillAfter is false, so the
            // zero-width transform is not held after the 300 ms run.
            ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 1, 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(false);
            animation.setRepeatMode(Animation.RESTART);
            animation.setRepeatCount(0);
            animation.setAnimationListener(new SheetHideAnimationListener(this));
            zoomInAnimation = animation;
        }
        return zoomInAnimation;
    }


    public static final int zoomedInState = 1;   //收起状态
    public static final int zoomedOutState = 2;  //展开状态（初始状态）

    public static final int votePlaceholderBegin = 1;       //开始投票
    public static final int votePlaceholderEnd = 2;         //投票结束
    public static final int votePlaceholderClose = 3;       //关闭投票

    /**
     * Kept apart from 1 to 3, so a teacher-ended state never equals any other vote state.
     */
    public static final int votePlaceholderTeacherEnd = 260;        //老师结束投票
}
