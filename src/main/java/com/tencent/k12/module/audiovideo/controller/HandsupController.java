/*
 * Runs the student side of raising a hand in a live class: it shows the raise, wait and talk
 * views, sends and receives hands-up state through csHelper, and turns the student's microphone on
 * and off (plus the external video capture for course mode 0). The constructor finds the views,
 * registers the earphone receiver, asks for the class mode and registers pushes. The listener
 * objects held in fields are built around this controller. The flags inHandsUpMode, studentHandsUp
 * and onStage decide which view is shown. resetTalkState is the shared path back from the wait or
 * talk state to the raise button, and unInit must run on exit to cancel a pending raise and remove
 * registrations.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.base.Global;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.internal.FillCustomDataInterval;
import com.tencent.edulivesdk.internal.FillFrameInterval;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.report.LiveEventReport;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.popup.PopRewardDialog;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  处理学生举手上讲台相关逻辑
 */
public class HandsupController {
    private static final String TAG = "HandsupController";
    /**
     * Every view lookup and the speak-tip root layout go through this activity.
     */
    ClassroomActivity activity;
    
    // 班级id
    int classId;
    EduSession session;
    @EduCourseMode
    int courseMode;
    
    // 处理协议收包、发包
    BaseHandsUpCSHelper csHelper;
    
    // 举手相关view
    private ImageView handsupIcon;      // 举手按钮
    private LinearLayout waitLayout;    // 等待布局
    TextView waitText;          // 等待状态文本
    private LinearLayout talkLayout;    // 与老师对话布局
    private TextView talkText;          // "与老师对话中..."等态显示文本
    
    // 积分举手按钮
    private ImageView creditHandupIcon = null;
    
    boolean handsupEnabled = true;
	/**
	 * showHandupIcon and hideHandupIcon check these flags in priority order: onStage first, then
	 * studentHandsUp, then inHandsUpMode.
	 */
	boolean inHandsUpMode = false; // 课堂是否处于举手模式
	boolean studentHandsUp = false; // 学生举手状态
	boolean pendingRoleChange = false;
	boolean onStage = false;    // 学生上麦状态
    boolean inBackground = false;   // 是否处于后台
    /**
     * Passed as the status argument of changeHandsupStatus in sendHandsupStatus.
     */
    int handsupStatus = 0;      // 举手状态
    private boolean muted = false;
    private boolean enabledFlag = true;
    
    /**
     * Stopped in stopLiveAudioVideo for course mode 0 only. customDataFiller is started by
     * startCustomDataFill and stopped for both mode 0 and mode 11.
     */
    FillFrameInterval frameFiller = new FillFrameInterval();    // 填充视频帧
    private FillCustomDataInterval customDataFiller = new FillCustomDataInterval(); // 填充自定义数据
    private int frameRate = 30;

    /**
     * One receiver object is registered under two intent filters in the constructor and
     * unregistered once in unInit.
     */
    private EarphoneStatusReceiver earphoneReceiver = new EarphoneStatusReceiver(new HandsupEarphoneListener(this));  // 耳机状态监听器
	
    // 震动器
	Vibrator vibrator;  
	
	// 举手相关通过协议收发包的监听器
    BaseHandsUpCSHelper.IHandsupListener handsupListener = new HandsupListener(this);
    BaseHandsUpCSHelper.IHandsupStatusChangeListener statusChangeListener = new HandsupStatusChangeListener(this);
    BaseHandsUpCSHelper.IClassModeListener classModeListener = new ClassModeListener(this);
    /**
     * Added under "ev_heartbeat_fail" in fetchHandsUpState and removed with the same key in
     * unInit.
     */
    private EventObserver heartbeatFailObserver = new HeartbeatEventObserver(this, null);   // 心跳失败事件监听
    
	/**
	 * Cleared to 0 by resetTalkState.
	 */
	int waitingCount;

    long startTime = System.currentTimeMillis();
    private View.OnClickListener clickListener = new HandsupClickListener(this);   // 举手相关按钮点击监听
    private Handler.Callback messageCallback = new HandsupMessageHandler(this);  // handler消息处理
    
    /**
     * Refreshed by showHandsupAppear each time the raise button is shown.
     */
    long appearTimeMillis; // 举手按钮出现时间戳
    
