/*
 * Turns touches on the video area into brightness, volume and seek adjustments and manages fading
 * and auto-hiding of the action bar. init wires the views, attaches a VideoGestureHandler whose
 * zone callbacks route to onBrightnessSlide, onVolumeSlide and onSeekSlide, and reads the maximum
 * music volume. Each slide captures a baseline on its first call and applies later percentages
 * relative to it; finger lift runs hideGestureView, which resets baselines and commits any pending
 * seek. A slide is ignored while a conflicting flag is set, and init must run before any gesture
 * arrives.
 */
package com.tencent.k12.module.txvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ScreenBrightnessSetting;
import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.video.VideoGestureHandler;
import com.tencent.k12.module.audiovideo.video.VideoGestureHandler$VideoZoneGestureListener;

public class PlayerGestureController {
    public static final int MSG_RESET_GESTURE = 1;
    public static final int MSG_HIDE_CONTROLS = 2;
    private static final String TAG = "PlayerGestureController";
    View touchView;
    View controlView;
    IMediaPlayer player;
    /******************
     * ui views 控件
     *********************/
    View actionBarLayout;
    private TXPlayerActionBar actionBar;
    View infoLayout;
    View seekLayout;
    private TextView seekDurationText;
    private TextView seekPosText;
    private ImageView gestureIcon;
    private ProgressBar gestureProgress;
    private Activity activity;
    /******************
     * 数据 *********************/
    boolean isSeeking = false; // 正在操作
    private AudioManager audioManager;  // 音量调节的音量管理事件
    private int maxVolume;
    /**
     * -1 means no baseline has been taken for the current volume slide; hideGestureView sets it
     * back.
     */
    private int originalVolume = -1;  // 按下滑动刚开始时候的音量
    /**
     * -1 means no brightness baseline yet; reset to -1 on finger lift.
     */
    private float originalBrightness = -1F;
    boolean isBrightnessAdjusting = false; // 正在调整亮度
    /**
     * Pending seek position in milliseconds, -1 when none; onSeekSlide steps from it and
     * hideGestureView hands it to the player on finger lift.
     */
    private int seekTargetPos = -1;  // 快进的进度
    boolean isVolumeAdjusting = false; // 正在调整音量
    GestureDetector gestureDetector;
    VideoGestureHandler gestureHandler;
    /**
     * Bridges VideoGestureHandler zone callbacks to the slide handlers; lifting the finger ends
     * the gesture through hideGestureView.
     */
    private VideoGestureHandler$VideoZoneGestureListener zoneListener = new VideoGestureHandler$VideoZoneGestureListener() {

        @Override
        public void onDown(MotionEvent e) {
        }

        @Override
        public void onLeftBrightnessSlide(float percent) {
            onBrightnessSlide(percent);
        }

        @Override
        public void onRightVolumeSlide(float percent) {
            onVolumeSlide(percent);
        }

        @Override
        public void onSeek(float percent) {
            onSeekSlide(percent);
        }

        @Override
        public void onChangeUp() {

        }

        @Override
        public void onChangeDown(MotionEvent e) {
        }

        @Override
        public void onUp(MotionEvent e) {
            hideGestureView();
        }
    };
    /**************
     * handler *********************/
    private Handler uiHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_RESET_GESTURE: {
                }
                break;
                // Posted by resetHideMessageDelay three seconds after the controls are shown.
                case MSG_HIDE_CONTROLS: {
                    hidePlayCtrlView();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Ends a gesture: clears both baselines, restores the saved brightness mode, seeks only when a
     * seek slide was active with a non-negative target, then clears the target and schedules the
     * delayed hide check.
     */
    final void hideGestureView() {
        originalVolume = -1;
        originalBrightness = -1F;
        ScreenBrightnessSetting.restoreLastScreenBrightMode(activity.getContentResolver());
        if (isSeeking) {
            if (seekTargetPos >= 0) {
                player.seek(seekTargetPos);
                seekTargetPos = -1;
            }

        }
        seekTargetPos = -1;
        uiHandler.removeMessages(MSG_RESET_GESTURE);
        uiHandler.sendEmptyMessageDelayed(MSG_RESET_GESTURE, 500);
        hidePlayCtrlViewAfterDelay();
    }

    /**
     * Fades out the action bar and its layout (the false flag) when the bar is not GONE, then
     * schedules another delayed check, so while the bar stays non-GONE the check recurs every
     * second.
     */
    final void showActionBar() {
        if (actionBar.getVisibility() != View.GONE) {
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(actionBar, false);
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(actionBarLayout, false);
            hidePlayCtrlViewAfterDelay();
        }
    }

    // 1秒隐藏操作条
    final void hidePlayCtrlViewAfterDelay() {
        // After 1000 ms, hides only if the last click recorded by gestureHandler is more than 2000
        // ms old; a tap 1500 ms before the runnable fires keeps the controls visible.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 确认没有用户操作才隐藏
                long curr = System.currentTimeMillis();
                long last = gestureHandler.getLastClickTime();
                if (curr - last > 2000) {
                    hidePlayCtrlView();
                }
            }
        }, 1000);
    }

    private void showActionBar0() {
        if (actionBar.getVisibility() != View.VISIBLE) {
            controlView.setVisibility(View.VISIBLE);
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(actionBar, true);
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(actionBarLayout, true);
        }
    }

    /**
     * Tests the layout, whereas showActionBar0 tests actionBar itself.
     */
    final boolean isActionBarShowing() {
        return actionBarLayout.getVisibility() == View.VISIBLE;
    }

    public void hidePlayCtrlView() {
        showActionBar();
    }

    // 显示工具条
    public void showPlayCtrlView() {
        // Shows the controls and restarts the three-second MSG_HIDE_CONTROLS countdown.
        controlView.setVisibility(View.VISIBLE);
        showActionBar0();
        resetHideMessageDelay();
    }

    // 延长自动隐藏
    final void resetHideMessageDelay() {
        // Removing first keeps a single pending hide, so repeated taps extend the timeout instead
        // of stacking hides.
        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3 * 1000);
    }

    // 亮度
    final void onBrightnessSlide(float percent) {
        // Ignored while a seek slide is active. It sets the system brightness mode to manual (only
        // with the write-settings grant) until the finger lifts, and changes this window's brightness.
        if (isSeeking) {
            return;
        }
        isBrightnessAdjusting = true;

        // First call of a slide: saves the brightness mode and takes the window brightness as
        // baseline; a negative value (window follows the system setting) or zero becomes 0.5.
        if (originalBrightness < 0) {
            ScreenBrightnessSetting.saveCurrentScreenBrightMode(activity.getContentResolver());
            originalBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (originalBrightness <= 0.00f) {
                originalBrightness = 0.50f;
            }
            if (originalBrightness < 0.01f) {
                originalBrightness = 0.01f;
            }
        }
        // Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC    自动调整亮度
        // Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL   手动调整亮度
        ScreenBrightnessSetting.setScreenBrightnessModeToManual(activity.getContentResolver());
        WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
        // percent is a fraction of full brightness: baseline 0.5 plus 0.3 gives 0.8; 0.5 plus 0.7
        // clamps to 1.0 and 0.5 minus 0.6 clamps to 0.01, so the window never goes fully dark.
        lpa.screenBrightness = originalBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(lpa);

        // The bar max is 100, so 0.8 shows as 80.
        int progress = (int) (lpa.screenBrightness * 100);
        gestureProgress.setProgress(progress);
        gestureIcon.setImageResource(R.drawable.k12_pl_icon_sun);
        infoLayout.setVisibility(View.VISIBLE);
        controlView.setVisibility(View.VISIBLE);
    }

    // 音量
    final void onVolumeSlide(float percent) {
        if (isSeeking) {
            return;
        }
        // 标记正在拖动音量
        isVolumeAdjusting = true;
        // 初始化音量数据
        if (originalVolume == -1) {
            // Baseline taken once per slide from the music stream.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (originalVolume < 0) {
                originalVolume = 0;
            }

        }
        // percent scales the whole range: maxVolume 15, baseline 5 and percent 0.4 give (int)6 + 5
        // = 11, then clamped to 0..maxVolume.
        int index = (int) (maxVolume * percent) + originalVolume;
        LogUtils.d(TAG, "onVolumeSlide:mVolume:%d, curVolume:%d, mMaxVolume:%d", originalVolume, index, maxVolume);
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        int i = (int) (index * 100 / maxVolume);
        if (i > 100) {
            i = 100;
        }
        if (i < 0) {
            i = 0;
        }
        gestureProgress.setProgress(i);
        gestureIcon.setImageResource(R.drawable.k12_pl_icon_sound);
        controlView.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    // 快进
    final void onSeekSlide(float percent) {

        if (player == null) {
            return;
        }
        // Ignored once a brightness or volume slide has set its flag.
        if (isBrightnessAdjusting || isVolumeAdjusting) {
            return;
        }
        isSeeking = true;
        seekLayout.setVisibility(View.VISIBLE);
        controlView.setVisibility(View.VISIBLE);
        // 变更进度条，每次前进或后退500毫秒
        long time =
                (seekTargetPos == -1 ? player.getPlayPos() : seekTargetPos);
        long duration = player.getDuation();
        if (percent >= 1) {
            if ((time - 500) > 0) {
                time = time - 500;
            } else {
                time = 0;
            }
        } else if (percent <= -1) {
            if ((time + 500) < duration) {
                time = time + 500;
            } else {
                time = duration;
            }
        }
        // Durations of at least one hour (3,600,000 ms) format both labels with StringOfTime,
        // shorter ones with StringOfTimeEx.
        if ((duration / 3600000) > 0) {
            seekDurationText.setText(
                    MiscUtils.StringOfTime(Long.valueOf(duration / 1000)));
            seekPosText.setText(
                    MiscUtils.StringOfTime(Long.valueOf(time / 1000)));
        } else {
            seekDurationText.setText(
                    MiscUtils.StringOfTimeEx(Long.valueOf(duration / 1000)));
            seekPosText.setText(
                    MiscUtils.StringOfTimeEx(Long.valueOf(time / 1000)));
        }
        // Only recorded here; the player seeks when the finger lifts.
        seekTargetPos = (int) time;
    }

    /**
     * Must run after the control layout is inflated: takes the player from videoView, finds the
     * gesture and seek views in controlView, hands the action bar to videoView, installs the touch
     * listener and reads maxVolume, which the volume slide depends on.
     */
    void init(TXVideoPlayerView videoView, TXPlayerControlView controlView, View touchView, Activity activity0) {
        this.player = videoView.getPlayer();
        this.controlView = controlView;
        this.activity = activity0;
        this.touchView = touchView;

        // 是否第一次进入点播播放
        int deleteIntro = UserDB.readIntValue("first_in_video");
        // A stored 0 marks the first entry: it stores 1 and gives the control view a background
        // drawable; later runs skip this.
        if (deleteIntro == 0) {
            UserDB.writeValue("first_in_video", 1);
            this.controlView.setBackground(this.controlView.getResources().getDrawable(R.drawable
                    .k12_50000000));
        }

        this.actionBarLayout = controlView.findViewById(R.id.k12_controlBarLayout);
        this.actionBar = (TXPlayerActionBar) controlView.findViewById(R.id.k12_con_act_bar);
        videoView.setActionBar(actionBar);
        this.actionBar.init(videoView, activity0);


        this.infoLayout = controlView.findViewById(R.id.k12_player_gesture_info_layout);
        this.gestureIcon = (ImageView) controlView.findViewById(R.id.k12_player_gesture_icon);
        this.gestureProgress = (ProgressBar) controlView.findViewById(R.id.k12_player_gesture_pb);
        gestureProgress.setMax(100);

        this.seekLayout = controlView.findViewById(R.id.k12_temp_seek_layout);
        this.seekPosText = (TextView) controlView.findViewById(R.id.k12_temp_seek);
        this.seekDurationText = (TextView) controlView.findViewById(R.id.k12_temp_seek_all);

        // 手势处理
        gestureHandler = new VideoGestureHandler(zoneListener);
        touchView.setOnTouchListener(gestureHandler);
        gestureDetector = new GestureDetector(activity, gestureListener);

        // 获取系统最大音量
        audioManager = (AudioManager) controlView.getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    // 下面是手势处理
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector
            .SimpleOnGestureListener() {

        // 点击
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.d(TAG, "SingleUp");
            // 恢复
            if (player.getPlayState() == IMediaPlayer.PlayerState.State_Stopped) {
                player.play();
                return true;
            }

            // 显示
            if (!isActionBarShowing()) {
                showActionBar0();
                resetHideMessageDelay();
                return true;
            }

            // 暂停
            if (player.getPlayState() == IMediaPlayer.PlayerState.State_Running) {
                player.pause();
                return true;
            }

            return false;
        }

        // 双击
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.d(TAG, "DoubleTap");
            // 判断播放状态
            if (player.getPlayState() == IMediaPlayer.PlayerState.State_Running) {
                player.pause();
            } else if (player.getPlayState() == IMediaPlayer.PlayerState.State_Pause) {
                player.resume();
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            LogUtils.d(TAG, "DoubleTapEvent");
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.d(TAG, "SingleConfirm");
            return super.onSingleTapConfirmed(e);
        }
    };
}
