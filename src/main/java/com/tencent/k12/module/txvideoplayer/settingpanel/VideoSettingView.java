/*
 * Builds the player's settings overlay as a FrameLayout. A first-level panel holds volume and
 * brightness bars, entry rows and switches; a second-level panel holds share, download and
 * screen-cast pages; definition and play-speed pickers sit alongside. init inflates the layout
 * into this view and wraps each sub-layout in its helper object. Every entry and switch shares one
 * SettingClickListener, which calls back into the package-private handlers here. Host code
 * configures the view through setters (player, live mode, course mode, listeners) and then calls
 * show or hide. The low-memory and jojo switches are linked: their states are persisted through
 * SettingUtil and gated by a CSC config value.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow.BrightSeekBar;
import com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow.SoundSeekBar;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.settingpanel.definition.VideoDefinitionSettingView;
import com.tencent.k12.module.txvideoplayer.settingpanel.download.FunctionDownloadView;
import com.tencent.k12.module.txvideoplayer.settingpanel.download.VideoDownloadSettingView;
import com.tencent.k12.module.txvideoplayer.settingpanel.eyeprotection.EyeProtectionView;
import com.tencent.k12.module.txvideoplayer.settingpanel.playspeed.VideoPlaySpeedSettingView;
import com.tencent.k12.module.txvideoplayer.settingpanel.screencast.ScreenCastView;
import com.tencent.k12.module.txvideoplayer.settingpanel.share.VideoShareView;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlPanelExtView;
import com.tencent.pblessoninfo.PbLessonInfo;

public class VideoSettingView extends FrameLayout {

    private static final String TAG = "VideoSettingView";
    private static final int SECONDARY_PANEL_SIZE = 200;
    private View rootView;

    // 一级面板
    private View firstLevelPanel;
    /**
     * Gets every touch that reaches this view, through onTouchEvent, and passes it to a
     * FlingHideListener.
     */
    private GestureDetector gestureDetector;
    private LinearLayout screenCastLayout;
    private LinearLayout downloadLayout;
    private LinearLayout feedbackQuestionLayout;       //课程反馈
    private LinearLayout shareLayout;
    private SoundSeekBar soundSeekBar;
    private BrightSeekBar brightSeekBar;
    private LinearLayout feedbackLayout;
    EyeProtectionView eyeProtectionView;

    // 一级面板开关
    private ToggleButton chatMsgToggle;
    private ToggleButton pipToggle;
    private ToggleButton jojoToggle;
    /**
     * Package-private so the low-memory callbacks in this package can reach the switch.
     */
    ToggleButton lowMemoryToggle;
    private View pipContainer;
    private View jojoContainer;
    private View jojoText;
    private View lowMemoryView;
    private View chatMsgContainer;

    // ------------- 以下为二级面板的内容 -------------
    // 二级面板
    private View secondLevelPanel;
    private VideoShareView shareView;
    private VideoDownloadSettingView downloadSettingView;
    private FunctionDownloadView functionDownloadView;   //下载入口
    private ScreenCastView screenCastView;

    private VideoDefinitionSettingView definitionSetting;
    private VideoPlaySpeedSettingView playSpeedSetting;

    private OnViewShowOrHideListener chatMsgListener;       // 聊天面板开关
    private OnViewShowOrHideListener pipListener;           // 画中画开关
    private OnJoJoEnableListener jojoListener;

    /**
     * Once true, showPipToggleContainer returns early, so the picture-in-picture row stays hidden.
     */
    private boolean isQiangJi = false;
    /**
     * Starts true and is set true again after each definition change is pushed to the control
     * panel.
     */
    boolean definitionChanged = true;

    private boolean hideCourseRecommend = false;

    /**
     * Top margin used when the pip, jojo and chat rows are all visible together; with the pip row
     * hidden, 28 dp is used instead.
     */
    private static final int TOP_MARGIN_DP = 20;

    public interface OnViewShowOrHideListener {
        void show(boolean show);
    }

    public interface OnJoJoEnableListener {
        void enable(boolean enable);
    }

    IVideoSettingClickListener feedbackListener;

    /**
     * setFirstLevelVisible reads this to report exposure as 1 for live and 2 otherwise.
     */
    boolean isLive;            // 是否是直播，否则是点播
    String currentDefinition;
    String selectedDefinitionText;          // 选中的清晰度
    String currentRate;                     // 当前倍速
    /**
     * Must be set through setPlayer before showDefinition or showPlaySpeed, because both read from
     * it without a null check.
     */
    EduVodPlayer player;                    // 当前连接的播放器
    TXPlayerControlPanelExtView controlPanelExt;        // 控制面板
    private Context context;
    /**
     * Created by the field initializer, which runs after the super constructor but before init, so
     * bindClickListeners always receives a non-null listener.
     */
    View.OnClickListener onClickListener = new SettingClickListener(this);

    /**
     * Inflating with attachToRoot true returns this FrameLayout, so rootView is this view itself;
     * its visibility changes in show and hide change what isVisible reports. The layout's own
     * context is used for inflating, and the context argument is kept only for the low-memory
     * check. bindClickListeners runs last because it needs every view and helper built above.
     */
    private void init(Context context) {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_function, this, true);
        firstLevelPanel = rootView.findViewById(R.id.video_setting_panel_first_level);
        secondLevelPanel = rootView.findViewById(R.id.video_setting_panel_second_level);
        screenCastLayout = rootView.findViewById(R.id.ll_video_setting_screen_cast);
        downloadLayout = rootView.findViewById(R.id.ll_download_video);
        feedbackQuestionLayout = rootView.findViewById(R.id.question_feedback_ll);
        shareLayout = rootView.findViewById(R.id.ll_video_setting_share);
        soundSeekBar = rootView.findViewById(R.id.seekbar_sound);
        brightSeekBar = rootView.findViewById(R.id.seekbar_bright);
        feedbackLayout = rootView.findViewById(R.id.ll_feedback);
        chatMsgToggle = rootView.findViewById(R.id.iv_show_chatmsg);
        pipToggle = rootView.findViewById(R.id.iv_show_pip_video);
        jojoToggle = rootView.findViewById(R.id.iv_enable_jojo);
        lowMemoryToggle = rootView.findViewById(R.id.low_memory_model_toggle);
        pipContainer = rootView.findViewById(R.id.ll_show_pip_video_container);
        jojoContainer = rootView.findViewById(R.id.ll_enable_jojo_accompany);
        jojoText = rootView.findViewById(R.id.iv_jojo_text);
        chatMsgContainer = rootView.findViewById(R.id.ll_show_chatmsg);
        lowMemoryView = rootView.findViewById(R.id.low_memory_model_view);
        functionDownloadView = new FunctionDownloadView(downloadLayout);

        View downloadSettingLayout = rootView.findViewById(R.id.video_function_panel_download);
        downloadSettingView = new VideoDownloadSettingView(downloadSettingLayout);
        functionDownloadView.setDownloadSettingView(downloadSettingView);

        View definitionSettingLayout = rootView.findViewById(R.id.fl_definition_container);
        definitionSetting = new VideoDefinitionSettingView(definitionSettingLayout);

        View playSpeedSettingLayout = rootView.findViewById(R.id.fl_play_speed_container);
        playSpeedSetting = new VideoPlaySpeedSettingView(playSpeedSettingLayout);

        View shareView = rootView.findViewById(R.id.video_function_panel_share);
        this.shareView = new VideoShareView(shareView);
        eyeProtectionView = new EyeProtectionView(rootView);

        View screenCastView = rootView.findViewById(R.id.video_screen_cast);
        this.screenCastView = new ScreenCastView(screenCastView);

        this.gestureDetector = new GestureDetector(rootView.getContext(), new FlingHideListener(this));

        this.context = context;
        bindClickListeners();

    }

    /**
     * 对所有的点击事件进行监听
     */
    private void bindClickListeners() {
        // 一级面板
        screenCastLayout.setOnClickListener(onClickListener);
        downloadLayout.setOnClickListener(onClickListener);
        shareLayout.setOnClickListener(onClickListener);
        feedbackQuestionLayout.setOnClickListener(onClickListener);
        chatMsgToggle.setOnClickListener(onClickListener);
        pipToggle.setOnClickListener(onClickListener);
        eyeProtectionView.setOnClickListener(onClickListener);

        // 清晰度设置选中监听
        definitionSetting.setOnClickDefinitionListener(new DefinitionSelectListener(this));
        downloadSettingView.setOnShowViewListener(new DownloadViewListener(this));
        // 倍速设置
        playSpeedSetting.setOnClickPlaySpeedListener(new PlaySpeedSelectListener(this));
    }


    /**
     * Every constructor runs init, so the child views exist however this view is created.
     */
    public VideoSettingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setPlayer(EduVodPlayer player) {
        this.player = player;
    }

    public void setPlayerControlExtView(TXPlayerControlPanelExtView controlPanelExt) {
        this.controlPanelExt = controlPanelExt;
    }


    /**
     * 展示分享二级面板
     */
    final void showSharePanel() {
        // The first level is hidden before the second is shown, so only one panel level is visible
        // at a time.
        setFirstLevelVisible(false);
        setSecondLevelVisible(true);
        shareView.show();
    }

    /**
     * 展示下载二级面板（点播才有）
     */
    void handleDownloadClick(View view) {
        functionDownloadView.onClick(view);
    }

    //  展示清晰度面板
    public void showDefinition(int definitionWindowWidthInDp) {
        this.rootView.setVisibility(View.VISIBLE);
        playSpeedSetting.show(false);       // 隐藏倍速面板
        definitionSetting.setSelectedDefinition(player.getPlayingDefinition().getDefn());
        definitionSetting.setWidthByLP(definitionWindowWidthInDp);
        definitionSetting.show(true);
        LiveVodViewReport.PlayerClarity.exposeShowClarity();
    }

    // 展示倍速面板
    public void showPlaySpeed(int playSpeedWindSeWidth) {
        this.rootView.setVisibility(View.VISIBLE);
        definitionSetting.show(false);       //隐藏清晰度面板
        playSpeedSetting.setSelectedPlaySpeed(player.getPlaySpeedRatio());
        playSpeedSetting.setWidthByLP(playSpeedWindSeWidth);
        playSpeedSetting.show(true);
        LiveVodViewReport.PlayerPlayRate.exposePlayRate();
    }

    /**
     * Only hides the download row; passing false does not show it again.
     */
    public void setLiveMode(boolean isLive) {
        if (isLive) {
            if (downloadLayout != null) {
                this.downloadLayout.setVisibility(GONE);
            }
        }
    }

    public void closeJoJo () {
        if (jojoToggle != null) {
            this.jojoToggle.setChecked(false);
        }
    }

    public void setJoJoEnableListener(OnJoJoEnableListener listener) {
        this.jojoListener = listener;
    }

    // 通知更换清晰度
    public void notifyChangeDefinitionText() {
        if (controlPanelExt != null) {
            controlPanelExt.setSelectDefinition(this.selectedDefinitionText);
        }
        definitionChanged = true;
    }

    public String getCurrentDefinition() {
        return this.currentDefinition;
    }

    public String getCurrentRate() {
        return this.currentRate;
    }

    public void setShowChatMsgListener(OnViewShowOrHideListener listener) {
        this.chatMsgListener = listener;
    }

    public void setShowPipListener(OnViewShowOrHideListener listener) {
        this.pipListener = listener;
    }

    // 处理聊天按钮开关
    final void onChatMsgToggleClicked() {
        boolean isOpenChatPanel = chatMsgToggle.isChecked();
        if (chatMsgListener != null) {
            chatMsgListener.show(isOpenChatPanel);
        }
    }

    // 处理 JoJo 开关
    final void onJoJoToggleClicked() {
        // The choice is saved before the listener runs. setJoJoChecked and updateJoJoMode also
        // call this, so programmatic changes are persisted and reported the same way as taps.
        boolean isOpenJojo = jojoToggle.isChecked();
        SettingUtil.setJoJoEnable(isOpenJojo);
        if (jojoListener != null) {
            jojoListener.enable(isOpenJojo);
        }
    }

    /**
     * 处理画中画开关
     */
    final void onPipToggleClicked() {
        boolean isOpenPip = pipToggle.isChecked();
        if (pipListener != null) {
            pipListener.show(isOpenPip);
        }
    }

    /**
     *  设置聊天开关按钮是否打开
     */
    public void setCheckedChatMsgToggleButton(boolean isChecked) {
        if (this.chatMsgToggle != null) {
            this.chatMsgToggle.setChecked(isChecked);
        }
    }

    /**
     *  设置画中画开关按钮是否打开
     */
    public void setCheckedPipToggleButton(boolean isChecked){
        if (this.pipToggle != null) {
            this.pipToggle.setChecked(isChecked);
        }
    }

    /**
     *  设定一级面板是否可见
     */
    void setFirstLevelVisible(boolean isVisible) {
        if (isVisible) {
            firstLevelPanel.setVisibility(View.VISIBLE);
            LiveVodViewReport.PlayerSetting.exposeShowSetting(isLive ? 1 : 2);
        } else {
            firstLevelPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 设定设置面板的二级面板是否可见
     */
    final void setSecondLevelVisible(boolean isVisible) {
        // Hiding also closes every second-level page, so the next visit starts with none of them
        // open.
        if (isVisible) {
            secondLevelPanel.setVisibility(View.VISIBLE);
        } else {
            secondLevelPanel.setVisibility(View.GONE);
            if (shareView != null) {
                shareView.hide();
            }
            if (downloadSettingView != null) {
                downloadSettingView.hide();
            }
            if (screenCastView != null) {
                screenCastView.hide();
            }
        }
    }

    public void showChatMsgToggleContainer(boolean isShowChatMsg) {
        if (chatMsgContainer == null) {
            return;
        }
        if (isShowChatMsg) {
            chatMsgContainer.setVisibility(View.VISIBLE);
        } else {
            chatMsgContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示画中画设置
     */
    public void showPipToggleContainer(boolean isShowPip) {
        // Does nothing in QiangJi mode. When pip is shown and the jojo and chat rows are both
        // visible, all three rows get 20 dp top margins; otherwise the margins are left unchanged.
        // Hiding pip sets chat and jojo to 28 dp each, whatever jojo's visibility is.
        if (pipContainer == null) {
            return;
        }

        if (isQiangJi) {
            return;
        }
        if (isShowPip) {
            pipContainer.setVisibility(View.VISIBLE);
            // 调整下面的 chatContainer 的 margin
            if (jojoContainer.getVisibility() == View.VISIBLE && chatMsgContainer.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams chatContainerLayout = (LinearLayout.LayoutParams) chatMsgContainer.getLayoutParams();
                chatContainerLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
                chatMsgContainer.setLayoutParams(chatContainerLayout);

                LinearLayout.LayoutParams pipChatLayout = (LinearLayout.LayoutParams) pipContainer.getLayoutParams();
                pipChatLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
                pipContainer.setLayoutParams(pipChatLayout);

                LinearLayout.LayoutParams jojoLayout = (LinearLayout.LayoutParams) jojoContainer.getLayoutParams();
                jojoLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
                jojoContainer.setLayoutParams(jojoLayout);
            }
        } else {
            pipContainer.setVisibility(View.GONE);
            //调整下面的 chatMsgContainer 的 topMargin
            LinearLayout.LayoutParams chatMsgViewLayout = (LinearLayout.LayoutParams) chatMsgContainer.getLayoutParams();
            chatMsgViewLayout.topMargin = Utils.dp2px(28);
            chatMsgContainer.setLayoutParams(chatMsgViewLayout);

            LinearLayout.LayoutParams jojoLayout = (LinearLayout.LayoutParams) jojoContainer.getLayoutParams();
            jojoLayout.topMargin = Utils.dp2px(28);
            jojoContainer.setLayoutParams(jojoLayout);
        }
    }

    /**
     * 是否显示 jojo 伴奏选项
     */
    public void showJoJoToggleContainer() {
        // Mirrors the pip margin rule: the three rows switch to 20 dp margins only when pip and
        // chat are already visible.
        if (jojoContainer == null) {
            return;
        }
        jojoContainer.setVisibility(View.VISIBLE);
        // 调整下面的 chatMsgContainer 的 topMargin
        if (pipContainer.getVisibility() == View.VISIBLE && chatMsgContainer.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams chatContainerLayout = (LinearLayout.LayoutParams) chatMsgContainer.getLayoutParams();
            chatContainerLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
            chatMsgContainer.setLayoutParams(chatContainerLayout);

            LinearLayout.LayoutParams pipChatLayout = (LinearLayout.LayoutParams) pipContainer.getLayoutParams();
            pipChatLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
            pipContainer.setLayoutParams(pipChatLayout);

            LinearLayout.LayoutParams jojoLayout = (LinearLayout.LayoutParams) jojoContainer.getLayoutParams();
            jojoLayout.topMargin = Utils.dp2px(TOP_MARGIN_DP);
            jojoContainer.setLayoutParams(jojoLayout);
        }
    }

    /**
     * 展示当前控件
     */
    public void show() {
        // Each show resets to the first level and refreshes the eye-protection state, so a
        // second-level page left open earlier is not restored.
        this.rootView.setVisibility(View.VISIBLE);
        setFirstLevelVisible(true);
        setSecondLevelVisible(false);
        eyeProtectionView.setEyeProtectionViewStatus();
    }

    /**
     * 隐藏当前控件
     */
    public void hide() {
        // Also closes the definition and speed pickers, which show() does not reopen.
        if (rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
        setFirstLevelVisible(false);
        setSecondLevelVisible(false);
        playSpeedSetting.show(false);
        definitionSetting.show(false);
    }

    public boolean isVisible(){
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Both the touch point and the rectangle are in screen coordinates. For example, a view at
     * screen position (100, 200) with size 300x400 covers x 100..400 and y 200..600. The result is
     * logged at error level.
     */
    public boolean contains(float rawX, float rawY) {
        if (rootView == null) {
            return false;
        }
        RectF viewScreenRect = calcViewScreenLocation(rootView);
        boolean isContains = viewScreenRect.contains(rawX, rawY);
        LogUtils.e(TAG, "rawX:%s, rawY:%s, viewLeft:%s, viewRight:%s, viewBottom:%s, viewTop:%s, isContainer:%s",
                rawX, rawY, viewScreenRect.left, viewScreenRect.right, viewScreenRect.bottom, viewScreenRect.top, isContains);
        return isContains;
    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的是左上角的坐标
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so every touch on the overlay is consumed and none reach the views
        // underneath.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setShareInfo(CommonShare.ShareInfo shareInfo) {
        if (shareView != null) {
            shareView.setShareInfo(shareInfo);
        }
    }

    public void setDownloadInfo(PbLessonInfo.LessonInfo lessonInfo) {
        functionDownloadView.setDownloadInfo(lessonInfo);
    }

    /**
     * Live mode is also passed to both seek bars. For video on demand the share row's right margin
     * is set to 0; live mode leaves the layout margin unchanged.
     */
    public void setIsLive(boolean isLive){
        this.isLive = isLive;
        brightSeekBar.setIsLive(isLive);
        soundSeekBar.setIsLive(isLive);
        if (!isLive){
            RelativeLayout.LayoutParams  shareLayoutParams= (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
            shareLayoutParams.rightMargin = Utils.dp2px(0);
            shareLayout.setLayoutParams(shareLayoutParams);
        }
    }

    /**
     * The flag is stored whatever the argument. The chat, download, share and pip rows are hidden
     * whenever all four exist, even if the argument is false.
     */
    public void setIsQiangJi(boolean isQiangJi) {
        this.isQiangJi = isQiangJi;
        if (chatMsgContainer != null && downloadLayout != null && shareLayout != null && pipContainer != null) {
            chatMsgContainer.setVisibility(GONE);
            downloadLayout.setVisibility(GONE);
            shareLayout.setVisibility(GONE);
            pipContainer.setVisibility(GONE);
        }
    }

    public void setIsHideCourseRecommend(boolean isHideRecommend) {
        hideCourseRecommend = isHideRecommend;

        if (shareLayout == null) {
            return;
        }
        if (hideCourseRecommend) {
            shareLayout.setVisibility(GONE);
        } else {
            shareLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the QiangJi flag as well, so later showPipToggleContainer calls cannot bring the pip
     * row back.
     */
    public void setHomeEducationUI() {
        this.isQiangJi = true;
        if (this.chatMsgContainer != null) {
            this.chatMsgContainer.setVisibility(GONE);
        }
        if (this.pipContainer != null) {
            this.pipContainer.setVisibility(GONE);
        }

    }

    public void enableChatMsgToggle(boolean isEnable) {
         this.chatMsgToggle.setEnabled(isEnable);
    }

    public interface IVideoSettingClickListener {
        void onClickFeedback();
    }

    /**
     * Stores the listener and shows the feedback row in one call; the shared click listener is
     * bound to that row in bindClickListeners.
     */
    public void showFeedback(IVideoSettingClickListener listener) {
        this.feedbackListener = listener;
        feedbackQuestionLayout.setVisibility(VISIBLE);
    }

    final void showScreenCastPanel() {
        //  显示投屏二级面板
        setFirstLevelVisible(false);
        setSecondLevelVisible(true);
        screenCastView.show();
    }

    public void closeScreenCastIfNeed() {
        if (screenCastView == null) {
            return;
        }
        screenCastView.closeScreenCast();
    }

    public void onActivityResume() {
        if (screenCastView == null) {
            return;
        }
        screenCastView.onActivityResume();
    }

    public void onActivityPause() {
        if (screenCastView == null) {
            return;
        }
        screenCastView.onActivityPause();
    }

    /**
     * A stored value of -1 makes the device check run with threshold 4096.0F; the result is saved
     * asynchronously and LowMemoryInitCallback receives it. Otherwise a stored 1 means checked.
     * The click listener is removed first and restored only in the stored-value branch, so the
     * switch ignores taps until its state is known.
     */
    public void initLowMemoryModelState () {
        lowMemoryToggle.setOnClickListener(null);
        if (SettingUtil.getEnableLowMemoryModel() == -1) {
            boolean isLowMemory = PhoneModel.isLowMemory(context, 4096.0F);
            SettingUtil.setEnableLowMemoryModel(isLowMemory, new LowMemoryInitCallback(this));
        } else {
            lowMemoryToggle.setChecked(SettingUtil.getEnableLowMemoryModel() == 1);
            lowMemoryToggle.setOnClickListener(onClickListener);
            initJoJoState(lowMemoryToggle.isChecked());
            LogUtils.d(TAG, "enable low memory %s", SettingUtil.getEnableLowMemoryModel());
        }
    }

    /**
     * The jojo switch is updated immediately from the new switch state; it does not wait for the
     * save callback.
     */
    final void onLowMemoryToggleClicked() {
        boolean isEnableLowMemory = lowMemoryToggle.isChecked();
        SettingUtil.setEnableLowMemoryModel(isEnableLowMemory, new LowMemoryToggleCallback(this, isEnableLowMemory));
        updateJoJoMode(isEnableLowMemory);
    }

    /**
     * A CSC value of 0 means jojo is allowed. Without low memory, the switch is checked only if
     * both the config and the user's saved choice allow it. With low memory, updateJoJoMode forces
     * it off. The click listener is detached during setup and reattached at the end.
     */
    final void initJoJoState(boolean isLowMemory) {
        jojoToggle.setOnClickListener(null);
        boolean isJoJoEnable = CSCMgr.getInstance().queryInt("jojo_enable", "jojo_enable") == 0;
        LogUtils.d(TAG, "jojo enable: csc %s low memory %s", isJoJoEnable, isLowMemory);
        if(isLowMemory) {           // 低端机关闭 jojo
            updateJoJoMode(isLowMemory);
        } else {
            setJoJoChecked(isJoJoEnable && SettingUtil.getJoJoEnable());
        }
        jojoToggle.setOnClickListener(onClickListener);
    }

    /**
     * Routes through the click handler so the programmatic state is saved and the listener is
     * told.
     */
    private void setJoJoChecked (boolean isEnable) {
        jojoToggle.setChecked(isEnable);
        onJoJoToggleClicked();
    }

    /**
     * Because this ends in onJoJoToggleClicked, entering low memory also saves jojo as disabled,
     * replacing the user's earlier choice.
     */
    private void updateJoJoMode(boolean isLowMemory) {
        LogUtils.i(TAG, "updateJoJoModeState %s", isLowMemory);
        jojoText.setAlpha(isLowMemory ? 0.5f: 1f);
        // Low memory makes the toggle unchecked, disabled and dimmed to 0.5 alpha. Leaving low
        // memory turns jojo on if the config allows it, regardless of the saved choice.
        jojoToggle.setChecked(!isLowMemory && CSCMgr.getInstance().queryInt("jojo_enable", "jojo_enable") == 0);
        jojoToggle.setAlpha(isLowMemory ? 0.5f: 1f);
        jojoToggle.setEnabled(!isLowMemory);
        onJoJoToggleClicked();
    }

    /**
     * Mode 0 hides the low-memory row, and modes 8 and 11 show it. Any other mode leaves the row's
     * visibility as it was.
     */
    public void setCourseMode(@EduCourseMode int courseMode) {
        switch (courseMode) {
            case 0:
                lowMemoryView.setVisibility(GONE);
                break;
            case 8:
            case 11:
                lowMemoryView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setOnFeedbackListener(OnClickListener onClickListener){
        if(feedbackLayout != null){
            feedbackLayout.setOnClickListener(onClickListener);
        }
    }

    public void setFeedbackVisible(boolean visible){
        feedbackLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a raw View visibility constant, unlike setFeedbackVisible, which maps a boolean to
     * VISIBLE or GONE.
     */
    public void setFeedBackVisible(int visiable){
        this.feedbackLayout.setVisibility(visiable);
    }

}
