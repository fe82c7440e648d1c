/*
 * Shows first-use guides over the live and playback pages. Five of the methods follow one pattern:
 * build a FullscreenBaseDialog, put a guide view in it, give the view a click listener built
 * around that dialog, hand the dialog a wrapper around the caller's dismiss listener, then show
 * it. The live gesture guide also schedules a timer task that receives the same dialog. The
 * add-note guide uses no dialog and instead lays a full-size TextView over the activity's content
 * view. courseMode is the only shared state; setCourseMode writes it and only the send-flower
 * guide reads it.
 */
package com.tencent.k12.module.newbieguide;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.FullscreenBaseDialog;
import com.tencent.k12.module.audiovideo.widget.LiveNoteControl;
import com.tencent.k12.module.newbieguide.view.EyeProtectionGuideView;
import com.tencent.k12.module.newbieguide.view.NewbieVideoGestureGuideView;
import com.tencent.k12.module.newbieguide.view.RefreshGuideView;
import com.tencent.k12.module.newbieguide.view.SendFlowerGuideView;

import java.util.Timer;

/*
* @className: NewbieVideoViewGuide
* @description: 直播、回放页面的新手指引：全屏弹窗展示指引view，点击任意处关闭
* */
public class NewbieVideoViewGuide {

    // 直播手势指引自动关闭的时间
    private static final long LIVE_GESTURE_GUIDE_DURATION = 5000L;

    /**
     * Static, so one value serves every activity until the next setCourseMode call; it stays 0 if
     * the setter is never called.
     */
    private static int courseMode = 0;

    /**
     * Call this before showSendFlowerGuidView. A guide that is already showing keeps its mode,
     * because the int is copied into the view when the guide is built.
     */
    public static void setCourseMode(int mode) {
        courseMode = mode;
    }

    // 护眼模式指引
    public static void showEyeProtectionGuideView(Activity activity, DialogInterface.OnDismissListener listener) {
        // Each call builds a new dialog, so calling twice shows two guides.
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(activity);
        EyeProtectionGuideView guideView = new EyeProtectionGuideView(activity);
        // The whole guide view is the tap target, so a tap anywhere on it reaches the listener
        // that holds the dialog.
        guideView.setOnClickListener(new DialogDismissButtonListener(dialog));
        dialog.setContentView(guideView);
        dialog.setOnDismissListener(new DismissListenerChainer(listener));
        dialog.show();
    }

    // 直播手势指引，5秒后自动关闭
    public static void showNewbieLiveVideoGestureGuide(Activity activity, DialogInterface.OnDismissListener listener) {
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(activity);
        NewbieVideoGestureGuideView guideView = new NewbieVideoGestureGuideView(activity);
        // false selects the live variant of the gesture view; the playback method passes its
        // fullScreen flag here instead.
        guideView.setIsVodGuide(false);
        guideView.setOnClickListener(new DialogDismissClickListener(dialog));
        dialog.setContentView(guideView);
        dialog.setOnDismissListener(new DismissListenerDelegate(listener));
        dialog.show();
        // java.util.Timer runs the task on its own background thread after 5000 ms, whether or not
        // the user has already tapped the dialog away. Each call starts a new Timer.
        new Timer().schedule(new DialogDismissTimerTask(dialog), LIVE_GESTURE_GUIDE_DURATION);
    }

    // 回放手势指引，非全屏时不提示播放暂停和进度手势
    public static void showNewbieVodVideoGestureGuide(Activity activity, boolean fullScreen, DialogInterface.OnDismissListener listener) {
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(activity);
        NewbieVideoGestureGuideView guideView = new NewbieVideoGestureGuideView(activity);
        // A playback guide outside full screen therefore passes false, the same value the live
        // guide uses.
        guideView.setIsVodGuide(fullScreen);
        guideView.setOnClickListener(new DialogDismissViewListener(dialog));
        dialog.setContentView(guideView);
        dialog.setOnDismissListener(new DismissListenerRelay(listener));
        dialog.show();
    }

    // 刷新指引
    public static void showRefreshGuideView(Activity activity, DialogInterface.OnDismissListener listener) {
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(activity);
        RefreshGuideView guideView = new RefreshGuideView(activity);
        guideView.setOnClickListener(new DialogDismissFrameListener(dialog));
        dialog.setContentView(guideView);
        dialog.setOnDismissListener(new DismissListenerForwarder(listener));
        dialog.show();
    }

    // 送鲜花指引，高亮位置随课程模式变化
    public static void showSendFlowerGuidView(Activity activity, DialogInterface.OnDismissListener listener) {
        FullscreenBaseDialog dialog = new FullscreenBaseDialog(activity);
        SendFlowerGuideView guideView = new SendFlowerGuideView(activity);
        // The mode is handed to the view before initView runs; keep this order when editing.
        guideView.setCourseMode(courseMode);
        guideView.initView();
        guideView.setOnClickListener(new DialogDismissTapListener(dialog));
        dialog.setContentView(guideView);
        dialog.setOnDismissListener(new DismissListenerProxy(listener));
        dialog.show();
    }

    // 首次记笔记指引：盖在页面上，点击后隐藏并回调
    public static void showFirstAddNoteGuide(Activity activity, LiveNoteControl.FirstAddNoteCallback callback) {
        // The guide is appended as the last child of the content root, so it draws on top of the
        // page's own views.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        TextView guideView = new TextView(activity);
        guideView.setText(R.string.first_add_note_guide);
        guideView.setTextColor(Color.WHITE);
        guideView.setGravity(Gravity.CENTER);
        // The colour is in #AARRGGBB form: alpha B3 out of FF over black RGB, so the page shows
        // dimly through.
        guideView.setBackgroundColor(Color.parseColor("#B3000000"));
        // Setting a click listener makes the view clickable, so it consumes taps and touches do
        // not reach the page beneath while it is shown.
        guideView.setOnClickListener(new HideViewClickListener(guideView, callback));
        // MATCH_PARENT on both axes makes the overlay cover the whole content area.
        content.addView(guideView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