    // 举手动画相关
	ImageView handsupCenter;    // 动画效果view
	private ScaleAnimation scaleAnim;   // 动画缩放
	private TranslateAnimation translateAnim;   // 动画移动
	private AnimationSet animSet;   // 动画集合
    /**
     * Cycles 0, 1, 2 in animateTalkDots and is reset to 0 when the dots start.
     */
    private int dotIndex;   // "与老师对话中..."动态圆点个数
  
    /**
     * dotsTimer and dotsTask are created together in startDotsAnimation and nulled together in
     * stopDotsAnimation, so a non-null timer means ticking is running.
     */
    private TickTask dotsTask;  // 定时发消息任务
    private Timer dotsTimer;    // 定时发消息计时器
    /**
     * Created in initViews and wrapped around messageCallback. Messages 1000 and 1001 are posted
     * to it.
     */
    private Handler handler;    // 消息处理
    
    private View earphoneTips;  // 耳机检测提醒
    private LinearLayout speakTipLayout;    // 老师请你发言提示背景layout
    private ImageView speakTipImage;    // 老师请你发言提示图标
    /**
     * Exists only while a 7 s hide countdown is pending.
     */
    private Timer earphoneTipTimer;     // 7s隐藏耳机提示计时器
    private TimerTask earphoneTipTask;  // 7s隐藏耳机提示计时任务
    private ImageView earphoneTipsOnlineSchool; // 课程模式为11时使用的耳机提示
    private PermissionManager permissionManager;    // 权限管理

    public HandsupController(ClassroomActivity activity, int classId, int courseMode, EduSession session) {
        if (activity == null) {
            LogUtils.i(TAG, "context param is not correct.activity is null");
            return;
        }

        this.activity = activity;
        this.classId = classId;
        this.session = session;
        this.courseMode = courseMode;
        
        // SDK未初始化，返回
        if (this.session.getTeacherEduLive() == null) {
            LogUtils.e(TAG, "HandsupController init return, eduLive is null");
            return;
        }

        // 实例化举手协议收发包类
        csHelper = new TXCloudProtocolManager();

        // 初始化view
        initViews();

        // 监听耳机连接状态
        activity.registerReceiver(earphoneReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // The same receiver also gets Bluetooth headset connection-state broadcasts besides wired
        // plug events.
        activity.registerReceiver(earphoneReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));

        // 拉取举手状态
        fetchHandsUpState(classId);
        fetchHandsUpStateForAll(classId);
    }
    
    /**
     * 拉取班级模式
     * @param classId 班级id
     */
    public void fetchHandsUpStateForAll(int classId) {
        // Same getClassMode request as fetchHandsUpState, but the reply goes to
        // CurrentStateClassModeListener instead of LastStateClassModeListener.
        csHelper.getClassMode(classId, new CurrentStateClassModeListener(this));
    }
    
    /**
     * 拉取班级模式，并注册举手相关推送和事件监听
     * @param classId 班级id
     */
    public void fetchHandsUpState(int classId) {
        csHelper.getClassMode(classId, new LastStateClassModeListener(this));
        
        // 监听举手状态推送
        csHelper.registerHandsupStatusPush(statusChangeListener);

        // 监听课堂模式推送
        csHelper.registerClassModePush(classModeListener);
        // vibrator is only fetched here, so it stays null until this method has run.
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        
        // 监听心跳失败事件
        EventMgr.getInstance().addEventObserver("ev_heartbeat_fail", heartbeatFailObserver);
    }
    
