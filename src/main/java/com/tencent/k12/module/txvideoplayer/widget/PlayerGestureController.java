/*
 * Turns swipes on the player into volume, window brightness and seek changes, and shows or hides
 * the play controls, the time bar, the status bar and a preview thumbnail. initViews must run
 * first: it binds the views, creates the VideoGestureHandler and GestureDetector, seeds the
 * brightness and sets up the preview and display listener. setPlayer then attaches the gesture
 * handler to the player's drawing view. The slide methods share the captured start values and the
 * seeking, volumeAdjusting and brightnessAdjusting flags, so an active seek blocks volume and
 * brightness changes and vice versa. endGesture applies any pending seek and clears the start
 * values, and hiding is scheduled through handler messages and delayed runnables.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ScreenBrightnessSetting;
import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.video.VideoGestureHandler;
import com.tencent.k12.module.txvideoplayer.videopreview.EduVodPreview;

/**********************************************
 * 视频播放时各种手势操作的处理
 *
 */
public class PlayerGestureController {
    /**
     * Message codes posted to handler and handled by PlayerGestureHandler: MSG_HIDE_CONTROLS is
     * sent 20 ms after a gesture ends, and MSG_AUTO_HIDE_CTRL is sent hideDelay after a user
     * action.
     */
    public static final int MSG_HIDE_CONTROLS = 1;
    public static final int MSG_AUTO_HIDE_CTRL = 2;
    private static final String TAG = "TXVMediaPlayer-PlayerGestureController";
    private Handler handler = new PlayerGestureHandler(this);
    ViewGroup rootView;
    View mBrightOrVolumeOpView;
    View mPlayControls;
    private ImageView mOpImage;
    private ProgressBar mProgressBar;
    private int mMaxVolume;
    private AudioManager mAudioManager;
    private TextView mCurtime;
    private TextView mDuration;
    View mTimeContainer;
    VideoGestureHandler mGestureHandler;
    GestureDetector mGestureDetector;
    GestureDetector.SimpleOnGestureListener mGestureListener = new PlayerGestureListener(this);

    private VideoGestureHandler.VideoZoneGestureListener mZoneGestureListener = new VideoZoneGestureAdapter(this);
    private TXVideoPlayerLiveActivity activity;
    EduVodPlayer player;
    ImageView previewImage;
    private ViewGroup videoStatusBarContainer;
    /**
     * Delay in milliseconds before MSG_AUTO_HIDE_CTRL fires after the last refresh.
     */
    private long hideDelay = 5000;
    View drawingView;
    boolean playFinished = false;  //标志视频是否播完
    boolean seeking = false;

    /**
     * Values of -1 mean no start value has been captured for the current gesture; the slide
     * methods capture one on their first call and endGesture resets both.
     */
    private int startVolume = -1;
    private float startBrightness = -1f;
    boolean brightnessAdjusting = false;
    /**
     * -1 means no pending seek; otherwise it holds the position chosen by onProgresSlide, in the
     * units of player.getCurrentPosition.
     */
    int seekPosition = -1;
    boolean volumeAdjusting = false;
    boolean gestureActive = false;

    /**
     * Must run before any method that touches views, the audio manager or the activity; views are
     * looked up by id inside rootView.
     */
    void initViews(ViewGroup rootView, TXVideoPlayerLiveActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
        mPlayControls = rootView.findViewById(R.id.play_controls);
        //亮度音量进度View
        mBrightOrVolumeOpView = rootView.findViewById(R.id.operation_volume_brightness);
        mOpImage = (ImageView) rootView.findViewById(R.id.operation_bg);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // Both volume and brightness are shown on this bar as 0 to 100.
        mProgressBar.setMax(100);

        //slidebar进度View
        mTimeContainer = rootView.findViewById(R.id.timecontainer);
        mCurtime = (TextView) rootView.findViewById(R.id.curtime);
        mDuration = (TextView) rootView.findViewById(R.id.duration);


        //手势处理相关
        mGestureHandler = new VideoGestureHandler(mZoneGestureListener);
        mGestureDetector = new GestureDetector(activity, mGestureListener);
        mAudioManager = (AudioManager) rootView.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The maximum music volume scales slide fractions into volume steps.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        View seekBar = rootView.findViewById(R.id.vod_seekBar);
        // Touches on the seek bar are routed to GestureTouchListener.
        seekBar.setOnTouchListener(new GestureTouchListener(this));

        // Seeds startBrightness with the system value and applies it to the window, so the first
        // brightness slide starts from there; after endGesture the value is read back from the
        // window attributes instead.
        startBrightness = ScreenBrightnessSetting.getSystemScreenBrightness(activity.getContentResolver());
        ScreenBrightnessSetting.setActivityScreenBrightness(activity.getWindow(), startBrightness);

        //预览图
        previewImage = (ImageView) rootView.findViewById(R.id.preview);
        // Depends on activity having been assigned above, because the display listener is
        // registered through it.
        initPreview(activity);
    }


