/*
 * Lays out the landscape playback screen as a row of fixed-width frames: a centred main player
 * frame sized from the video ratio, a chat list frame sized from the remaining screen width, side
 * margin frames and two back areas. initUI must run first. It computes videoWidth and
 * placeHolderWidth, inflates the layout, finds the child frames, registers three EventMgr
 * observers and sizes everything through updateSize. setCenterView and setExpandView then fill the
 * frames, while optVideoSize, updateLayout and hideChatView recompute widths or post a task.
 * dispatchTouchEvent filters gestures: a left-to-right swipe over the chat list becomes a
 * clean-chat event, and a touch near the right back area becomes a hide-chat callback. onDestroy
 * removes the observers from EventMgr.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.controller.ClassTimeUtils;
import com.tencent.k12.module.audiovideo.widget.AVHorizontalScrollView;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

/**
 * 横屏 AV 水平滑动视图容器。
 * 生成 布局容器，聊天列表 视图，主播放器计算高度，左右边距。
 */
public class SGPlaybackAVHorizontalLayout extends FrameLayout {
    public static final int STATE_UNSET = 0;
    public static final int STATE_SET = 1;
    public static final int STATE_INVALID = -1;

    private View voteButton;
    private ImageView examButton;
    private ImageView noteButton;

    private OnHideChatListener hideChatListener;
    /**
     * Called from dispatchTouchEvent on an ACTION_DOWN that lands within the right back area, and
     * only when a listener has been set through setOnHideChatListener.
     */
    public interface OnHideChatListener{
        void onClick();
    }

    private static final String TAG = "SGAVHorizontalLayout";
    /**
     * Shared by both scroll containers. It always returns true, so whenever an event reaches a
     * container itself, that container's own onTouchEvent is skipped.
     */
    private View.OnTouchListener touchListener = (v, event) -> consumeTouch(v, event);
    private FrameLayout pptContainer;
    private FrameLayout mainPlayer;
    private EventObserver recommendObserver;
    private EventObserver wechatObserver;
    private EventObserver failRetryObserver;
    Context context;
    /**
     * The down and up positions of the last gesture while a blocking condition holds in
     * dispatchTouchEvent. They are compared to let only taps through.
     */
    float touchDownX = 0;
    float touchDownY = 0;
    float touchUpX = 0;
    float touchUpY = 0;

    /**
     * The down and up positions of the last gesture over the chat list, compared to detect the
     * clean-chat swipe. scrollDownX is also set to 10000 when the right back area is touched.
     */
    float scrollDownX = 0;
    float scrollUpX = 0;
    float scrollDownY = 0;
    float scrollUpY = 0;

    boolean wechatShown = false;
    boolean failRetryShown = false;
    boolean forceTouchIntercept; // 强制拦截 onTouch

    private FrameLayout leftView;
    private FrameLayout rightView;
    private FrameLayout centerView;
    private FrameLayout expandView;
    private FrameLayout blankView;
    private FrameLayout expandViewPlaceholder;
    AVHorizontalScrollView scrollContainer;
    AVHorizontalScrollView expandViewContainer;
    FrameLayout leftBackView;
    private FrameLayout rightBackView;

    /**
     * Includes the 20 dp margin added by calculateVideoWidth; getMainVideoWidth strips that margin
     * off again.
     */
    private int videoWidth; // 播放器页面宽度
    /**
     * Width of the right-edge placeholder frame. It is subtracted once from the chat scroll
     * container width and twice from the chat list itself.
     */
    private int placeHolderWidth;
    /**
     * Zero until the first updateSize, which sets it to the landscape screen height. Nothing in
     * this class changes it afterwards, so later resizes reuse the first height.
     */
    private int viewHeight; // 中间和聊天列表容器的高度
    private boolean chatViewHided = false; // 默认显示 聊天列表
    /**
     * Starts at 1, so an optVideoSize call with a rate of exactly 1 returns without any change.
     */
    private double videoRate = 1;
    private long classId;
    private long courseId;

