/*
 * Classroom layout that puts a centered video area between side panels and a chat/expand area,
 * sizing each panel from the screen's longer and shorter sides and the video width. initUI must
 * run first: it inflates the layout, looks up the panels, installs touch listeners and event
 * observers, and then calls updateSize, and the other methods rely on those fields. The switch
 * methods scroll two containers in step, the expand one twice as far, and snap on release.
 * dispatchTouchEvent filters touches by which side of the expand area's left edge they land on,
 * and onDestroy removes the observers.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.controller.ClassTimeUtils;

public class AVHorizontalLayout extends FrameLayout {
    /**
     * Direction of the current swipe, set in onSwitchingChatView from the sign of the move against
     * the start point; it stays NONE until the finger moves.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_NONE = -1;
    private static final String TAG = "AVHorizontalLayout";
    protected FrameLayout leftView;
    protected FrameLayout rightView;
    protected FrameLayout centerView;
    protected FrameLayout expandView;
    protected FrameLayout blankView;
    protected AVHorizontalScrollView scrollContainer;
    protected AVHorizontalScrollView expandScrollContainer;
    protected FrameLayout expandViewPlaceholder;
    /**
     * Width in pixels of the centered video; 0 means not computed yet, and windowed initUI
     * computes it only while it is 0.
     */
    protected int videoWidth;
    /**
     * Height of the video and expand areas; 0 until updateSize fills it with the shorter screen
     * side, and reset by updateLayout on its ROM branch.
     */
    protected int viewHeight;
    Context context;
    private boolean isSwitchingChatView = false;
    /**
     * switchStartIndex holds the x of the previous move event, so each onSwitchingChatView call
     * scrolls only by the change since the last call.
     */
    private int switchStartIndex = 0;
    private int switchCurrentIndex = 0;
    private int switchOffset = 0;
    private int switchDirection = DIRECTION_NONE;
    /**
     * Only x is used; y stays -1.
     */
    private Point switchStartPoint = new Point(-1, -1);
    private boolean isFullScreen;
    private EventObserver recommendObserver;
    private EventObserver addWechatObserver;
    private EventObserver failRetryObserver;
    /**
     * Read by dispatchTouchEvent to let touches left of the expand edge reach children; set
     * through setmIsAddWechat.
     */
    boolean isAddWechat = false;
    /**
     * Width of the placeholder strip beside the expand area; 0 in full screen.
     */
    private int placeHolderWidth;
    /**
     * Static, so all instances share it: it holds the right panel width from the most recent
     * updateSize of any instance.
     */
    static public int rightViewWidth;
    boolean isRecommendShown;
    /**
     * Class times passed to ClassTimeUtils.getClassState in dispatchTouchEvent; 0 until
     * setClassInfo is called.
     */
    private long classStartTime;
    private long classEndTime;
    boolean isFailRetryShown = false;

    /**
     * 当前触摸点坐标
     */
    float expandDownX = 0, expandDownY = 0, expandUpX = 0, expandUpY = 0;
    /**
     * Down and up points of the current gesture on the chat side, used to detect a rightward
     * horizontal swipe.
     */
    float chatDownX = 0, chatUpX = 0, chatDownY = 0, chatUpY = 0;
    /**
     * True while the chat area is hidden; hideChatView sets it, and the three switch methods
     * return at once while it holds.
     */
    private boolean chatViewHided = false;
    /**
     * Last aspect ratio applied by optVideoSize; because it starts at 1, a first call with rate 1
     * changes nothing.
     */
    private double videoRate = 1;

    public AVHorizontalLayout(Context context) {
        super(context);
    }

    public AVHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored before initUI has found centerView, or for a null view; the new child replaces any
     * previous one and gets videoWidth as width, full height, centered.
     */
    public void setCenterView(View view) {
        if (centerView != null && view != null) {
            centerView.removeAllViews();
            centerView.setBackgroundColor(Color.parseColor("#00000000"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = videoWidth;
            layoutParams.gravity = Gravity.CENTER;
            centerView.addView(view, layoutParams);
        }
    }

    /**
     * Replaces expandView's content with view at full size; no-op before initUI or for a null
     * view.
     */
    public void setExpandView(View view) {
        if (expandView != null && view != null) {
            expandView.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            expandView.addView(view, layoutParams);
        }
    }

    /**
     * context must be an Activity, or the casts below throw ClassCastException.
     */
    public void initUI(Context context, boolean isFullScreen) {
        Log.i(TAG, "initUI");
        // EMUI 11 及以上不使用屏幕尺寸缓存，按当前显示尺寸重新设置
        if (RomUtils.checkIsEmui() && RomUtils.compareVersion(RomUtils.getEmuiVersionStr(), "11") >= 0) {
            Log.i(TAG, "not use screen size cache");
            MiscUtils.setDefaultDisplaySize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            MiscUtils.setVideoWidth(0);
        }

        this.context = context;
        this.isFullScreen = isFullScreen;

        // In full screen the video spans the whole valid width and the placeholder is 0; in
        // windowed mode a width set earlier, for instance by optVideoSize, is kept.
        int screenW = MiscUtils.getScreenValidWidth((Activity) context, false);
        if (!isFullScreen) {
            if (videoWidth == 0) {
                videoWidth = MiscUtils.getVideoWidth((Activity) this.context, MiscUtils.DEFAULT_VIDEO_RATE);
            }
        } else {
            videoWidth = screenW;
        }

        placeHolderWidth = isFullScreen ? 0 : MiscUtils.getPlaceHolderWidth((Activity) this.context);
        // Inflating into this must come before the findViewById calls; the register methods skip
        // observers that already exist, so repeated initUI calls add no duplicate observers.
        View.inflate(context, R.layout.layout_av_horizontal, this);

        leftView = (FrameLayout) findViewById(R.id.left_view);
        rightView = (FrameLayout) findViewById(R.id.right_view);
        centerView = (FrameLayout) findViewById(R.id.center_view);
        expandView = (FrameLayout) findViewById(R.id.expand_view);
        blankView = (FrameLayout) findViewById(R.id.blank_view);
        expandViewPlaceholder = (FrameLayout) findViewById(R.id.expand_view_placeholder);
        scrollContainer = (AVHorizontalScrollView) findViewById(R.id.scroll_container);
        expandScrollContainer = (AVHorizontalScrollView) findViewById(R.id.expand_view_container);
        expandScrollContainer.setOnTouchListener(new ConsumeTouchListener(this));
        scrollContainer.setOnTouchListener(new LayoutTouchConsumer(this));
        registerRecommendObserver();
        registerWechatObserver();
        registerFailRetryObserver();
        // updateSize needs every panel looked up above, so it runs last.
        updateSize(context);
    }

    // 开始切换视频播放
    public void onBeginSwitchChatView(int x) {
        // A new swipe resets the direction and records x as both start and last position; while
        // the chat view is hidden the swipe is ignored.
        if (chatViewHided) {
            return;
        }
        isSwitchingChatView = true;
        switchDirection = DIRECTION_NONE;
        switchStartPoint.set(x, -1);
        switchStartIndex = switchOffset = switchCurrentIndex = x;
    }

    // 切换视频播放中
    public void onSwitchingChatView(int x) {
        // 如果是隐藏状态，则不允许滑动
        if (chatViewHided) {
            return;
        }
        // Direction is judged against the start point, not the last move: start 300, moves to 340
        // then 320 still gives diff 20 and DIRECTION_RIGHT.
        double diff = x - switchStartPoint.x;
        if (diff > 0) {
            switchDirection = DIRECTION_RIGHT;
        } else if (diff < 0) {
            switchDirection = DIRECTION_LEFT;
        }
        switchCurrentIndex = x;
        // Example: last x 300, now 340 gives moveCount 40, so the chat container scrolls by -40
        // and the expand container by -80, and the content follows the finger.
        int moveCount = switchCurrentIndex - switchStartIndex;
        switchStartIndex = switchCurrentIndex;
        scrollContainer.scrollBy(-moveCount, 0);
        expandScrollContainer.scrollBy(-moveCount * 2, 0);
    }

    // 切换视频播放结束
    public void onEndSwitchChatView(int x) {
        if (chatViewHided) {
            return;
        }
        switchOffset -= x;
        // Snapping uses the direction from the last move; a swipe with no move keeps
        // DIRECTION_NONE, and snapToEdge then leaves both scroll positions as they are.
        snapToEdge();
        isSwitchingChatView = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int mscreenWidth = getResources().getDisplayMetrics().widthPixels;
            int[] position = new int[2];
            expandView.getLocationOnScreen(position);
            int startX = position[0];
            if (ev.getX() <= startX) {
                // Left of the edge, events reach children only in add-WeChat, recommend or
                // fail-retry mode, or class state 4. Otherwise they fall through to the final return
                // false and are dropped.
                if (isAddWechat || isRecommendShown || isFailRetryShown || ClassTimeUtils.getClassState(classStartTime, classEndTime) == 4) {
                    if (context instanceof ClassroomActivity) {
                        // With PPT shown and no fail-retry page, every left-side event is dropped.
                        if (((ClassroomActivity) context).hasShowPPT() && !isFailRetryShown) {
                            LogUtils.i(TAG, "dispatchTouchEvent return false for live stream");
                            return false;
                        }
                    }
                    // The down point is stored and the event passed on so that children can start
                    // the gesture.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        expandDownX = ev.getX();
                        expandDownY = ev.getY();
                        return super.dispatchTouchEvent(ev);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        expandUpX = ev.getX();
                        expandUpY = ev.getY();
                    }

                    // Any later event passes only while the stored up and down points are under 20
                    // px apart on both axes: down (100,200) with up (110,205) passes as a tap,
                    // while up at (150,205) is dropped.
                    if (Math.abs(expandUpX - expandDownX) < 20 && Math.abs(expandUpY - expandDownY) < 20) {
                        return super.dispatchTouchEvent(ev);
                    }
                    return false;
                }
            } else {
                // Right of the edge, the down point is recorded and every event passes except an
                // up that completes a rightward horizontal swipe.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    chatDownX = ev.getX();
                    chatDownY = ev.getY();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    chatUpX = ev.getX();
                    chatUpY = ev.getY();
                    /**
                     * 在聊天区域内横向距离比纵向距离大100以上，并且向右滑动超过20，则判定为横向滑动。
                     */
                    if (Math.abs(chatUpX - chatDownX) - Math.abs(chatUpY - chatDownY) > 100 && chatUpX - chatDownX > 20) {
                        //通知清理聊天区域
                        EventMgr.getInstance().notify("ev_clean_chat", 0);
                        // Example: down (1000,300), up (1150,320): 150 - 20 = 130 > 100 and 150 >
                        // 20, so ev_clean_chat is sent with 0 and the up never reaches children.
                        return false;
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught, and the event is then dropped by the return
            // below.
            LogUtils.e(TAG, "dispatchTouchEvent error msg :" + e.getMessage());
        }
        return false;
    }

    /**
     * Setting true lets touches left of the expand edge reach children, subject to the further
     * checks in dispatchTouchEvent.
     */
    public void setmIsAddWechat(boolean mIsAddWechat) {
        this.isAddWechat = mIsAddWechat;
    }

    private void snapToEdge() {
        int screenWidth = MiscUtils.getScreenValidWidth((Activity) context);
        // divc_width is one side margin; the chat container snaps to 0 or to that margin,
        // whichever it is nearer, and the expand container to twice that. Example: valid width
        // 2340 and video 1440 give 450, so a scrollX under 225 snaps to 0 and 0, else to 450 and
        // 900. Both directions apply the same rule.
        int divc_width = (screenWidth - videoWidth) / 2;
        // 往右滑动
        if (switchDirection == DIRECTION_RIGHT) {
            if (this.scrollContainer.getScrollX() < divc_width / 2) {
                scrollContainer.scrollTo(0, 0);
                expandScrollContainer.scrollTo(0, 0);
            } else {
                scrollContainer.scrollTo(divc_width, 0);
                expandScrollContainer.scrollTo(divc_width * 2, 0);
            }
        }
        // 往左滑动
        else if (switchDirection == DIRECTION_LEFT) {
            if (this.scrollContainer.getScrollX() < divc_width / 2) {
                scrollContainer.scrollTo(0, 0);
                expandScrollContainer.scrollTo(0, 0);
            } else {
                scrollContainer.scrollTo(divc_width, 0);
                expandScrollContainer.scrollTo(divc_width * 2, 0);
            }
        }
    }

    /**
     * Returns the width set by updateSize, not the measured width.
     */
    public int getExpandViewWidth() {
        return expandView.getLayoutParams().width;
    }

    /**
     * Takes the longer screen side as width and the shorter as height, then sizes every panel.
     * Example with 2340x1080, videoWidth 1440 and placeholder 100: the expand scroll container,
     * blank and right panels are 800 wide, expandView 700 because the placeholder is subtracted
     * twice, the placeholder 100 and the left panel 450.
     */
    public void updateSize(Context context) {
        // With a non-Activity context the sizes stay as they are.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        int screenW = MiscUtils.getScreenValidWidth(activity, false);
        int screenH = MiscUtils.getScreenRealHeight(activity, false);

        EduLog.i(TAG, "screenW:" + screenW + ",screenH:" + screenH);
        int tempScreenWidth = screenW;
        int tempScreenHeight = screenH;
        if (tempScreenHeight > tempScreenWidth) {
            tempScreenWidth = screenH;
            tempScreenHeight = screenW;
        }
        int placeHolderViewWidth = placeHolderWidth;
        // 中间视频区域
        ViewGroup.LayoutParams layoutParams = centerView.getLayoutParams();
        // viewHeight is filled only once; later calls keep it unless updateLayout resets it.
        if (viewHeight == 0) {
            viewHeight = tempScreenHeight;
        }
        layoutParams.height = viewHeight;
        layoutParams.width = videoWidth;
        centerView.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "center, tempScreenWidth:%s, tempScreenHeight:%s, centerWidth:%s, centerHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

        layoutParams = expandScrollContainer.getLayoutParams();
        layoutParams.height = viewHeight;
        layoutParams.width = tempScreenWidth - videoWidth - placeHolderViewWidth;
        expandScrollContainer.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "ExpandViewScrollView, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

        layoutParams = blankView.getLayoutParams();
        layoutParams.height = tempScreenHeight;
        layoutParams.width = tempScreenWidth - videoWidth - placeHolderViewWidth;
        blankView.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "blank, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

        layoutParams = expandView.getLayoutParams();
        layoutParams.height = viewHeight;
        layoutParams.width = tempScreenWidth - videoWidth - placeHolderViewWidth * 2;
        expandView.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);
        layoutParams = expandViewPlaceholder.getLayoutParams();
        layoutParams.height = tempScreenHeight;
        layoutParams.width = placeHolderViewWidth;
        expandViewPlaceholder.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "expandPlaceHolder, tempScreenWidth:%s, tempScreenHeight:%s, expandPlaceHolderViewWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

        layoutParams = leftView.getLayoutParams();
        layoutParams.height = tempScreenHeight;
        layoutParams.width = (tempScreenWidth - videoWidth) / 2;
        leftView.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "left, tempScreenWidth:%s, tempScreenHeight:%s, leftViewWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

        layoutParams = rightView.getLayoutParams();
        layoutParams.height = tempScreenHeight;
        layoutParams.width = tempScreenWidth - videoWidth - placeHolderViewWidth;
        rightView.setLayoutParams(layoutParams);
        LogUtils.d(TAG, "right, tempScreenWidth:%s, tempScreenHeight:%s, rightWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);
        rightViewWidth = layoutParams.width;
        LogUtils.d(TAG, "right, mRightViewWidth:%s", rightViewWidth);
    }

    public boolean isChatViewHided() {
        return chatViewHided;
    }

    /**
     * diff is one side margin minus the placeholder, and startX is twice that plus the placeholder
     * and navigation bar height: 2340 wide, video 1440, placeholder 100 and bar 0 give diff 350
     * and startX 800. The scroll runs 10 ms later on the UI thread, but chatViewHided is set at
     * once, so swipes are ignored from this call on when hide is true.
     */
    public void hideChatView(boolean hide) {
        int screenW = MiscUtils.getScreenValidWidth((Activity) context);
        int placeHolderViewWidth = placeHolderWidth;
        Log.i(TAG, "hide chat view: videoWidth:" + videoWidth);
        int diff = (screenW - videoWidth) / 2 - placeHolderViewWidth;
        int startX = diff * 2 + placeHolderViewWidth + NavigationBarTools.getNavigationBarHeight(context);
        ThreadMgr.postToUIThread(new ScrollRunnable(this, hide, diff, startX), 10);
        chatViewHided = hide;
    }

    /**
     * These times are used only for the class-state check in dispatchTouchEvent.
     */
    public void setClassInfo(long classStartTime, long classEndTime) {
        this.classStartTime = classStartTime;
        this.classEndTime = classEndTime;
    }

    public View getExpandView() {
        return expandView;
    }

    public void removeExpandView() {
        expandView.removeAllViews();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getPlaceHolderWidth() {
        return placeHolderWidth;
    }

    /**
     * On the ROM branch the display size, viewHeight and videoWidth are all recomputed from the
     * current display metrics; otherwise only placeHolderWidth is refreshed, and updateSize reuses
     * the existing videoWidth and viewHeight.
     */
    public void updateLayout() {
        // EMUI 11 及以上不使用屏幕尺寸缓存，按当前显示尺寸重新设置
        if (RomUtils.checkIsEmui() && RomUtils.compareVersion(RomUtils.getEmuiVersionStr(), "11") >= 0) {
            int defaultWidth = getResources().getDisplayMetrics().widthPixels;
            int defaultHeight = getResources().getDisplayMetrics().heightPixels;
            MiscUtils.setDefaultDisplaySize(defaultWidth, defaultHeight);
            viewHeight = defaultHeight;
            MiscUtils.setVideoWidth(0);

            placeHolderWidth = isFullScreen ? 0 : MiscUtils.getPlaceHolderWidth((Activity) context, false);
            int screenW = MiscUtils.getScreenValidWidth((Activity) context, false);
            if (!isFullScreen) {
                videoWidth = MiscUtils.getVideoWidth((Activity) context, MiscUtils.DEFAULT_VIDEO_RATE);
            } else {
                videoWidth = screenW;
            }
        } else {
            placeHolderWidth = isFullScreen ? 0 : MiscUtils.getPlaceHolderWidth((Activity) context, false);
        }
        updateSize(context);
    }

    /**
     * Removes the three observers registered in initUI; call it when the layout is torn down.
     */
    public void onDestroy() {
        unregisterRecommendObserver();
        unregisterWechatObserver();
        unregisterFailRetryObserver();
    }

    /**
     * The field check means each instance creates and registers this observer at most once.
     */
    private void registerWechatObserver() {
        if (addWechatObserver != null) {
            return;
        }
        addWechatObserver = new ShowStateObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_add_wechat_display", addWechatObserver);
    }

    private void unregisterWechatObserver() {
        if (addWechatObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_add_wechat_display", addWechatObserver);
    }

    private void registerFailRetryObserver() {
        if (failRetryObserver != null) {
            return;
        }
        failRetryObserver = new FailRetryShowObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_fail_retry_display", failRetryObserver);
    }

    private void unregisterFailRetryObserver() {
        if (failRetryObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_fail_retry_display", failRetryObserver);
    }

    private void registerRecommendObserver() {
        if (recommendObserver != null) {
            return;
        }
        recommendObserver = new LayoutBackgroundObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_recommend_display", recommendObserver);
    }

    private void unregisterRecommendObserver() {
        if (recommendObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_recommend_display", recommendObserver);
    }

    /**
     * full true shows the chat area, and false hides it.
     */
    public void fixPlayerArea(boolean full) {
        hideChatView(!full);
    }


    /**
     * 优化视频显示区
     */
    public void optVideoSize(boolean needOpt, double rate) {
        LogUtils.i("optvideoSize", "needOpt %s videoRate:%s ", needOpt, rate);
        // Tablets keep the layout computed by updateSize.
        if (Utils.isTabletDevice(context)) {
            return;
        }
        if (videoRate == rate) {
            //视频宽高比未变化,不需要优化布局
            return;
        }
        // Without optimisation, expandView takes the whole shorter screen side as height, the
        // panel widths are not recomputed here, and hideChatView only reapplies the scroll for the
        // current hidden state.
        if (!needOpt) {
            int screenW = MiscUtils.getScreenValidWidth((Activity) context, true);
            int screenH = MiscUtils.getScreenRealHeight((Activity) context, true);
            EduLog.i(TAG, "screenW:" + screenW + ",screenH:" + screenH);
            int tempScreenWidth = 0;
            int tempScreenHeight = 0;
            if (screenH > screenW) {
                tempScreenWidth = screenH;
                tempScreenHeight = screenW;
            } else {
                tempScreenWidth = screenW;
                tempScreenHeight = screenH;
            }
            // The cast requires expandView's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandView.getLayoutParams();
            layoutParams.height = tempScreenHeight;
            expandView.setLayoutParams(layoutParams);
            LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s", tempScreenWidth, tempScreenHeight, layoutParams.width, layoutParams.height);

            videoRate = rate;
            videoWidth = MiscUtils.getVideoWidth((Activity) context, videoRate);
            LogUtils.i(TAG, "videoWidth:%d", videoWidth);
            placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity) context, false);
            hideChatView(isChatViewHided());
        } else {
            videoRate = rate;
            videoWidth = MiscUtils.getVideoWidth((Activity) context, videoRate);
            LogUtils.i(TAG, "videoWidth:%d", videoWidth);
            placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity) context, false);
            LogUtils.i(TAG, "PlaceholderWidth:%d", placeHolderWidth);
            updateSize(context);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandView.getLayoutParams();
            // Height follows the video's aspect ratio: videoWidth 1440 at rate 16/9 gives about
            // 810, centered vertically in the parent.
            layoutParams.height = (int) (videoWidth / rate);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            expandView.setLayoutParams(layoutParams);

            // Reapplies the current hidden state so the scroll offsets match the new widths.
            hideChatView(isChatViewHided());
        }
    }
}