    /**
     * The player's main drawing view receives mGestureHandler as its touch listener, so initViews
     * must have created the handler first.
     */
    public void setPlayer(EduVodPlayer player) {
        this.player = player;
        drawingView = player.getMainDrawingView();
        drawingView.setOnTouchListener(mGestureHandler);
    }

    public void setPlayFinished(boolean playFinished) {
        this.playFinished = playFinished;
    }

    /**
     * If a seek is in progress with a chosen position, playback restarts from it when the video
     * had finished, or seeks to it otherwise. The seeking and adjusting flags are not reset here.
     */
    public void endGesture() {
        LogUtils.i(TAG, "endGesture");
        startVolume = -1;
        startBrightness = -1f;
        if (seeking && seekPosition >= 0) {
            if (player != null) {
                if (playFinished) {
                    player.play(seekPosition);
                } else {
                    player.seekTo(seekPosition);
                }
            }
            seekPosition = -1;
        }

        // Also cleared when no seek happened, so the next onProgresSlide starts from the player's
        // current position.
        seekPosition = -1;
        //平稳得隐藏
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 20);
        //直接切换
        hidePlayCtrlView();
        hideTimeProgressDelayed();
    }

    public void hideVideoStatusBar() {
        fadeOutView(videoStatusBarContainer);
    }

    private void showVideoStatusBar() {
        fadeInView(videoStatusBarContainer);
    }

    /**
     * Fades alpha from 1 to 0 over 300 ms; a null or already GONE view is skipped, and
     * GestureHideAnimListener receives the animation events together with the view.
     */
    private void fadeOutView(final View view) {
        if (view == null || view.getVisibility() == View.GONE) { // view == null说明还没初始化，或者已经被销毁了
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1.f, 0.f);
        anim.setDuration(300);
        anim.setAnimationListener(new GestureHideAnimListener(this, view));
        view.startAnimation(anim);
    }


    /**
     * Fades alpha from 0 to 1 over 300 ms; a null or already VISIBLE view is skipped, and
     * GestureShowAnimListener receives the animation events.
     */
    private void fadeInView(final View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) { // view == null说明还没初始化，或者已经被销毁了
            return;
        }

        AlphaAnimation anim = new AlphaAnimation(0.f, 1.f);
        anim.setDuration(300);
        anim.setAnimationListener(new GestureShowAnimListener(this, view));
        view.startAnimation(anim);

    }

    /**
     * Cancels any running fade before making the bar visible at once, and drops the pending
     * auto-hide message so the bar stays up while seeking.
     */
    private void showStatusBarImmediately() {
        if (videoStatusBarContainer != null && videoStatusBarContainer.getVisibility() != View.VISIBLE) {
            videoStatusBarContainer.clearAnimation();
            videoStatusBarContainer.setVisibility(View.VISIBLE);
        }
        handler.removeMessages(MSG_AUTO_HIDE_CTRL);
    }

    /**
     * Requires setVideoStatusBarContainer to have been called first; the container is not
     * null-checked here.
     */
    public int getVideoStatusBarVisibility() {
        return videoStatusBarContainer.getVisibility();
    }


    /**
     * Sticky immersive flags hide the navigation and status bars while the layout flags let
     * content sit beneath them.
     */
    public void hideSystemUI() {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Keeps the same three layout flags but drops the hiding ones, so the bars return without the
     * content area changing size.
     */
    public void showSystemUI() {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Only API 21 and later change the color; on API 19 and 20 the method returns after the
     * checks, and the flag and color are applied only when the color differs.
     */
    private void setStatusBarColor(int i) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            if(window.getStatusBarColor() != i) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(i);
            }
        }
    }

    public void setVideoStatusBarContainer(ViewGroup videoStatusBarContainer) {
        this.videoStatusBarContainer = videoStatusBarContainer;
    }

    /**
     * 隐藏控制条
     */
    final void animateHideControls() {
        LogUtils.i(TAG, "animateHideControls");
        AnimateLayoutTool.showOrHideViewInAlphaAnimate(mPlayControls, false);
        hideTimeProgressDelayed();
        hideVideoStatusBar();
        if (activity != null) {
            activity.hideAddNoteBtn();
            activity.hideOpenNoteBtn();
            activity.hideMaskBackground();
        }
    }

    /**
     * Posts a GestureHideRunnable to the UI thread after 1000 ms; earlier posts are not removed,
     * so repeated calls queue separate runnables.
     */
    final void hideTimeProgressDelayed() {
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new GestureHideRunnable(this), 1000);
    }

    /**
     * 显示控制条
     */
    private void showPlayControls() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        AnimateLayoutTool.showOrHideViewInAlphaAnimate(mPlayControls, true);
        showVideoStatusBar();
    }

    public boolean isPlayCtrlShowed() {
        if (mPlayControls != null) {
            return mPlayControls.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void hidePlayCtrlView() {
        animateHideControls();
    }

    public void hidePlayCtrlViewImmediately() {
        if (mPlayControls != null) {
            mPlayControls.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initViews has set rootView; with isDurationShow the controls are also
     * scheduled to auto-hide.
     */
    public void showPlayCtrlView(boolean isDurationShow) {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            showPlayControls();
            if (isDurationShow) {
                refreshUserActionTimeAndDelayHideCtrlView();
            }
        }
    }

    /**
     * Restarts the auto-hide timer: any pending MSG_AUTO_HIDE_CTRL is dropped and a new one is
     * sent hideDelay (5000 ms) later.
     */
    public void refreshUserActionTimeAndDelayHideCtrlView() {
        handler.removeMessages(MSG_AUTO_HIDE_CTRL);
        handler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_CTRL, hideDelay);
    }

    /**
     * Sets the music volume relative to the level at gesture start. Example with a maximum of 15:
     * start 6 and percent 0.4 give 6 + 6 = 12, while percent -0.5 gives 6 - 7 = -1, clamped to 0.
     */
    public void onVolumeSlide(float percent) {
        if (seeking) {
            return;
        }
        if (mAudioManager == null) {
            LogUtils.i(TAG, "AudioManager is null");
            return;
        }
        volumeAdjusting = true;
        // Captured once per gesture, so later calls add their fraction to the same base instead of
        // compounding.
        if (startVolume == -1) {
            startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (startVolume < 0) {
                startVolume = 0;
            }
        }

        int index = (int) (percent * mMaxVolume) + startVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }

        //设置音量可能抛出SecurityException
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (SecurityException exception) {
            requestNotificationPolicyAccess();
        }

        //变更进度条
        int i = (int) (index * 100 / mMaxVolume);
        if (i > 100) {
            i = 100;
        }
        if (i < 0) {
            i = 0;
        }

        mProgressBar.setProgress(i);
        mOpImage.setImageResource(R.drawable.vol_high);
        rootView.setVisibility(View.VISIBLE);
        mBrightOrVolumeOpView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the swipe fraction to the brightness captured at gesture start and shows the value
     * returned by ScreenBrightnessSetting as a percentage.
     */
    public void onBrightnessSlide(float percent) {
        if (seeking) {
            return;
        }

        if (activity == null) {
            LogUtils.i(TAG, "activity is null");
            return;
        }

        brightnessAdjusting = true;
        // A window value of zero or less, including the -1 that means the system setting applies,
        // is replaced by 0.5, so the slide begins mid-range; the 0.01 floor then only affects
        // values between 0 and 0.01.
        if (startBrightness < 0) {
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (startBrightness <= 0.00f)
                startBrightness = 0.50f;

            if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }

        float brightness = ScreenBrightnessSetting.setActivityScreenBrightness(activity.getWindow(), startBrightness + percent);
        //变更进度条
        int i = (int) (brightness * 100);
        mProgressBar.setProgress(i);
        mOpImage.setImageResource(R.drawable.bri_high);
        mBrightOrVolumeOpView.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);

    }

    /**
     * Each call moves the pending seek position by a fixed 500, not by the size of the swipe: a
     * percent of 1 or more steps back, -1 or less steps forward, and anything in between leaves it
     * unchanged. The current and total times are then shown and a preview frame is requested.
     */
    public void onProgresSlide(float percent) {
        LogUtils.i(TAG, "onProgresSlide" + percent);
        if (player == null) {
            return;
        }

        // A volume or brightness swipe already under way blocks seeking.
        if (brightnessAdjusting || volumeAdjusting) {
            return;
        }
        seeking = true;

        showStatusBarImmediately();
        mPlayControls.setVisibility(View.GONE);
        mTimeContainer.setVisibility(View.VISIBLE);
        setStatusBarColor(activity.getResources().getColor(R.color.tvvideo_statusbar_bg));
        mTimeContainer.bringToFront();
        rootView.setVisibility(View.VISIBLE);

        // The first call starts from the player's current position; later calls continue from
        // seekPosition.
        long currentPosition = seekPosition == -1 ? player.getCurrentPosition() : seekPosition;
        long duration = player.getDuration();


        // Example: a position of 1200 with percent 1.0 gives 700; a position of 300 would clamp to
        // 0.
        if (percent >= 1.0f) {
            currentPosition -= 500;
            if (currentPosition <= 0) {
                currentPosition = 0;
            }
        } else if (percent <= -1.0f) {
            currentPosition += 500;
            if (currentPosition >= duration) {
                currentPosition = duration;
            }
        }

        mDuration.setText(MiscUtils.formatTimeInMinute(duration / 1000));
        mCurtime.setText(MiscUtils.formatTimeInMinute(currentPosition / 1000));

        seekPosition = (int) currentPosition;

        // Passed in seconds; showPreviewFrame scales it back up.
        showPreviewFrame(currentPosition / 1000);
    }

    /**
     * When playing, it pauses, marks the pause as manual and shows a toast; when paused, it clears
     * the manual mark and resumes; any other state is left alone.
     */
    public void startOrPause() {
        if (player == null) {
            LogUtils.i(TAG, "mEduVodPlayer is null, cannot start or pause");
            return;
        }

        if (player.getPlayState() == PlayerState.State_Playing) {
            player.setManualPaused(true);
            player.pause();
            MiscUtils.showShortToast(R.string.player_pause);
        } else if (player.getPlayState() == PlayerState.State_Paused) {
            player.setManualPaused(false);
            player.resume();
        }
    }

    /**
     * Configures the shared EduVodPreview: cache in the preview folder of the storage directory,
     * frame size 120 by 90, a 20 MB cache, and frames delivered to PreviewCallback; then registers
     * for display changes.
     */
    private void initPreview(Context context) {
        String path = FileUtils.getStorageDirectory() + "/preview";
        EduVodPreview.getInstance().setCachePath(path);
        EduVodPreview.getInstance().setPreViewSize(context, 90 * 4 / 3, 90);
        EduVodPreview.getInstance().setCacheSize(20 * 1024 * 1024);
        EduVodPreview.getInstance().setFrameCallback(new PreviewCallback(this));
        registerDisplayListener();
    }

    /**
     * Takes seconds and passes microseconds to seekLoadFrame, so 12 becomes 12000000; when preview
     * is disabled the image is hidden instead.
     */
    private void showPreviewFrame(long position) {
        if (!EduVodPreview.getInstance().isEnable()) {
            previewImage.setVisibility(View.GONE);
            return;
        }

        previewImage.setVisibility(View.VISIBLE);
        long start = position * 1000 * 1000;
        LogUtils.d(TAG, "show preview start %s", start);
        EduVodPreview.getInstance().seekLoadFrame(start);
    }

    /**
     * Here position is already in seconds, unlike in onProgresSlide; showing needs setPlayer to
     * have run, since the duration comes from the player.
     */
    public void setVideoPreviewVisible(boolean show, long position) {
        if (show) {
            mTimeContainer.setVisibility(View.VISIBLE);
            mCurtime.setText(MiscUtils.formatTimeInMinute(position));
            mDuration.setText(MiscUtils.formatTimeInMinute(player.getDuration() / 1000));
            showPreviewFrame(position);
        } else {
            mTimeContainer.setVisibility(View.GONE);
        }
    }

    private DisplayManager.DisplayListener displayListener;

    /**
     * On API 17 and later, a DisplayChangeListener is registered on the UI thread handler;
     * releaseVideoPreview unregisters it and releases the preview.
     */
    private void registerDisplayListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            displayListener = new DisplayChangeListener(this);

            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            displayManager.registerDisplayListener(displayListener, ThreadMgr.getInstance().getUIThreadHandler());
        }
    }

    private void unregisterDisplayListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && displayListener != null) {
            DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    public void releaseVideoPreview() {
        unregisterDisplayListener();
        EduVodPreview.getInstance().release();
    }

    /**
     * On API 23 and later, when notification policy access has not been granted, opens the system
     * screen for granting it; on older versions nothing happens.
     */
    private void requestNotificationPolicyAccess() {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns false before initViews has bound the time container.
     */
    public boolean isTimeProgressShowing(){
       if( mTimeContainer == null)
           return false;
        if(mTimeContainer.getVisibility()== View.VISIBLE){
            LogUtils.i(TAG,"isTimeProgressShowing VISIBLE");
            return true;
        }else{
            return false;
        }
    }
}