    /**
     * 初始化举手相关view
     */
    private void initViews() {
        if (null == activity) {
            LogUtils.i(TAG, "activity is null");
            return;
        }

        // 举手动画效果图
        handsupCenter = (ImageView) activity.findViewById(R.id.handsup_center);

        // 举手Button
        handsupIcon = (ImageView) activity.findViewById(R.id.handsup);
        // The raise, credit-raise, wait and talk views all share the single clickListener.
        handsupIcon.setOnClickListener(clickListener);
        // 积分举手按钮
        creditHandupIcon = (ImageView) activity.findViewById(R.id.credit_handup);
        creditHandupIcon.setOnClickListener(clickListener);

        // 等待举手状态按钮
        waitLayout = (LinearLayout) activity.findViewById(R.id.handsup_wait_rl);
        waitLayout.setOnClickListener(clickListener);
        waitText = (TextView) activity.findViewById(R.id.handsup_wait_text);

        // 与老师对话按钮
        talkLayout = (LinearLayout) activity.findViewById(R.id.handsup_talk_rl);
        talkLayout.setOnClickListener(clickListener);
        // 与老师对话文本
        talkText = (TextView) activity.findViewById(R.id.handsup_talk_text);
        adjustTalkTextWidth();

        earphoneTips = activity.findViewById(R.id.iv_earphone_tips);
        earphoneTipsOnlineSchool = (ImageView) activity.findViewById(R.id.iv_earphone_tips_online_school);
        
        // 消息处理
        handler = new Handler(messageCallback);
    }
    
    /**
     * 按完整文本宽度固定"与老师对话..."文本的宽度
     */
    private void adjustTalkTextWidth() {
        ViewGroup.LayoutParams layoutParams = talkText.getLayoutParams();
        // measureText returns a float and the cast drops the fraction. For example, 87.6 px
        // becomes 87.
        int textWidth = (int) talkText.getPaint().measureText(MiscUtils.getString(R.string.handsup_talk));
        // The extra pixel covers the truncated fraction, so 87.6 px gives a width of 88. A fixed
        // width keeps the layout from resizing as the dots change.
        layoutParams.width = textWidth + 1;
        talkText.setLayoutParams(layoutParams);
    }
    
    // 显示"与老师对话中.", "与老师对话中..", "与老师对话中..."动画
    final void animateTalkDots() {
        String str;
        // dotIndex 0 gives one dot, 1 gives two, and 2 gives three and wraps back to 0, so the
        // text repeats every three calls.
        if (dotIndex == 2) {
            str = "与老师对话中...";
            dotIndex = 0;
        } else if (dotIndex == 1) {
            str = "与老师对话中..";
            dotIndex++;
        } else {
            str = "与老师对话中.";
            dotIndex++;
        }

        talkText.setText(str);
        // Queues message 1001 half a second later. stopDotsAnimation removes any such pending
        // messages.
        handler.sendEmptyMessageDelayed(1001, 500);
    }
    
    // 开始"与老师对话中"动态点，并启动定时发消息计时器
    final void startDotsAnimation() {
        // Only the first call builds the timer. Later calls while it runs just restart the dots
        // from one.
        if (null == dotsTimer) {
            dotsTimer = new Timer();
            dotsTask = new TickTask();
            // The first tick comes after 500 ms and then one every 1000 ms. Each tick runs
            // TickTask on the timer thread.
            dotsTimer.scheduleAtFixedRate(dotsTask, 500, 1000);
        }

        dotIndex = 0;
        // An immediate 1001 starts the text cycle without the 500 ms wait.
        handler.sendEmptyMessage(1001);
    }

    // 停止计时任务、定时器和动态点
    private void stopDotsAnimation() {
        if (null != dotsTask) {
            dotsTask.cancel();
            dotsTask = null;
        }

        if (null != dotsTimer) {
            // purge drops cancelled tasks from the queue before the timer itself is cancelled.
            dotsTimer.purge();
            dotsTimer.cancel();
            dotsTimer = null;
        }
        handler.removeMessages(1001);
    }
    
    
    // 显示等待举手中人数
    final void updateWaitText(boolean isMax, int count) {
        String strCount;

        // A full queue wins over the count, which is then ignored. Otherwise 0 shows the
        // wait-for-roll-call text and, say, 3 shows the text for 3 people still ahead.
        if (isMax) {
            strCount = "举手人数已满";
            waitText.setText(strCount);
            return;
        }

        if (0 == count) {
            strCount = "等待老师点名";
        } else {
            strCount = String.format(Locale.getDefault(), "还需等待%d人", count);
        }
        waitText.setText(strCount);
    }