    public SGPlaybackAVHorizontalLayout(Context context) {
        super(context);
    }

    public SGPlaybackAVHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGPlaybackAVHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 主播放器单独容器，增加主播放器 左右 margin
    public void setCenterView(View v) {
        // Both the frame (set only by initUI) and the view must be non-null; otherwise nothing
        // happens.
        if (centerView == null || v == null) {
            return;
        }

        // Any earlier player view is removed, so the frame holds just this one child, pinned to
        // videoWidth and centred.
        centerView.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = videoWidth;
        params.gravity = Gravity.CENTER;
        centerView.addView(v, params);

        // setMainVideoSize begin
        mainPlayer = centerView.findViewById(R.id.main_player);
        pptContainer = centerView.findViewById(R.id.playback_ppt_container);

        if (mainPlayer == null || pptContainer == null) {
            return;
        }

        ViewGroup.LayoutParams playerLayoutParams = mainPlayer.getLayoutParams();

        LogUtils.d(TAG, "getMainVideoHeight %s", (getMainVideoWidth() * 9 / 16));

        // The player is sized to the 16-aligned main width at 16:9. For example, a main width of
        // 1280 gives a height of 1280 * 9 / 16 = 720.
        playerLayoutParams.height = getMainVideoWidth() * 9 / 16;
        playerLayoutParams.width = getMainVideoWidth();

        mainPlayer.setLayoutParams(playerLayoutParams);

        LogUtils.d(TAG, "study group video content width %s height %s", playerLayoutParams.width, playerLayoutParams.height);

        // The PPT frame gets exactly the same width and height as the player.
        ViewGroup.LayoutParams pptParams = pptContainer.getLayoutParams();

        pptParams.height = getMainVideoWidth() * 9 / 16;
        pptParams.width = getMainVideoWidth();

        pptContainer.setLayoutParams(pptParams);
        // setMainVideoSize end
    }

    public void setExpandView(View view) {
        // Does nothing before initUI or when given null. Otherwise it replaces the chat list
        // frame's content with the view at full size.
        if (expandView == null || view == null) {
            return;
        }

        expandView.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        expandView.addView(view, params);
    }


