/*
 * Lays out a landscape study-group live screen inside a FrameLayout: a centre column sized to the
 * clamped video width, left and right columns, an expand column with a fixed-width placeholder, a
 * blank column and two side back views, all resized by updateSize from the screen's long and short
 * sides. initUI must run first, because it inflates the layout, fills every view field, looks up
 * the bottom bar and buttons in the host Activity, and registers three EventMgr observers that
 * onDestroy removes. dispatchTouchEvent then routes each touch by where it lands: the expand area,
 * the right back view, below the student group view, or the centre area. The centre area passes
 * touches on only while an overlay flag is set or the class state is 4. videoWidth is stored with
 * 20dp of padding; getMainVideoWidth strips that padding and rounds down to a multiple of 16, so
 * the 16:9 video content always gets a whole-pixel height.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class SGLiveAVHorizontalLayout extends FrameLayout {
    private final static String TAG = "SGLiveAVHorizontalLayout";
    public final static int MODE_NORMAL = 0;
    public final static int MODE_EXPAND = 1;
    public final static int MODE_UNSET = -1;
    /**
     * Width of the right column from the last updateSize call, kept static so code holding no
     * instance can read it.
     */
    public static int rightViewWidth;
    Context context;
    private FrameLayout leftView;
    private FrameLayout rightView;

    private FrameLayout expandView;
    private FrameLayout blankView;

    View leftBackView;
    private View rightBackView;
    private View liveBottomView;
    private View noteAddView;
    private View voteButton;
    private ImageView handsupButton;
    private ImageView handsupCenterButton;
    private View mathButton;
    private ImageView creditHandupButton;
    private ImageView openExamButton;
    private ImageView noteButton;
    private ImageView handsupTalkButton;
    private LinearLayout handsupWaitLayout;
    private LinearLayout handsupTalkLayout;
    private FrameLayout expandViewPlaceholder; // 展开view的占位view
    AVHorizontalScrollView scrollContainer;
    AVHorizontalScrollView expandViewContainer;
    /**
     * These three flags and recommendShown are read only by dispatchTouchEvent; while any of them
     * is true, touches in the centre area can reach the children.
     */
    boolean wechatShown = false;
    boolean failRetryShown = false;
    boolean bottomMoved = false;
    boolean recommendShown;
    private long classStartTime;
    private long classEndTime;

    //视频显示
    protected FrameLayout videoContentView;
    protected FrameLayout centerView;
    protected int videoWidth;
    /**
     * Width of the gap reserved beside the expand view; it is subtracted from every side column
     * width in updateSize.
     */
    private int placeHolderWidth;
    /**
     * Must already hold the centre video's on-screen x and y before updateBottomViewPosition reads
     * it.
     */
    int[] centerLocation = new int[2];
    /**
     * Captured once from the short screen side on the first updateSize call and reused on every
     * later call.
     */
    private int centerHeight;
    private EventObserver recommendObserver;
    private EventObserver wechatDisplayObserver;
    private EventObserver failRetryObserver;
    private SGStudentGroupView studentGroupView;
    /**
     * Returning true consumes every touch on the two scroll containers it is attached to, so their
     * own onTouchEvent never runs and a finger drag cannot scroll them.
     */
    private View.OnTouchListener touchListener = (view, event) -> {
        return true;
    };
    /**
     * touchDownX/Y and touchUpX/Y track taps in the centre area; the Screen variants track swipes
     * in the expand area.
     */
    float touchDownX = 0, touchDownY = 0, touchUpX = 0, touchUpY = 0;
    float touchDownScreenX = 0, touchUpScreenX = 0;
    float touchDownScreenY = 0, touchUpScreenY = 0;


    public SGLiveAVHorizontalLayout(Context context) {
        super(context);
    }

    public SGLiveAVHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGLiveAVHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing until initUI has found centerView. Replaces the centre content with v, gives it
     * the current videoWidth and centres it, then caches the student group and video views that v
     * contains, so touch routing and resizing act on the newest content.
     */
    public void setCenterView(View v) {
        if (centerView == null || v == null) {
            return;
        }
        centerView.removeAllViews();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = videoWidth;
        layoutParams.gravity = Gravity.CENTER;
        centerView.addView(v, layoutParams);
        studentGroupView = v.findViewById(R.id.sg_student_group_view);
        videoContentView = v.findViewById(R.id.video_content_view);
        // Gives the new video view the 16:9 size derived from the current width right away,
        // instead of waiting for the next updateSize.
        resetLayoutParam(videoContentView);
    }

    // 加载展开View
    public void setExpandView(View v) {
        // Replaces whatever the expand column shows with v, filling the column; it is ignored
        // before initUI or for a null view.
        if (expandView == null || v == null) {
            return;
        }
        expandView.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        expandView.addView(v, layoutParams);
    }

    /**
     * The context must be an Activity: it is cast for the size lookups and used to find the bottom
     * bar and buttons that live outside this layout. The order matters. Sizes are computed before
     * inflation, the views are found before initButtonDrawables and updateSize dereference them,
     * and updateSize runs last so that every found view gets its size.
     */
    public void initUI(Context context) {
        LogUtils.d(TAG, "initUI");
        this.context = context;
        // clampVideoWidth also writes videoWidth itself; the assignment stores the same padded
        // value.
        videoWidth = clampVideoWidth(MiscUtils.getVideoWidth((Activity) this.context, MiscUtils.b));
        placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity) this.context, false);
        View.inflate(context, R.layout.layout_sg_av_horizontal, this);

        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        if (this.context != null) {
            liveBottomView = ((Activity) this.context).findViewById(R.id.live_bottom_view);
            noteAddView = ((Activity) this.context).findViewById(R.id.note_add_view);
            voteButton = ((Activity) this.context).findViewById(R.id.vote_btn);
            mathButton = ((Activity) this.context).findViewById(R.id.math_btn);
            openExamButton = ((Activity) this.context).findViewById(R.id.open_exam);
            handsupButton = ((Activity) this.context).findViewById(R.id.handsup);
            handsupCenterButton = ((Activity) this.context).findViewById(R.id.handsup_center);
            creditHandupButton = ((Activity) this.context).findViewById(R.id.credit_handup);
            noteButton = ((Activity) this.context).findViewById(R.id.btn_note);
            handsupTalkButton = ((Activity) this.context).findViewById(R.id.handsup_talk);
            handsupWaitLayout = ((Activity) this.context).findViewById(R.id.handsup_wait_rl);
            handsupTalkLayout = ((Activity) this.context).findViewById(R.id.handsup_talk_rl);
        }

        centerView = findViewById(R.id.center_view);
        expandView = findViewById(R.id.expand_view);
        blankView = findViewById(R.id.blank_view);
        expandViewPlaceholder = findViewById(R.id.expand_view_placeholder);
        scrollContainer = findViewById(R.id.scroll_container);
        expandViewContainer = findViewById(R.id.expand_view_container);
        leftBackView = findViewById(R.id.sg_left_back_view);
        rightBackView = findViewById(R.id.sg_right_back_view);
        centerView.setBackgroundColor(getResources().getColor(R.color.sg_live_blue));
        expandView.setBackgroundColor(getResources().getColor(R.color.black));
        scrollContainer.setBackgroundColor(getResources().getColor(R.color.sg_live_blue));
        // Both scroll containers get the always-consuming listener, so horizontal movement comes
        // only from code such as hideChatView, never from a finger drag.
        expandViewContainer.setOnTouchListener(touchListener);
        scrollContainer.setOnTouchListener(touchListener);
        initButtonDrawables();
        registerRecommendObserver();
        registerWechatObserver();
        registerFailRetryObserver();
        updateSize(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.i("dispatchTouchEvent", ev.toString());
        try {
            // 获取屏幕的宽度
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            // 获取展开布局的起始位置
            int[] expandLocation = new int[2];
            expandView.getLocationOnScreen(expandLocation);

            int compareX = expandLocation[0];
            // 快速聊天view可见时，取两者中靠左的位置
            int[] contactTeacherLocation = new int[2];
            // The fast chat view can sit left of the expand column, so the boundary becomes the
            // smaller of the two x positions. A window x of 0 is treated as not laid out, and the
            // expand view's x is kept in that case.
            View contactTeacherView = expandView.findViewById(R.id.sg_chat_view_fast);
            if (contactTeacherView != null && contactTeacherView.getVisibility() == VISIBLE) {
                contactTeacherView.getLocationInWindow(contactTeacherLocation);
                compareX = Math.min(expandLocation[0], (contactTeacherLocation[0] == 0) ? expandLocation[0] : contactTeacherLocation[0]);
                LogUtils.d(TAG, "getLocationOnScreen %s %s %s",
                        expandLocation[0], contactTeacherLocation[0], ev.getX());
            }

            // Touches right of the boundary always reach the children, except for an UP that
            // finishes a rightward swipe.
            if (ev.getX() > compareX) {
                // 在展开区域向右滑动时清空聊天
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownScreenX = ev.getX();
                    touchDownScreenY = ev.getY();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    touchUpScreenX = ev.getX();
                    touchUpScreenY = ev.getY();
                    // Here offsetY holds the horizontal distance and offsetX the vertical one. A
                    // swipe counts when horizontal exceeds vertical by more than 100px, moves more
                    // than 20px to the right, and stays under a third as much vertically. Example:
                    // down (800,300), up (950,320) gives 150 and 20; 130 > 100, 150 > 20 and 20 <
                    // 50, so the chat is cleared.
                    float offsetY = Math.abs(touchUpScreenX - touchDownScreenX);
                    float offsetX = Math.abs(touchUpScreenY - touchDownScreenY);
                    if (offsetY - offsetX > 100 &&
                            (touchUpScreenX - touchDownScreenX) > 20 &&
                            (offsetX < (touchUpScreenX - touchDownScreenX) / 3)){
                        EventMgr.getInstance().notify("ev_clean_chat",0);
                        // Returning false for this UP keeps the children from treating the swipe's
                        // end as a click.
                        return false;
                    }
                }
                return super.dispatchTouchEvent(ev);
            }

            // Only a DOWN near the right back view hides the chat, and only when a listener is
            // set; MOVE and UP events there fall through to the checks below.
            if (isTouchOnRightBackView(ev) && hideChatListener != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    hideChatListener.onClick();
                    // Pushing the recorded down x far to the right makes any later UP in the
                    // expand area compute a negative horizontal move (for example 900 - 10000), so
                    // this tap cannot also count as a swipe.
                    touchDownScreenX = 10000;
                    return true;
                }
            }

            // This reuses expandLocation. If no student group view is cached, the array keeps the
            // expand view's screen position, and that y becomes the threshold instead.
            getCenterViewLocation(expandLocation);
            LogUtils.d(TAG, "%s", expandLocation[1]);
            // Touches below the top of the student group view always reach the children, whatever
            // the overlay state.
            if (ev.getY() > expandLocation[1]) {
                boolean ret = super.dispatchTouchEvent(ev);
                LogUtils.d(TAG, "%s", ret);
                return ret;
            }

            // The centre area above that line is opened to the children only while the WeChat,
            // recommend or fail-retry overlay is shown, or while ClassTimeUtils reports state 4.
            if ((wechatShown || recommendShown || failRetryShown || ClassTimeUtils.getClassState(classStartTime,classEndTime) == 4)) {
                // When the classroom shows a PPT and no fail-retry overlay is up, the centre area
                // consumes nothing, so the event is left to other handlers.
                if ((context instanceof ClassroomActivity) && ((ClassroomActivity) context).hasShowPPT() && !failRetryShown) {
                    // AV课件区域也不消费点击事件
                    LogUtils.i(TAG, "dispatchTouchEvent return false for live stream");
                    return false;
                } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    return super.dispatchTouchEvent(ev);
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    touchUpX = ev.getX();
                    touchUpY = ev.getY();
                }

                // For non-DOWN events, the event passes only if the last recorded UP lies within
                // 20px of the DOWN on both axes. A MOVE before any UP in the gesture is compared
                // against the previous gesture's UP.
                if (Math.abs(touchUpX - touchDownX) < 20 && Math.abs(touchUpY - touchDownY) < 20) {
                    return super.dispatchTouchEvent(ev);
                }
            }

        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "dispatchTouchEvent error msg :" + e.getMessage());
        }

        // Reached when no branch matched or an IllegalArgumentException was logged; the event is
        // not delivered to any child.
        return false;
    }

    public int getExpandViewWidth() {
        // Reports the width updateSize last assigned, which is the expand column width minus the
        // placeholder, not the measured width.
        return expandView.getLayoutParams().width;
    }

    /**
     * Ignored for a non-Activity context. Whatever the orientation, the long side is treated as
     * the width. Example with a 2340x1080 screen, videoWidth 1400 and placeholder 100: the expand
     * container, blank view and right view get 840, the expand view 740, the left view 470 and the
     * placeholder 100. The height of every column except the centre and expand ones is 1080.
     */
    public void updateSize(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        int tempScreenWidth = MiscUtils.getScreenValidWidth(activity, false);
        int tempScreenHeight = MiscUtils.getScreenRealHeight(activity, false);

        EduLog.i(TAG, "screenW:" + tempScreenWidth + ",screenH:" + tempScreenHeight);

        if (tempScreenHeight > tempScreenWidth) {
            int temp = tempScreenWidth;
            tempScreenWidth = tempScreenHeight;
            tempScreenHeight = temp;
        }
        ViewGroup.LayoutParams params = centerView.getLayoutParams();
        // The centre height is fixed by the first call; later rotations or screen size changes
        // keep that first height.
        if (centerHeight == 0) {
            centerHeight = tempScreenHeight;
        }
        params.height = centerHeight;
        params.width = videoWidth;
        centerView.setLayoutParams(params);
        LogUtils.d(TAG, "center, tempScreenWidth:%s, tempScreenHeight:%s, centerWidth:%s, centerHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        int expandWidth = tempScreenWidth - videoWidth - placeHolderWidth;
        int expandHeight = centerHeight;
        // The blank view has the same width as the expand container, so it can take that column's
        // place when made visible.
        int blankViewWidth = tempScreenWidth - videoWidth - placeHolderWidth;
        int blankViewHeight = tempScreenHeight;
        int expandPlaceHolderViewWidth = placeHolderWidth;
        int expandPlaceHolderViewHeight = tempScreenHeight;
        int leftViewWidth = (tempScreenWidth - videoWidth) / 2;
        int leftViewHeight = tempScreenHeight;
        int rightViewWidth = tempScreenWidth - videoWidth - placeHolderWidth;
        int rightViewHeight = tempScreenHeight;

        // expandViewContainer
        params = expandViewContainer.getLayoutParams();
        params.height = expandHeight;
        params.width = expandWidth;
        expandViewContainer.setLayoutParams(params);
        LogUtils.d(TAG, "ExpandViewScrollView, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        // blankView
        params = blankView.getLayoutParams();
        params.height = blankViewHeight;
        params.width = blankViewWidth;
        blankView.setLayoutParams(params);
        LogUtils.d(TAG, "blank, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        // expandView
        params = expandView.getLayoutParams();
        params.height = expandHeight;
        params.width = expandWidth - placeHolderWidth;
        expandView.setLayoutParams(params);
        LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        // expandPlaceholder
        params = expandViewPlaceholder.getLayoutParams();
        params.height = expandPlaceHolderViewHeight;
        params.width = expandPlaceHolderViewWidth;
        expandViewPlaceholder.setLayoutParams(params);
        LogUtils.d(TAG, "expandPlaceHolder, tempScreenWidth:%s, tempScreenHeight:%s, expandPlaceHolderViewWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        // leftview
        params = leftView.getLayoutParams();
        params.height = leftViewHeight;
        params.width = leftViewWidth;
        leftView.setLayoutParams(params);
        LogUtils.d(TAG, "left, tempScreenWidth:%s, tempScreenHeight:%s, leftViewWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);

        // rightview
        params = rightView.getLayoutParams();
        params.height = rightViewHeight;
        params.width = rightViewWidth;
        rightView.setLayoutParams(params);
        LogUtils.d(TAG, "right, tempScreenWidth:%s, tempScreenHeight:%s, rightWidth:%s, expandHeight:%s",
                tempScreenWidth, tempScreenHeight, params.width, params.height);
        // Publishes the right column width through the static field after it has been applied.
        SGLiveAVHorizontalLayout.rightViewWidth = params.width;
        LogUtils.d(TAG, "right, mRightViewWidth:%s", SGLiveAVHorizontalLayout.rightViewWidth);
        // This uses the other getScreenValidWidth overload. With the example above it gives (2340
        // - 1400) / 2 - 100 = 370 for both back views.
        int paddingguesture = (MiscUtils.getScreenValidWidth((Activity) this.context) - videoWidth) / 2 - placeHolderWidth;

        // 左右两侧返回view的尺寸
        params = leftBackView.getLayoutParams();
        params.height = tempScreenHeight;
        params.width = paddingguesture;
        leftBackView.setLayoutParams(params);
        // Every resize hides the left back view again, even when it was shown before.
        leftBackView.setVisibility(INVISIBLE);

        params = rightBackView.getLayoutParams();
        params.height = tempScreenHeight;
        params.width = paddingguesture;
        rightBackView.setLayoutParams(params);

        // Before setCenterView has supplied content there is no video view to resize.
        if (videoContentView == null) {
            return;
        }

        resetLayoutParam(videoContentView);
    }

    public void setBlankViewGone() {
        blankView.setVisibility(GONE);
    }

    private boolean chatViewHidden = false;

    public boolean isChatViewHided() {
        return chatViewHidden;
    }

    /**
     * The blank column is shown before scrolling so the vacated space is filled. offset is half
     * the free width minus the placeholder; the scroll target is twice that plus the navigation
     * bar height plus the placeholder. Example: width 2340, video 1400, placeholder 100,
     * navigation bar 120 gives offset 370 and a scroll x of 960. Both values go to an
     * AvScrollRunnable posted through ThreadMgr.postToUIThread with 10.
     */
    public void hideChatView(boolean state) {

        if (blankView.getVisibility() == View.GONE) {
            blankView.setVisibility(View.VISIBLE);
        }
        int tempScreenWidth = MiscUtils.getScreenValidWidth((Activity) context);

        LogUtils.d(TAG, "hide chat view: videoWidth:" + this.videoWidth);

        int offset = (tempScreenWidth - this.videoWidth) / 2 - getPlaceHolderWidth();
        int videoScrollX = offset * 2 + NavigationBarTools.getNavigationBarHeight(context) + getPlaceHolderWidth();
        ThreadMgr.postToUIThread(new AvScrollRunnable(this, state, offset, videoScrollX), 10);
        // The flag is updated right after posting, so isChatViewHided reports the requested state
        // even before the runnable has run.
        chatViewHidden = state;

    }

    /**
     * These times feed ClassTimeUtils.getClassState in dispatchTouchEvent; until they are set,
     * both are 0.
     */
    public void setClassInfo(long start, long end) {
        this.classStartTime = start;
        this.classEndTime = end;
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
     * Re-reads the placeholder width before resizing, so changes in navigation or cutout space are
     * picked up; videoWidth is left as it was.
     */
    public void updateLayout() {
        placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity) context, false);
        updateSize(context);
    }

    /**
     * Removes the three observers registered in initUI; call it when the host is destroyed.
     */
    public void onDestroy() {
        unregisterRecommendObserver();
        unregisterWechatObserver();
        unregisterFailRetryObserver();
    }

    /**
     * Every button looked up in initUI must exist in the Activity's layout, because each one is
     * dereferenced here.
     */
    private void initButtonDrawables() {
        voteButton.setBackground(getResources().getDrawable(R.drawable.classroom_study_group_scale_vote));
        mathButton.setBackground(getResources().getDrawable(R.drawable.classroom_study_group_scale_math));
        openExamButton.setImageDrawable(getResources().getDrawable(R.drawable.classroom_study_group_open_exam));
        handsupButton.setImageDrawable(getResources().getDrawable(R.drawable.study_group_handsup));
        creditHandupButton.setImageDrawable(getResources().getDrawable(R.drawable.study_group_handsup));
        handsupCenterButton.setImageDrawable(getResources().getDrawable(R.drawable.study_group_handsup));
        noteButton.setImageDrawable(getResources().getDrawable(R.drawable.study_group_icon_note));
        handsupTalkButton.setImageDrawable(getResources().getDrawable(R.drawable.study_group_hangup_phone));
        handsupWaitLayout.setBackgroundResource(R.drawable.bg_handsup_wait);
        handsupTalkLayout.setBackgroundResource(R.drawable.bg_handsup_wait);
    }

    private void registerWechatObserver() {
        // The null checks stop a repeated initUI from registering the same event twice.
        if (wechatDisplayObserver != null) {
            return;
        }
        wechatDisplayObserver = new WechatDisplayObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_add_wechat_display", wechatDisplayObserver);
    }

    private void unregisterWechatObserver() {
        if (wechatDisplayObserver == null) {
            return;
        }
        EventMgr.getInstance().delEventObserver("ev_add_wechat_display", wechatDisplayObserver);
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

    public void fixPlayerArea(boolean isChatView) {
        // Passes the inverse, so a chat view keeps the chat shown and any other content hides it.
        hideChatView(!isChatView);
    }

    /**
     * Starts at 1.0, so a first optVideoSize call with exactly 1.0 returns without resizing.
     */
    private double videoRate = 1.0;

    /**
     * Tablets are never resized. A rate equal to the stored one is ignored, using exact double
     * comparison. expandView's parent must use LinearLayout.LayoutParams, or the casts below
     * throw.
     */
    public void optVideoSize(boolean isChatView, double videoRate) {
        LogUtils.i("optvideoSize", "videoRate:%f", videoRate);
        if (Utils.isTabletDevice(context)) {
            return;
        }

        if (this.videoRate == videoRate) {
            return;
        }

        // 设置展开模式的大小
        if (!isChatView) {
            int tempScreenWidth = MiscUtils.getScreenValidWidth((Activity) context, true);
            int tempScreenHeight = MiscUtils.getScreenRealHeight((Activity) context, true);
            EduLog.i(TAG, "screenW:" + tempScreenWidth + ",screenH:" + tempScreenHeight);

            // Unlike updateSize, this swap leaves the short side in tempScreenWidth; the expand
            // view takes that as its height while videoWidth stays untouched.
            if (tempScreenHeight <= tempScreenWidth) {
                int temp = tempScreenWidth;
                tempScreenWidth = tempScreenHeight;
                tempScreenHeight = temp;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandView.getLayoutParams();
            params.height = tempScreenWidth;
            expandView.setLayoutParams(params);
            LogUtils.d(TAG, "expand, tempScreenWidth:%s, tempScreenHeight:%s, expandWidth:%s, expandHeight:%s",
                    tempScreenHeight, tempScreenWidth, params.width, params.height);
            // The rate is recorded even though only the expand height changed, so a repeat call
            // with the same rate in chat mode is skipped.
            this.videoRate = videoRate;
            return;
        }

        // In chat mode the video width is recomputed from the rate, so updateSize then
        // redistributes all columns around the new width.
        this.videoRate = videoRate;
        this.videoWidth = clampVideoWidth(MiscUtils.getVideoWidth((Activity) context, this.videoRate));
        LogUtils.i(TAG, "videoWidth:%d", videoWidth);
        placeHolderWidth = MiscUtils.getPlaceHolderWidth((Activity) context, false);
        LogUtils.i(TAG, "PlaceholderWidth:%d", placeHolderWidth);
        updateSize(context);

        // 设置展开模式的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandView.getLayoutParams();
        // 展示视频长度/视频宽度 = 当前窗口视频高度/当前窗口视频宽度
        params.height = (int) (videoWidth / videoRate);
        params.gravity = Gravity.CENTER_VERTICAL;
        expandView.setLayoutParams(params);
    }

    // 根据中间视频位置调整底部栏和笔记按钮的位置
    void updateBottomViewPosition(int offsetX) {
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) liveBottomView.getLayoutParams();
        bottomParams.bottomMargin = centerHeight - (centerLocation[1] + getMainVideoWidth() * 9 / 16) + Utils.dp2px(8);
        bottomParams.leftMargin = centerLocation[0] - offsetX - Utils.dp2px(4);
        liveBottomView.setLayoutParams(bottomParams);
        RelativeLayout.LayoutParams noteParams = (RelativeLayout.LayoutParams) noteAddView.getLayoutParams();
        noteParams.leftMargin = centerLocation[0] - offsetX + Utils.dp2px(8);
        noteAddView.setLayoutParams(noteParams);
        bottomMoved = true;
    }

    /**
     * Caps the requested width at getMaxViewWidth, then adds 20dp of padding and also stores the
     * result in videoWidth. Example: request 1800, maximum 1402, density 3 gives 1402 + 60 = 1462.
     */
    private int clampVideoWidth(int expectVideoWidth) {

        LogUtils.d(TAG, "getMainViewWidth %s getMaxViewWidth %s", expectVideoWidth, getMaxViewWidth());

        videoWidth = expectVideoWidth > getMaxViewWidth() ? getMaxViewWidth() : expectVideoWidth;
        videoWidth += Utils.dp2px(20);
        LogUtils.d(TAG, "mMainViewWidth %s", videoWidth);
        return videoWidth;
    }

    /**
     * Removes the 20dp padding and rounds down to a multiple of 16. Example: 1462 - 60 = 1402,
     * remainder 10, result 1392, so the 9/16 height is exactly 783.
     */
    private int getMainVideoWidth() {
        int tempWidth = videoWidth - Utils.dp2px(20);
        LogUtils.d(TAG, "tempWidth %s", tempWidth);

        int remainder = tempWidth % 16;
        LogUtils.d(TAG, "remainder %s", remainder);
        return tempWidth - remainder;
    }

    /**
     * The view must already have layout params. The height is computed from the same rounded
     * width, so the ratio is exactly 16:9.
     */
    protected void resetLayoutParam(View videoContentView) {
        ViewGroup.LayoutParams layoutParams = videoContentView.getLayoutParams();
        layoutParams.height = getMainVideoWidth() * 9 / 16;
        layoutParams.width = getMainVideoWidth();
        LogUtils.d(TAG, "resetLayoutParam width %s  height %s", layoutParams.width, layoutParams.height);
        videoContentView.setLayoutParams(layoutParams);
    }

    /**
     * Takes the short screen side, scales it by 274/375 to get a video height, then converts that
     * height to a 16:9 width. Multiplying before dividing keeps integer truncation to the end.
     * Example: 1080 gives 4734720 / 375 = 12625, then / 9 = 1402.
     */
    private int getMaxViewWidth() {
        int width = MiscUtils.getScreenValidWidth((Activity) context, true);
        int height = Math.min(MiscUtils.getScreenRealHeight((Activity) context, true), width);
        int maxViewWidth = height * 274 * 16 / 375 / 9;
        LogUtils.d(TAG, "getMaxViewWidth %s", maxViewWidth);
        return maxViewWidth;
    }

    public View getRightBackView() {
        return rightBackView;
    }

    /**
     * The hit box is a 60dp square around the view's centre. The centre x is the view's screen x
     * plus half its width, while the centre y is half its height with no screen offset added. Both
     * are compared with event coordinates relative to this layout.
     */
    private boolean isTouchOnRightBackView(MotionEvent event) {
        int[] location = new int[2];
        float x = 0f;
        float y = 0f;
        float tempX = 0f;
        float tempY = 0f;
        float ex = 0f;
        float ey = 0f;

        float touchX = Utils.dp2px(30);
        float touchY = Utils.dp2px(30);
        rightBackView.getLocationOnScreen(location);
        tempX = location[0] + rightBackView.getWidth() * 0.5f;
        tempY = rightBackView.getHeight() * 0.5f;

        x = tempX;
        y = tempY;
        ex = event.getX();
        ey = event.getY();
        if (ex <= x + touchX && ex >= x - touchX && ey <= y + touchY
                && ey >= y - touchY) {
            return true;
        }

        return false;
    }

    private OnHideChatListener hideChatListener;
    public void setOnHideChatListener(OnHideChatListener listener) {
        hideChatListener = listener;
    }

    /**
     * Leaves loc untouched when no student group view has been cached, so the caller's previous
     * values remain.
     */
    protected void getCenterViewLocation(int[] loc) {
        if (studentGroupView == null) {
            return;
        }

        studentGroupView.getLocationOnScreen(loc);
    }

    /**
     * Called from dispatchTouchEvent on a DOWN near the right back view; the DOWN is then
     * consumed.
     */
    public interface OnHideChatListener {
        void onClick();
    }

}