    // 举手缩放效果
    final void playHandsupToLineTween() {
        LogUtils.d(TAG, "handsupToLineTween");
        // Shrinks from 1.7 times to normal size around the view's top-left corner, because this
        // constructor sets no pivot.
        scaleAnim = new ScaleAnimation(1.7f, 1.0f, 1.7f, 1.0f);
        scaleAnim.setDuration(1000);    // 动画持续时间

        // 获取动画效果图相对于整个窗口的相对坐标
        int[] centerLoc = new int[2];
        handsupCenter.getLocationInWindow(centerLoc);

        // 获取举手按钮相对于整个窗口的相对坐标
        int[] iconLoc = new int[2];
        handsupIcon.getLocationInWindow(iconLoc); 


        // Moves by the window offset from handsupCenter to handsupIcon, shifted 32 dp right and 32
        // dp up. Example: icon at (600, 900), center at (300, 500) and 32 dp = 64 px give a move
        // of (364, 336).
        translateAnim = new TranslateAnimation(0, (iconLoc[0] - centerLoc[0] + Utils.dp2px(32)), 0,
				(iconLoc[1] - centerLoc[1] - Utils.dp2px(32)));
        translateAnim.setDuration(1000); // 动画持续时间

        // true makes the scale and the move share the set's interpolator. Both last 1000 ms, so
        // they end together.
        animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(translateAnim);
        animSet.setAnimationListener(new HandsupAnimationListener(this));   // 动画监听器，处理动画状态

        // 执行动画
        handsupCenter.startAnimation(animSet);
    }

    // 显示举手按钮
    final void showHandsupAppear() {
        LogUtils.d(TAG, "handsUpAppearToLine");

        appearTimeMillis = System.currentTimeMillis();
        handsupIcon.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
    }

    // 显示等待举手
    final void showWaitState() {
        LogUtils.d(TAG, "handsUpLineToWait");

        handsupIcon.setVisibility(View.GONE);
        waitLayout.setVisibility(View.VISIBLE);
        talkLayout.setVisibility(View.GONE);
        // Only the wait state hides the credit container here.
        hideCreditContainer();
    }