    // 填充布局, 控制 聊天列表 视图宽度
    public void initUI(Context context) {
        Log.i(TAG, "initUI");
        this.context = context;
        // The context is stored first because calculateVideoWidth and getMaxViewWidth read it. The
        // width comes from the default video rate, capped by getMaxViewWidth and widened by 20 dp.
        videoWidth = calculateVideoWidth(MiscUtils.getVideoWidth((Activity)this.context, MiscUtils.DEFAULT_VIDEO_RATE));
        placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity)this.context);

        // Inflates into this frame itself, so every child frame found below is a descendant of
        // this view.
        inflate(context, R.layout.layout_sg_av_horizontal, this);

        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        centerView = findViewById(R.id.center_view);
        expandView = findViewById(R.id.expand_view);
        blankView = findViewById(R.id.blank_view);
        expandViewPlaceholder = findViewById(R.id.expand_view_placeholder);
        scrollContainer = findViewById(R.id.scroll_container);
        expandViewContainer = findViewById(R.id.expand_view_container);
        leftBackView = findViewById(R.id.sg_left_back_view);
        rightBackView = findViewById(R.id.sg_right_back_view);

        centerView.setBackgroundColor(getResources().getColor(R.color.sg_live_blue));
        expandView.setBackgroundColor(getResources().getColor(R.color.white));
        scrollContainer.setBackgroundColor(getResources().getColor(R.color.sg_live_blue));

        // The three icon buttons are looked up on the whole activity, not on this layout.
        // setupIconButtons needs all three to exist.
        if (this.context != null) {
            voteButton = ((Activity)this.context).findViewById(R.id.vote_btn);
            examButton = ((Activity)this.context).findViewById(R.id.open_exam);
            noteButton = ((Activity)this.context).findViewById(R.id.btn_note);
        }

        // 视图容器设置事件监听器，并且不交给子 view 处理，自己处理
        expandViewContainer.setOnTouchListener(touchListener);
        scrollContainer.setOnTouchListener(touchListener);
        // Each register method returns early if its observer field is already set, so calling
        // initUI again does not add duplicate observers.
        setupIconButtons();
        registerRecommendObserver();
        registerWechatObserver();
        registerFailRetryObserver();

        // Sizing runs last, after every child frame has been found, because updateSize reads their
        // layout params.
        updateSize(context);
    }

    // 处理横屏 聊天列表 清屏手势
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtils.d(TAG, event.toString());
        try {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            // Events whose x exceeds the chat list's on-screen left edge are treated as chat-list
            // gestures.
            expandView.getLocationOnScreen(location);

            // 点击区域在 聊天列表 上
            if (event.getX() > location[0]) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrollDownX = event.getX();
                    scrollDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollUpX = event.getX();
                    scrollUpY = event.getY();

                    // The chat is cleared only if horizontal travel beats vertical travel by more
                    // than 100 px, the finger moves right by more than 20 px, and vertical travel
                    // is under a third of the horizontal. Example: down at (500,300) and up at
                    // (700,330) gives 200 - 30 = 170 > 100, 200 > 20 and 30 < 66.7, so the event
                    // fires.
                    if (Math.abs(scrollUpX - scrollDownX) - Math.abs(scrollUpY - scrollDownY) > 100
                            && scrollUpX - scrollDownX > 20 // 从左往右滑触发清屏
                            && Math.abs(scrollUpY - scrollDownY) < (scrollUpX - scrollDownX) / 3) {
                        // 发送清屏事件
                        EventMgr.getInstance().notify("ev_clean_chat", 0);
                        // Returning false without calling super keeps this up event from reaching
                        // the chat list's children.
                        return false;
                    }

                }
                // Every other event in the chat region goes through normal dispatch to the
                // children.
                return super.dispatchTouchEvent(event);
            }

            // Outside the chat region, a down event inside a 60 dp square around the right back
            // area's centre calls the listener and is consumed.
            if (isTouchOnRightBack(event)) {
                if (hideChatListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideChatListener.onClick();
                    // Setting scrollDownX to 10000 means a later up event over the chat list,
                    // paired with this stale value, gives a negative rightward distance for any x
                    // below 10000. That negative distance fails the swipe test.
                    scrollDownX = 10000;
                    return true;
                }
            }

            // While any of these blocking conditions holds, the down event is always dispatched. A
            // later event is dispatched only when the stored up position lies within 20 px of the
            // stored down position on both axes. For example, down (100,100) with up (110,95)
            // passes, but up (130,100) does not.
            if (wechatShown || forceTouchIntercept
                    || failRetryShown || (ClassTimeUtils.getClassState(courseId, classId) == 4)) {
                // The PPT check applies only when the hosting context is a ClassroomActivity;
                // other contexts go straight to the tap filter.
                if (context instanceof ClassroomActivity) {
                    // While PPT is shown and the fail-retry view is not, every event in this branch
                    // is dropped.
                    if (((ClassroomActivity)context).hasShowPPT() && !failRetryShown) {
                        LogUtils.i(TAG, "dispatchTouchEvent return false for live stream");
                        return false;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();

                    return super.dispatchTouchEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpX = event.getX();
                    touchUpY = event.getY();
                }
                if (Math.abs(touchUpX - touchDownX) < 20 && Math.abs(touchUpY - touchDownY) < 20) {
                    return super.dispatchTouchEvent(event);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "dispatchTouchEvent error msg :" + e.getMessage());
        }

        // Events outside the chat region that match no case above are dropped. With no blocking
        // condition, the area outside the chat list gets no touches except the right-back down
        // event.
        return false;
    }

    public int getExpandViewWidth() {
        // Returns the layout-params width, as last assigned by updateSize, not the measured width.
        return expandView.getLayoutParams().width;
    }


    // 水平布局内三个布局的大小
    public void updateSize(Context context) {
        // Requires an Activity context; with any other context, nothing is resized.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity)context;

        int screenW = MiscUtils.getScreenValidWidth(activity, false);
        int screenH = MiscUtils.getScreenRealHeight(activity, false);
        EduLog.i(TAG, "screenW:" + screenW + ",screenH:" + screenH);

        // 确保屏幕宽高数值正确
        // 横屏时宽高值
        int tempScreenWidth = screenW;
        int tempScreenHeight = screenH;
        // Width and height are swapped when the reported height is larger, so the math below
        // always uses landscape values. For example, 1080x2340 becomes 2340x1080.
        if (screenH > screenW) {
            tempScreenWidth = screenH;
            tempScreenHeight = screenW;
        }

        // 主播放器
        ViewGroup.LayoutParams centerParams = centerView.getLayoutParams();
        viewHeight = (viewHeight == 0) ? tempScreenHeight : viewHeight;
        centerParams.height = viewHeight;
        centerParams.width = videoWidth;
        centerView.setLayoutParams(centerParams);
        LogUtils.d(TAG, "center, tempScreenWidth:%s, tempScreenHeight:%s, centerWidth:%s, centerHeight:%s", tempScreenWidth, tempScreenHeight, centerParams.width, centerParams.height);

        // 容纳 聊天列表 滚动视图容器
        ViewGroup.LayoutParams expandScrollReportParams = expandViewContainer.getLayoutParams();
        expandScrollReportParams.height = viewHeight;
        // The chat scroll container takes everything beside the video except one placeholder. For
        // example, a width of 2340, videoWidth of 1200 and placeholder of 60 gives 2340 - 1200 -
        // 60 = 1080.
        expandScrollReportParams.width = tempScreenWidth - videoWidth - placeHolderWidth;
        expandViewContainer.setLayoutParams(expandScrollReportParams);
        LogUtils.d(TAG, "ExpandViewScrollView, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, expandScrollReportParams.width, expandScrollReportParams.height);

        ViewGroup.LayoutParams blankParams = blankView.getLayoutParams();
        blankParams.height = tempScreenHeight;
        blankParams.width = tempScreenWidth - videoWidth - placeHolderWidth;
        blankView.setLayoutParams(blankParams);
        LogUtils.d(TAG, "blank, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, blankParams.width, blankParams.height);

        // 聊天列表
        ViewGroup.LayoutParams expandViewParams = expandView.getLayoutParams();
        expandViewParams.height = viewHeight;
        // The placeholder is subtracted twice here, so the chat list is one placeholder narrower
        // than its scroll container: 1020 with the numbers above.
        expandViewParams.width = tempScreenWidth - videoWidth - placeHolderWidth * 2;
        expandView.setLayoutParams(expandViewParams);
        LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, expandViewParams.width, expandViewParams.height);

        // 滚动视图右边距
        ViewGroup.LayoutParams expandViewPlaceHolderParams = expandViewPlaceholder.getLayoutParams();
        expandViewPlaceHolderParams.height = tempScreenHeight;
        expandViewPlaceHolderParams.width = placeHolderWidth;
        expandViewPlaceholder.setLayoutParams(expandViewPlaceHolderParams);
        LogUtils.d(TAG, "expandPlaceHolder, tempScreenWidth:%s, tempScreenHeight:%s, expandPlaceHolderViewWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, expandViewPlaceHolderParams.width, expandViewPlaceHolderParams.height);

        // 左边距容器
        ViewGroup.LayoutParams leftViewParams = leftView.getLayoutParams();
        leftViewParams.height = tempScreenHeight;
        // The left margin frame takes half the width not used by the video: (2340 - 1200) / 2 =
        // 570 in the example.
        leftViewParams.width = (tempScreenWidth - videoWidth) / 2;
        leftView.setLayoutParams(leftViewParams);
        LogUtils.d(TAG, "left, tempScreenWidth:%s, tempScreenHeight:%s, leftViewWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, leftViewParams.width, leftViewParams.height);

        // 右边容器
        ViewGroup.LayoutParams rightViewParams = rightView.getLayoutParams();
        rightViewParams.height = tempScreenHeight;
        rightViewParams.width = tempScreenWidth - videoWidth - placeHolderWidth;
        rightView.setLayoutParams(rightViewParams);
        LogUtils.d(TAG, "right, tempScreenWidth:%s, tempScreenHeight:%s, rightWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, rightViewParams.width, rightViewParams.height);

        // The width comes from a separate single-argument screen-width query, then one placeholder
        // is removed from the half margin. With the example numbers this gives 570 - 60 = 510, the
        // same value hideChatView uses as targetI.
        int backWidth = (MiscUtils.getScreenValidWidth((Activity)this.context) - videoWidth) / 2 - placeHolderWidth;

        ViewGroup.LayoutParams llp = leftBackView.getLayoutParams();
        llp.height = tempScreenHeight;
        llp.width = backWidth;
        leftBackView.setLayoutParams(llp);
        // The left back area is hidden on every resize; this method does not change the right back
        // area's visibility.
        leftBackView.setVisibility(INVISIBLE);

        ViewGroup.LayoutParams rlp = rightBackView.getLayoutParams();
        rlp.height = tempScreenHeight;
        rlp.width = backWidth;
        rightBackView.setLayoutParams(rlp);

        // The player and PPT frames exist only after setCenterView has found them; until then,
        // resizing stops here.
        if (mainPlayer == null || pptContainer == null) {
            LogUtils.d("mVideoContentView", "mVideoContentView == null");
            return;
        }

        // The same 16:9 sizing as in setCenterView, reapplied because videoWidth may have changed
        // since then.
        ViewGroup.LayoutParams playerLayoutParams = mainPlayer.getLayoutParams();

        playerLayoutParams.height = getMainVideoWidth() * 9 / 16;
        playerLayoutParams.width = getMainVideoWidth();

        mainPlayer.setLayoutParams(playerLayoutParams);

        LogUtils.d(TAG, "study group video content width %s height %s", playerLayoutParams.width, playerLayoutParams.height);

        ViewGroup.LayoutParams pptParams = pptContainer.getLayoutParams();

        pptParams.height = getMainVideoWidth() * 9 / 16;
        pptParams.width = getMainVideoWidth();

        pptContainer.setLayoutParams(pptParams);

        LogUtils.d(TAG, "getPPTVideoHeight2 %s", pptParams.height);
    }

    private void setupIconButtons() {
        // Needs all three buttons found in initUI; a null button makes this call throw.
        voteButton.setBackground(getResources()
                .getDrawable(R.drawable.classroom_study_group_scale_vote));
        examButton.setImageDrawable(getResources()
                .getDrawable(R.drawable.classroom_study_group_open_exam));
        noteButton.setImageDrawable(getResources()
                .getDrawable(R.drawable.study_group_icon_note));
    }


    public boolean isChatViewHided() {
        return chatViewHided;
    }

    // 显示或隐藏聊天列表，并记录当前状态
    public void hideChatView(boolean hide) {
        // Computes the two values handed to SGPlaybackAVScrollTask. targetI is half the margin
        // beside the video minus one placeholder. hidex is twice targetI plus the navigation bar
        // height plus one placeholder. For example, width 2340, video 1200, placeholder 60 and bar
        // 120 give targetI 510 and hidex 1020 + 120 + 60 = 1200.
        int width = MiscUtils.getScreenValidWidth((Activity)context);

        int blankPlaceholderWidth = placeHolderWidth;
        Log.i(TAG, "hide chat view: videoWidth:" + videoWidth);
        int targetI = (width - videoWidth) / 2 - blankPlaceholderWidth;

        int hidex = targetI * 2 + NavigationBarTools.getNavigationBarHeight(context) + blankPlaceholderWidth;
        SGPlaybackAVScrollTask task = new SGPlaybackAVScrollTask(this, hide, targetI, hidex);
        // The task is posted to the UI thread with a delay of 10, but chatViewHided changes at
        // once. isChatViewHided therefore reports the new state before the task has run.
        ThreadMgr.postToUIThread(task, 10);
        chatViewHided = hide;
    }

    public void setClassInfo(long courseId, long classId) {
        // These ids feed ClassTimeUtils.getClassState in dispatchTouchEvent; until this is called,
        // both are 0.
        this.courseId = courseId;
        this.classId = classId;
    }

    public View getExpandView(){
        return expandView;
    }
    public void removeExpandView(){
        expandView.removeAllViews();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getPlaceHolderWidth() {
        return placeHolderWidth;
    }

    // 更新主播放器布局。
    public void updateLayout() {
        // Recomputes only the placeholder width, using the false variant, and keeps videoWidth. It
        // then resizes every frame.
        placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity)context, false);
        updateSize(context);
    }

    // 取消订阅监听。
    public void onDestroy() {
        // Removes all three observers from EventMgr.
        unregisterRecommendObserver();
        unregisterWechatObserver();
        unregisterFailRetryObserver();
    }

    private void registerWechatObserver() {
        // The early return stops a second registration of the same observer from this instance.
        if (wechatObserver != null) {
            return;
        }
        wechatObserver = new WechatDisplayObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_add_wechat_display", wechatObserver);
    }

    private void unregisterWechatObserver() {
        if (wechatObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_add_wechat_display", wechatObserver);
    }
    private void registerRecommendObserver() {
        if (recommendObserver != null) {
            return;
        }
        recommendObserver = new RecommendDisplayObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_recommend_display", recommendObserver);
    }

    private void unregisterRecommendObserver() {
        if (recommendObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_recommend_display", recommendObserver);
    }

    private void registerFailRetryObserver() {
        if (failRetryObserver != null) {
            return;
        }
        failRetryObserver = new FailRetryDisplayObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_fail_retry_display", failRetryObserver);
    }

    private void unregisterFailRetryObserver() {
        if (failRetryObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_fail_retry_display", failRetryObserver);
    }

    public void fixPlayerArea(boolean hideChatWithChatMsg) {
        // Inverts the flag: true shows the chat list and false hides it.
        hideChatView(!hideChatWithChatMsg);
    }

    // 根据视频大小，重新设置各个容器的属性。
    public void optVideoSize(boolean changeTeacherSource, double videoRate) {
        LogUtils.i("optvideoSize", "videoRate:%f", videoRate);

        // Tablets keep their initial layout, whatever rate is passed.
        if (Utils.isTabletDevice(context)) {
            return;
        }

        // Uses an exact double comparison, so only the identical rate is skipped.
        if (videoRate == this.videoRate) {
            return;
        }

        // Without a teacher source change, only the chat list height changes. videoRate is still
        // stored, so the same rate is skipped next time.
        if (!changeTeacherSource) {
            int tempScreenWidth = MiscUtils.getScreenValidWidth((Activity)context, true);
            int tempScreenHeight = MiscUtils.getScreenRealHeight((Activity)context, true);
            EduLog.i(TAG, "screenW:" + tempScreenWidth + ",screenH:" + tempScreenHeight);

            // 确保屏幕宽高数值正确
            // 竖屏时宽高值
            if (tempScreenHeight <= tempScreenWidth) {
                int temp = tempScreenHeight;
                tempScreenHeight = tempScreenWidth;
                tempScreenWidth = temp;
            }

            // The cast requires the chat list frame to sit directly inside a LinearLayout in the
            // inflated layout.
            LinearLayout.LayoutParams expandViewParams = (LinearLayout.LayoutParams)expandView.getLayoutParams();

            expandViewParams.height = tempScreenWidth;
            expandView.setLayoutParams(expandViewParams);
            LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenHeight, tempScreenWidth, expandViewParams.width, expandViewParams.height);
            this.videoRate = videoRate;
        } else {
            // The rate is stored before the width is recomputed because getVideoWidth is fed
            // this.videoRate. updateSize then reapplies every frame size with the new width and a
            // fresh placeholder.
            this.videoRate = videoRate;
            videoWidth = calculateVideoWidth(MiscUtils.getVideoWidth((Activity)context, this.videoRate));
            LogUtils.i(TAG, "videoWidth:%d", videoWidth);
            this.placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity)context, false);
            LogUtils.i(TAG, "PlaceholderWidth:%d", placeHolderWidth);

            updateSize(context);

            LinearLayout.LayoutParams expandViewParams = (LinearLayout.LayoutParams)expandView.getLayoutParams();
            // The chat list height follows the video's aspect ratio, truncated, and is centred
            // vertically. For example, 1200 / 1.5 = 800.
            expandViewParams.height = (int)(videoWidth / videoRate);
            expandViewParams.gravity = Gravity.CENTER_VERTICAL;
            expandView.setLayoutParams(expandViewParams);

        }
    }

    // 获取视频宽度 视频宽度等于规定宽度(不超过最大宽度) + 20dp
    private int calculateVideoWidth(int mainViewWidth) {
        LogUtils.d(TAG, "getMainViewWidth %s getMaxViewWidth %s", mainViewWidth, this.getMaxViewWidth());
        // Caps the width at getMaxViewWidth, then adds 20 dp; the method writes videoWidth itself
        // as well as returning it. For example, a request of 1500 with a maximum of 1402 and 20 dp
        // = 60 px gives 1462.
        mainViewWidth = mainViewWidth > this.getMaxViewWidth() ? this.getMaxViewWidth() : mainViewWidth;
        videoWidth = mainViewWidth + Utils.dp2px(20);
        LogUtils.d(TAG, "mMainViewWidth %s", videoWidth);
        return videoWidth;
    }

    // videoWidth 去掉 20dp margin 后按 16 取整
    private int getMainVideoWidth() {
        // Rounds down to a multiple of 16, which makes width * 9 / 16 exact. For example, 1462 -
        // 60 = 1402 has remainder 10 and becomes 1392, giving a height of 783.
        int tempWidth = videoWidth - Utils.dp2px(20);

        LogUtils.d(TAG, "tempWidth %s", tempWidth);

        int remainder = tempWidth % 16;

        LogUtils.d(TAG, "remainder %s", remainder);

        return tempWidth - remainder;
    }

    // 短边 * 274 / 375 * 16 / 9
    private int getMaxViewWidth() {
        int tempScreenWidth = MiscUtils.getScreenValidWidth((Activity)context, true);
        int tempScreenHeight = MiscUtils.getScreenRealHeight((Activity)context, true);
        // Uses the short screen side. For example, a short side of 1080 gives 1080 * 274 * 16 /
        // 375 / 9 = 1402 after integer division.
        int tempWidth = Math.min(tempScreenHeight, tempScreenWidth);
        int maxVideoWidth = tempWidth * 274 * 16 / 375 / 9;

        LogUtils.d(TAG, "getMaxViewWidth %s", maxVideoWidth);
        return maxVideoWidth;
    }

    // 右侧返回区域
    public View getRightBackView() {
        return rightBackView;
    }

    private boolean isTouchOnRightBack(MotionEvent event) {
        int[] location = new int[2];
        rightBackView.getLocationOnScreen(location);
        // x is the area's on-screen horizontal centre, but y is half its height measured from the
        // screen top, with no on-screen offset added. Raw touch coordinates are compared against a
        // square of ±30 dp around that point.
        float x = location[0] + (float)0.5 * rightBackView.getWidth();
        float y = (float)0.5 * rightBackView.getHeight();
        int radius = Utils.dp2px(30);

        return event.getRawX() <= x + radius && event.getRawX() >= x - radius
                && event.getRawY() <= y + radius && event.getRawY() >= y - radius;
    }

    public void setOnHideChatListener(OnHideChatListener listener) {
        this.hideChatListener = listener;
    }

    // 消费滚动容器上的全部触摸事件。
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