    // 显示与老师对话...
    final void showTalkState() {
        LogUtils.d(TAG, "handsUpWaitToTalk");

        handsupIcon.setVisibility(View.GONE);
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.VISIBLE);
    }
    
    // 标记学生已上麦并开启发言
    final void markOnStage() {
        // Stops a second call from enabling talk mode again.
        if (onStage) {
            LogUtils.d(TAG, "student has been on stage");
            return;
        }

        // Set before enableTalkMode, so for mode 0 onStage is already true while
        // changeRoleAndEnableMic is pending.
        onStage = true;
        enableTalkMode();
    }

    /**
     * 按课程模式开启麦克风
     */
    private void enableTalkMode() {
        IEduLive lvb = session.getTeacherEduLive();
        // Mode 11 turns the mic on directly and shows the talk view here. Mode 0 changes role and
        // leaves the follow-up to HandsupAVCallback. Any other mode does nothing.
        if (courseMode == 11) {
        	// 开启麦克风
            lvb.getAudioCtrl().enableMic(true, null);

            startCustomDataFill();
            onStage = true;
            showTalkState();
            startDotsAnimation();

        } else if (courseMode == 0){
            // 切换角色并开启麦克风
            lvb.getAudioCtrl().changeRoleAndEnableMic(true, new HandsupAVCallback(this));
        }
    }

    // 开启外部视频采集
    final void enableExternalCamera() {
        IEduLive lvb = session.getTeacherEduLive();
        // Only turns capture on. stopLiveAudioVideo turns it off, for mode 0.
        lvb.getVideoCtrl().enableExternalCapture(true, new HandsupCaptureCallback(this));
    }

    // 开启自定义数据填充
    final void startCustomDataFill() {
        // 仅在使用speedout时填充自定义数据
        if (session.getTeacherEduLive().getEduAVContext().getLiveConfig().getUseSpeedOut() == 1) {
            customDataFiller.setOnFirstCustomDataFill(new NtpFillListener(this));
            customDataFiller.fillCustomData(1000);
        } else {
            LogUtils.d(TAG, "didn't use speedout");
        }
    }

    /**
     * 隐藏当前显示的举手相关按钮
     */
    public void hideHandupIcon() {
        // INVISIBLE keeps the view's space in the layout. Only the view for the highest active
        // state is hidden.
        if (onStage) {
            talkLayout.setVisibility(View.INVISIBLE);
        } else if (studentHandsUp) {
            waitLayout.setVisibility(View.INVISIBLE);
        } else if (inHandsUpMode) {
            handsupIcon.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * 按当前状态重新显示举手相关按钮
     */
    public void showHandupIcon() {
        // Uses the same priority as hideHandupIcon, so the pair restores the view that was hidden
        // as long as the flags did not change in between.
        if (onStage) {
            talkLayout.setVisibility(View.VISIBLE);
        } else if (studentHandsUp) {
            waitLayout.setVisibility(View.VISIBLE);
        } else if (inHandsUpMode) {
            handsupIcon.setVisibility(View.VISIBLE);
        }
    }
    
    // 检查麦克风权限
    final void checkMicPermission() {
        // The manager and its grant listener are created once and reused. unInit unregisters the
        // observer.
        if (null == permissionManager) {

            permissionManager = new PermissionManager();
            permissionManager.registerGrantObserver(new PermissionGrantListener(this));
        }
        permissionManager.checkMicroPermission(activity);
    }

    /**
     * 发送举手状态协议
     */
    final void sendHandsupStatus() {
        // With TXCloudProtocolManager, the first argument, 0, is the value sent to
        // HandsupProtocolSender together with classId. handsupStatus is not used by that class.
        csHelper.changeHandsupStatus(0, handsupStatus, classId, handsupListener);
    }

    /**
     * 老师取消"与老师对话"状态
     */
    final void onTeacherCancelTalk() {
        LogUtils.d(TAG, "teacherCancelTalk");
        resetTalkState();
    }
    
    /**
     * 学生取消"与老师对话"状态
     */
    final void cancelStudentTalk() {
        LogUtils.d(TAG, "studentCancelTalk");

        // Does nothing without a pending raise, so unInit and closeHandsUp send nothing in that
        // case.
        if (!studentHandsUp) {
            LogUtils.d(TAG, "studentCancelTalk.not handsUp");
            return;
        }

        // Sends before resetTalkState clears studentHandsUp.
        sendHandsupStatus();
        resetTalkState();
    }
    
    public void closeHandsUp() {
    	// Leaves inHandsUpMode set. cancelAllHandsup is the method that clears it.
    	if (!inHandsUpMode) {
    		LogUtils.d(TAG, "class not in handsUp mode");
            return;
    	}
    	
    	//学生取消举手协议
    	cancelStudentTalk();
    	
    	 // 关闭举手按钮相关动画
        handsupIcon.clearAnimation();
        handsupIcon.setVisibility(View.GONE);
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);

        ImageView creditIcon = (ImageView) activity.findViewById(R.id.credit_handup);
        creditIcon.setVisibility(View.GONE);
    }

    /**
     * 老师取消学生举手，包括等待举手和与老师对话状态
     */
    final void onTeacherCancelHandsUp() {
        LogUtils.d(TAG, "teacherCancelHandsUp");

        // Toasts only when a raise was pending. The flag is cleared here and again inside
        // resetTalkState.
        if (studentHandsUp) {
            MiscUtils.showToast(R.string.handsup_cancel_all_state);
            studentHandsUp = false;
        }

        // 隐藏等待和对话按钮
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);
        
        // 重置"与老师对话"相关状态
        resetTalkState();

        ImageView creditBtn = (ImageView) activity.findViewById(R.id.credit_handup);
        creditBtn.setVisibility(View.GONE);
    }

    // 显示待发放的奖励并清零
    private void notifyPendingHandsup() {
        // creditScore is static, so it is cleared after showing to avoid showing it twice.
        showRewardDialog(BaseHandsUpCSHelper.creditScore);
        // creditScore is a shared static, read before it is zeroed below.
        talkLayout.setVisibility(View.GONE);
        BaseHandsUpCSHelper.creditScore = 0;
    }

    // 隐藏积分界面
    private void hideCreditContainer() {
        LinearLayout creditLinear = (LinearLayout) activity.findViewById(R.id.credit_show_container);
        // Returns quietly when the layout has no such view.
        if (null == creditLinear) {
            return;
        }
        creditLinear.setVisibility(View.GONE);
    }
    
    /**
     * 取消全部举手状态
     */
    final void cancelAllHandsup() {
        LogUtils.d(TAG, "cancelAllHandsup");
        
        // The toast and the flag clear happen only in handsup mode. The views are hidden either
        // way.
        if (inHandsUpMode) {
            MiscUtils.showToast(R.string.handsup_cancel_all_state);
            inHandsUpMode = false;
        }
        
        // resetTalkState may show the raise button through showHandsupAppear. The lines below hide
        // it again.
        resetTalkState();

        // 关闭举手按钮相关动画
        handsupIcon.clearAnimation();
        handsupIcon.setVisibility(View.GONE);
        waitLayout.setVisibility(View.GONE);
        talkLayout.setVisibility(View.GONE);

        ImageView creditIcon = (ImageView) activity.findViewById(R.id.credit_handup);
        creditIcon.setVisibility(View.GONE);
    }
    
    // 重置"与老师对话"相关状态
    private void resetTalkState() {
        // 停止音视频上行
        IEduLive lvb = session.getTeacherEduLive();
        // The uplink is stopped only when the live SDK object exists and is initialized. The UI
        // reset below runs either way.
        if (lvb != null && lvb.isInit()) {
            stopLiveAudioVideo(lvb);
        }
        
        // 停止动态点
        stopDotsAnimation();
        // Hides the earphone tip and cancels its 7 s countdown.
        showEarphoneTips(false);

         // 重置等待人数和举手状态
        waitingCount = 0;
        // Cleared before the branch below, so in handsup mode that branch always shows the raise
        // button.
        studentHandsUp = false;

        // 已上麦且有待发放的奖励时显示奖励
        if (0 != BaseHandsUpCSHelper.creditScore && onStage) {
            notifyPendingHandsup();
            // 未处于举手模式，隐藏全部按钮
            if (!inHandsUpMode) {
                handsupIcon.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
                talkLayout.setVisibility(View.GONE);
            } else {
                if (!studentHandsUp) {
                    showHandsupAppear();
                }
            }
        } else {
        	// 显示举手按钮
            showHandsupAppear();
        }
        
        // 隐藏积分界面
        hideCreditContainer();
        // Cleared last because the reward check above reads onStage.
        onStage = false;
    }
    
    // 关闭音视频上行并上报
    private void stopLiveAudioVideo(IEduLive lvb) {

        // Mode 11 only turns off the mic and custom data. Mode 0 also changes role, stops frame
        // filling and stops external capture.
        if (courseMode == 11) {
            // 关闭麦克风
            lvb.getAudioCtrl().enableMic(false, null);
            customDataFiller.stopFillCustomData();
        } else if (courseMode == 0) {
            // 切换角色并关闭麦克风和外部视频采集
            lvb.getAudioCtrl().changeRoleAndEnableMic(false, null);

            customDataFiller.stopFillCustomData();
            frameFiller.stopFillFrame();
            lvb.getVideoCtrl().enableExternalCapture(false, null);
        }
        
        // This local shadows the classId field and holds the request's termId, or 0 when there is
        // no request info.
        long classId = 0;
        if (null != session.getRequestInfo()) {
            classId  = session.getRequestInfo().termId;
        }

        // A teacher uin that cannot be parsed is reported as 0.
        long teacherId = MiscUtils.parseLong(session.getCurrTeacherUin(), 0);
        long videoRoomId = EduSession.getVideoRoomId();
        // Adds the SDK's NTP delta to elapsed realtime. For example, 5000 elapsed with a delta of
        // 120 reports 5120.
        long ntpTime = SystemClock.elapsedRealtime() + EduLiveManager.getInstance().getNtpTimeDelta();
        // The report is sent for every course mode, including modes that stopped nothing above.
        LiveEventReport.reportAudioOff(classId, teacherId, videoRoomId, ntpTime);
    }

    /**
     * 退出课堂时，取消举手并取消各监听器等
     */
    public void unInit() {
        // Skips all cleanup when the live SDK object is missing, the same case in which the
        // constructor returned early.
        if (session.getTeacherEduLive() == null) {
            LogUtils.e(TAG, "unInit, not EduLive, return");
            return;
        }
        
        // 取消举手，
        cancelStudentTalk();
        
        // 取消监听
        if (null != csHelper) {
        	// 取消举手状态推送监听
            csHelper.unregisterHandsupStatusPush();

            // 取消clsMode推送监听
            csHelper.unregisterClassModePush();
        }
        
        // 取消耳机状态监听
        if (null != activity) {
            // Catches the exception unregisterReceiver throws for a receiver that is not
            // registered.
            try {
                activity.unregisterReceiver(earphoneReceiver);
            } catch (Exception e) {
                LogUtils.e(TAG, "unregisterReceiver exception, msg is %s", e.getMessage());
            }
        }

        // After this, methods that read session, such as resetTalkState or setInBackground, must
        // not run.
        this.session = null;

        // 取消心跳失败事件监听
        EventMgr.getInstance().delEventObserver("ev_heartbeat_fail", heartbeatFailObserver);
        if (permissionManager != null) {
            permissionManager.unregisterGrantObserver();
        }
        HandsUpDataMgr.getInstance().onDestroy();
    }

    /**
     * 显示或隐藏耳机提示
     * @param isHeadsetOn 是否显示
     */
    void showEarphoneTips(boolean isHeadsetOn) {
    	EduLog.i(TAG, "showEarphoneTips : " + isHeadsetOn);
        setEarphoneTipsVisible(isHeadsetOn);
        // true shows the tip and starts the 7 s hide countdown. false hides it and cancels any
        // countdown.
        if (isHeadsetOn) {
            startEarphoneTipTimer();
        } else {
            stopEarphoneTipTimer();
        }
    }
    
    // 设置耳机检测提醒显示状态
    void setEarphoneTipsVisible(boolean isVisible) {
    	// Mode 11 uses the online-school tip view when it exists. Otherwise, or in any other mode,
    	// the generic tip view is used.
    	if (courseMode == 11 && earphoneTipsOnlineSchool != null) {
    		earphoneTipsOnlineSchool.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	} else if (earphoneTips != null) {
    		earphoneTips.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	}
    }

    // 开启7s隐藏耳机提示事件
    private void startEarphoneTipTimer() {
        // A pending countdown is not restarted, so repeated shows still hide 7 s after the first
        // one.
        if (null == earphoneTipTimer) {
            earphoneTipTimer = new Timer();
            earphoneTipTask = new HandsupTimerTask(this);
            // Runs once, 7000 ms later, on the timer thread.
            earphoneTipTimer.schedule(earphoneTipTask, 7000);
            EduLog.i(TAG, "开始耳机提示7s隐藏计时");
        }
    }

    // 停止7s隐藏耳机提示事件
    private void stopEarphoneTipTimer() {
    	EduLog.i(TAG, "结束耳机提示7s隐藏计时");
        // The task and timer are cancelled and nulled, so the next show builds a fresh pair.
        if (null != earphoneTipTask) {
            earphoneTipTask.cancel();
            earphoneTipTask = null;
        }

        if (null != earphoneTipTimer) {
            earphoneTipTimer.cancel();
            earphoneTipTimer = null;
        }
    }
    
    // 记录是否处于后台
    public void setInBackground(boolean background) {
        inBackground = background;
        
        // 回到前台且学生已上麦时，重新开启麦克风
        if (!inBackground && onStage && courseMode == 11) {
            session.getTeacherEduLive().getAudioCtrl().enableMic(true, null);
        }
    }

    /**
     * 老师请你发言提示
     * @param isShow 是否显示
     */
    final void showSpeakTip(boolean isShow) {

        // The tip is built once, added hidden and centered in the activity root, and reused by
        // later calls.
        if (null == speakTipLayout) {

            speakTipLayout = new LinearLayout(activity);
            speakTipLayout.setBackgroundResource(R.drawable.bg_vibrator_gray);
            speakTipLayout.setOrientation(LinearLayout.VERTICAL);
            speakTipLayout.setGravity(Gravity.CENTER);

            speakTipImage = new ImageView(activity);
            speakTipImage.setImageResource(R.drawable.vibrator_gif);
            LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            speakTipImage.setLayoutParams(imageLayoutParam);
            speakTipLayout.addView(speakTipImage);

            TextView speakTipText = new TextView(activity);
            speakTipText.setText("老师请你发言");
            speakTipText.setTextColor(Color.WHITE);
            speakTipText.setTextSize(14);
            LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            textLayoutParam.topMargin = Utils.dp2px(5);
            speakTipText.setLayoutParams(textLayoutParam);
            speakTipLayout.addView(speakTipText);

            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            speakTipLayout.setLayoutParams(layoutParam);

            activity.getActivityRootView().addView(speakTipLayout);
            speakTipLayout.setVisibility(View.GONE);
        }
        // Both branches cast the image drawable, so vibrator_gif must load as an
        // AnimationDrawable.
        if (isShow) {
        	// 显示老师请你发言
            speakTipLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) speakTipImage.getDrawable()).start();
            ThreadMgr.getInstance();
            // HandsupRefreshRunnable is posted to the UI thread 3000 ms after the tip shows.
            ThreadMgr.postToUIThread(new HandsupRefreshRunnable(this), 3000);
        } else {
            ((AnimationDrawable) speakTipImage.getDrawable()).stop();
            speakTipLayout.setVisibility(View.GONE);
        }
    }
    
    // 显示奖励弹窗
    private void showRewardDialog(int reward) {
        int[] locaton = new int[2];
        try {
            final PopRewardDialog dialog;
            // A score of 0 shows the end animation with empty text. Otherwise the text starts with
            // "+ " and the score. Exceptions while building or showing the dialog are logged and
            // swallowed.
            if (reward == 0) {
                dialog = new PopRewardDialog(activity);
                dialog.setImageView("images/reward_apng/feedback3D_handup_end.png");
                dialog.setRewardText("", locaton, true);
                dialog.show();
                
            } else {
                // Both array slots receive the same drawable id before the array is passed to
                // setRewardText.
                locaton[0] = MiscUtils.getResourceDrawableId("fishcake");
                locaton[1] = locaton[0];
                dialog = new PopRewardDialog(activity);
                dialog.setImageView("images/reward_apng/feedback3D_handup_end.png");
                dialog.setRewardText("+ " + reward + " \\$", locaton, true);
                dialog.show();
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

    /**
     * 1 -- 有线耳机
     * 2 -- 蓝牙耳机
     * 其他 -- 无耳机
     */
    private int getHeadsetType() {
    	// 有线耳机检测(是否插上耳机)
    	AudioManager audioManager = (AudioManager) Global.getSystemService(Context.AUDIO_SERVICE);
    	// A wired headset is checked first and takes precedence over Bluetooth.
    	if (audioManager.isWiredHeadsetOn()) {
    		return 1;
    	}
    	
    	// 蓝牙耳机检测
    	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    	// No adapter returns -1. Bluetooth off, or no profile connected, falls through to -2.
    	if (null == adapter) {
    		return -1;
    	}
    	if (adapter.isEnabled()) {
    		int state = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
    		int state1 = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    		int state2 = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
    		// state2 ends as connected if any of A2DP, HEADSET or HEALTH is connected, otherwise
    		// -1. Example: A2DP disconnected and HEADSET connected gives state2 = state1, so 2 is
    		// returned.
    		if (state == BluetoothProfile.STATE_CONNECTED) {
    			state2 = state;
    		} else if (state1 == BluetoothProfile.STATE_CONNECTED) {
    			state2 = state1;
    		} else if (state2 != BluetoothProfile.STATE_CONNECTED) {
    			state2 = -1;
    		}
    		if ( state2 != -1) {
    			return 2;
    		}
    	}
    	return -2;
    }
    
    final boolean isHeadsetConnected() {
    	// 有线耳机和蓝牙耳机
    	int headsetType = getHeadsetType();
    	// Only 1 (wired) and 2 (Bluetooth) count. Both -1 and -2 mean no headset.
    	if (headsetType == 1 || headsetType == 2) {
    		return true;
    	}
    	return false;
    }
    
    ///////////////////////////////////////////////////////
    //////////// 内部类 ////////////
    /////////////////////////////////////////////////////
    
    // 定时器任务，每个周期向handler发送消息
    private class TickTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. Sending message 1000 through handler moves the work to the
            // handler's thread.
            Message message = handler.obtainMessage();
            message.what = 1000;
            message.sendToTarget();
        }
    }
}
