/*
 * Shows an in-class multiple-choice vote as a sheet panel. It reacts to VoteEventCenter callbacks
 * for vote begin, end, close, end by the teacher, results, option clicks, playback pause and
 * resume, and commit failure. voteState2 tracks the vote: 1 begun, 2 ended, 3 closed (the starting
 * value), 260 ended by the teacher. Each callback checks it first, so repeated events are ignored.
 * onVoteBegin reads the vote from a Bundle, fills optionContainer with one VoteButton per option
 * and a commit button, and either runs or just shows the countdown. The end and result callbacks
 * switch the same views to result display. Option widths come from sheetWidth, so setSheetWidth
 * has to be called before the options are built.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.ArrayList;

public class VoteAreaView extends BaseSheetView implements VoteEventCenter.IOnPushEventListner,
        VoteEventCenter.IOnVoteResultListener, VoteEventCenter.IVoteCommitListener,
        VoteEventCenter.IVoteOptionClickListener, VoteEventCenter.IVotePlaybackStateChangedListener,
        VoteEventCenter.IVoteResponseViewHideListener, VoteEventCenter.IVoteUIExpandChangedListener {
    private static final String TAG = "VoteAreaView";
    /**
     * Only the begin and end states have names; closed (3) and ended by the teacher (260) appear
     * as plain literals below.
     */
    private static final int STATE_BEGIN = 1;
    private static final int STATE_END = 2;
    // 主布局
    private LinearLayout containerLayout = null;

    // 收起按钮
    private ImageView hideButton = null;

    // 静态提示
    private TextView staticTipView = null;

    // 倒计时
    private CountDownView countDownView = null;

    // 选项容器
    private LinearLayout optionContainer = null;

    // 提交按钮
    TextView commitButton = null;

    private ScaleAnimation zoomInAnimation2 = null;
    private ScaleAnimation zoomOutAnimation2 = null;

    private Typeface gothamTypeface;
    private Typeface countTypeface;

    /**
     * Copied from every begin bundle that passes the checks, and used in the exposure reports.
     */
    int voteId = 0;
    int termId = 0;
    // 是否选中答案
    boolean hasSelectedAnswer = false;

    private boolean expanded = false;

    // 是否回放
    boolean playback = false;
    // 投票状态：1开始，2结束，3关闭，260老师结束
    private int voteState2 = 3;

    /**
     * 视图模式（普通课、大班课）
     */
    int courseMode = 0;
    private int sheetWidth = 0; // 视图宽度

    private Typeface pingFangTypeface;
    private Typeface yuantiTypeface;

    /**
     * Converted from dp to pixels once per instance. optionGap is used both between option buttons
     * and before the commit button.
     */
    private int sidePadding = Utils.dp2px(16.0f);
    private int optionGap = Utils.dp2px(8.0f);

    /**
     * 用于java构造
     */
    public VoteAreaView(Context context, @EduCourseMode int courseMode) {
        super(context);
        registerEvent();
        // courseMode has to be assigned before initView, because initView picks fonts and
        // backgrounds based on it.
        this.courseMode = courseMode;
        initView();
    }

    /**
     * 用于xml构造
     */
    public VoteAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerEvent();

        // This constructor never sets courseMode, so initView applies the mode 0 styling.
        initView();
    }

    public void registerEvent() {
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerResultEvent(this);
        VoteEventCenter.registerOptionClickEvent(this);
        VoteEventCenter.registerPlaybackStateEvent(this);
        VoteEventCenter.registerVoteEvent(this);
        VoteEventCenter.registerVoteRspViewEvent(this);
    }

    public void setExpand(boolean isExpand) {
        this.expanded = isExpand;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching removes every listener, so events stop reaching this view. Only the
        // constructors call registerEvent, so reattaching the same instance does not register it
        // again.
        unRegisterEvent();
    }

    public void unRegisterEvent() {
        VoteEventCenter.unRegisterPushEvent(this);
        VoteEventCenter.unRegisterResultEvent(this);
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterOptionClickEvent(this);
        VoteEventCenter.unRegisterPlaybackStateEvent(this);
        VoteEventCenter.unRegisterVoteEvent(this);
        VoteEventCenter.unRegisterVoteRspViewEvent(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        // 构建主界面
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_vote_view_2, this);
        // Each instance loads its fonts from assets. Typeface.createFromAsset throws if an asset
        // path is missing.
        gothamTypeface = Typeface.createFromAsset(getContext().getAssets(), "res/raw-assets/37/3765058a-041b-48f1-943f-fc56ad102e63/GothamRounded-Bold.ttf");
        countTypeface = Typeface.createFromAsset(getContext().getAssets(), "res/raw-assets/aa/aaa33ee3-dc64-46ae-9848-0a02f7bef2ce/GothamRounded-Bold-Count.ttf");
        pingFangTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/pingFangSC.ttf");
        yuantiTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/STYuanti-SC-Bold.ttf");

        containerLayout = (LinearLayout) findViewById(R.id.vote_view_container);

        hideButton = (ImageView) findViewById(R.id.vote_hide_btn);

        staticTipView = (TextView) findViewById(R.id.vote_static_tip);

        countDownView = (CountDownView) findViewById(R.id.vote_count_down_view);

        optionContainer = (LinearLayout) findViewById(R.id.vote_view_vote_item_container);


        // 提交按钮
        commitButton = new TextView(getContext());
        // The commit button is created in code, not in the layout. addOptionButtons appends it
        // after the options, and optionContainer.removeAllViews detaches it again, so it is
        // re-added on every rebuild.
        commitButton.setGravity(Gravity.CENTER);

        commitButton.setOnClickListener(new VoteAreaSubmitClickListener(this));

        hideButton.setOnClickListener(new VoteAreaZoomInClickListener(this));

        // Modes 8 and 11 share one style and mode 0 has another. Any other mode keeps the defaults
        // from the layout.
        if (courseMode == 8 || courseMode == 11) {
            commitButton.setTypeface(yuantiTypeface);
            staticTipView.setTypeface(yuantiTypeface);
            countDownView.setTypeface(countTypeface);
            commitButton.setBackgroundResource(R.drawable.bg_vote_commit);
            commitButton.setTextColor(Color.parseColor("#33ffffff"));
        }

        if (courseMode == 0) {
            containerLayout.setBackgroundResource(R.drawable.bg_vote);
            hideButton.setImageResource(R.drawable.normal_class_sheet_back);
            commitButton.setBackgroundResource(R.drawable.bg_vote_submit);
            commitButton.setTypeface(pingFangTypeface);
            commitButton.setTextColor(getResources().getColor(R.color.normal_class_sheet_uncommit));
            staticTipView.setTypeface(pingFangTypeface);
            staticTipView.setTextColor(Color.WHITE);
            countDownView.setTypeface(pingFangTypeface);
            countDownView.setTextColor(getResources().getColor(R.color.normal_class_sheet_countdown));
        }
    }

    @Override
    public void onVoteBegin(Bundle bundle) {
        Log.i(TAG, "onVoteBegin");
        if (bundle == null) {
            return;
        }

        // A missing seek position (-1) marks a live vote; any other value means the vote is being
        // replayed.
        int playseek = bundle.getInt("begin_record_seekpos", -1);
        // 0为实时投票，1为播放回放
        int state;
        if (playseek == -1) {
            playback = false;
            state = 0;
        } else {
            playback = true;
            state = 1;
        }

        // A second live begin while a vote is already running is ignored. A playback begin still
        // passes, so seeking back into a vote re-syncs the countdown.
        if (state == 0 && voteState2 == STATE_BEGIN) {
            return;
        }

        EventMgr.getInstance().notify("courseRecommendDoZoomIn", null);

        int voteId = bundle.getInt("vote_id", 0);
        int termId = bundle.getInt("term_id", 0);
        long duration = bundle.getInt("begin_duration", 0);
        int resultCount = bundle.getInt("begin_resultcount", 0);
        boolean isMulti = bundle.getBoolean("begin_is_multi", false);
        int rightAnswer = bundle.getInt("begin_rightanswer", 0);
        boolean isVoteTimeSet = bundle.getBoolean("begin_isvotetimeset", false);
        boolean isExpand = bundle.getBoolean("isexpand", false);

        long start = bundle.getLong("begin_record_start", 0);
        // Worked example for playback: with duration 60, start 100 and playseek 130, seek is 30
        // and restTime is 60 - 30 = 30.
        long seek = playseek - start;

        long restTime = duration - seek;

        // An empty vote stops here. The playback flag and the zoom-in notification have already
        // been applied, but the ids, views and state stay unchanged.
        if (resultCount == 0) {
            return;
        }

        this.voteId = voteId;
        this.termId = termId;
        expanded = isExpand;

        onExpandChanged(expanded);

        // The commit button is reset only when no vote is running. A playback begin arriving
        // during a running vote keeps the button's current text and color.
        if (voteState2 != STATE_BEGIN) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setText("提交");
            commitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            commitButton.setTextColor(Color.parseColor("#33ffffff"));
        }

        String tip = isMulti?"多选题":"单选题";

        staticTipView.setVisibility(View.VISIBLE);
        staticTipView.setText(tip);

        if (state == 0) {
            // A live vote runs the countdown with a stop listener. Playback only shows the
            // remaining time, and onPlaybackRunning and onPlaybackPause drive it from then on.
            countDownView.start(restTime, new VoteAreaCountDownStopListener(this));
        } else {
            countDownView.setTime(restTime);
        }

        if (state == 0) {
            // 动态生成选项
            optionContainer.removeAllViews();

            addOptionButtons(resultCount, isExpand, isMulti);

            // A live vote always rebuilds the options and resets the stored selected and committed
            // answers to 0. Playback rebuilds only when no vote is running, which keeps existing
            // buttons and choices across repeated seeks.
            VoteUtils.saveCommitedAnswer(0);
            VoteUtils.saveSelectedAnswer(0);
        } else {
            if (voteState2 != STATE_BEGIN) {
                // 动态生成选项
                optionContainer.removeAllViews();
                addOptionButtons(resultCount, isExpand, isMulti);
            }
        }

        // Old versions always show the countdown. Newer ones show it only when the vote has a time
        // limit.
        if (VoteUtils.isNowOldVersion()) {
            countDownView.setVisibility(View.VISIBLE);
        } else {
            countDownView.setVisibility(isVoteTimeSet ? View.VISIBLE : View.GONE);
        }

        setVisibility(View.VISIBLE);

        if (zoomState == 1) {
            // 展开
            doZoomOut();
        }

        // The state changes only after all the checks above, which need to see the previous state.
        voteState2 = STATE_BEGIN;

        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("vote", 1), "vote_start_show");
        if (state == 0) {
            // The first argument is 1 for a live vote and 2 for playback.
            LiveVodViewReport.PlayerIndex.exposeShowVote(1, termId, Integer.toString(voteId));
        } else {
            LiveVodViewReport.PlayerIndex.exposeShowVote(2, termId, Integer.toString(voteId));
        }
    }

    @Override
    public void onVoteEnd(Bundle bundle) {
        Log.i(TAG, "onVoteEnd");
        // A repeated end is ignored, but onVoteEndFromTeacher still finishes its own work after
        // this early return.
        if (voteState2 == STATE_END) {
            return;
        }

        voteState2 = STATE_END;
        countDownView.stop();

        expanded = bundle.getBoolean("isexpand", false);

        onExpandChanged(expanded);

        EventMgr.getInstance().notify("courseRecommendDoZoomIn", null);

        // 展开
        setVisibility(View.VISIBLE);
        // The panel is always shown and expanded when a vote ends, whatever its zoom state was
        // before.
        doZoomOut();

        playback = bundle.getBoolean("isplayback", false);

        if (playback) {
            int voteId = bundle.getInt("vote_id", 0);
            int termId = bundle.getInt("term_id", 0);
            LiveVodViewReport.PlayerIndex.exposeShowVote(2, termId, Integer.toString(voteId));
        }

        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("vote", 3), "vote_close");
    }

    @Override
    public void onVoteClose(Bundle bundle) {
        Log.i(TAG, "onVoteClose");
        // A panel that is already closed (3) ignores another close.
        if (voteState2 == 3) {
            return;
        }

        // Cancels any running view animation before the panel is hidden.
        this.clearAnimation();
        voteState2 = 3;

        setVisibility(View.GONE);

        countDownView.stop();

        expanded = bundle.getBoolean("isexpand", false);
    }

    @Override
    public void onVoteEndFromTeacher(Bundle bundle) {
        Log.i(TAG, "onVoteEndFromTeacher");
        if (voteState2 == 260) {
            return;
        }

        // onVoteEnd moves the state to 2, or returns early if it was already 2. Either way, 513 is
        // then posted and the state becomes 260, so a teacher end that follows a normal end still
        // counts as 260.
        onVoteEnd(bundle); // 老师关闭与正常关闭，处理基本相同

        VoteEventCenter.notify(513, bundle);

        voteState2 = 260;
    }

    @Override
    public void onVoteResultCome(Bundle bundle) {
        Log.i(TAG, "onVoteResultCome");
        if (bundle == null) {
            return;
        }

        // 来自回放的结果
        if (bundle.getBoolean("isplayback", false)) {
            if (voteState2 == STATE_BEGIN) {
                return;
            }
        } else {
            // 来自实时问题，只在投票结束时处理
            if (voteState2 != STATE_END) {
                return;
            }

            if (voteState2 == 260) {
                return;
            }
        }

        expanded = bundle.getBoolean("isexpand", false);

        // Result display hides the commit button and the countdown, and keeps the option buttons.
        commitButton.setVisibility(View.GONE);
        staticTipView.setText("答题结果");
        countDownView.setVisibility(View.GONE);

        // The options are rebuilt only when the container is empty, for example when a result
        // arrives without a begin. The option count is taken from the result list size. Because
        // the commit button was just hidden, the buttons get the unselected width and the commit
        // button is not appended.
        if (optionContainer.getChildCount() == 0) {
            ArrayList<Integer> resultlist = bundle.getIntegerArrayList("result_vote_result_list");
            if (resultlist == null) {
                return;
            }

            boolean isMulti = bundle.getBoolean("result_is_multi");

            addOptionButtons(resultlist.size(), expanded, isMulti);

            // 返回之后，刷新一下界面
            VoteEventCenter.notify(258, bundle);
            VoteEventCenter.notify(513, bundle);
        }
    }

    @Override
    public void onVoteOptionClick(Bundle bundle) {
        if (commitButton == null) {
            return;
        }

        // 延时后在UI线程处理
        ThreadMgr.postToUIThread(new VoteAreaSelectionUpdater(this), 100L);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Re-applies the last expanded flag read from a vote bundle whenever the window's
        // visibility changes.
        onExpandChanged(expanded);
    }

    @Override
    public void onExpandChanged(boolean bExpand) {
    }

    @Override
    public void onStartVoteCommit(Bundle bundle) {

    }

    /**
     * 加入选项按钮
     */
    private void addOptionButtons(int size, boolean isExpand, boolean isMulti) {
        // A count of zero returns here, before the divisions by size below.
        if (size == 0) {
            LogUtils.d(TAG, "resultCount can not be zero.");
            return;
        }
        int videoWidth = sheetWidth;
        int gap = optionGap;

        // 选项区域宽度按面板宽度的360/476计算
        int i;
        // Worked example: with sheetWidth 952, gap 16 and size 4, containerSize is 720. Unselected
        // width is (720 - 80) / 4 = 160. Selected width is (int)((720 - 96) / 5.5) = 113.
        float containerSize = sheetWidth * 360f / 476;
        int unSelectItemWidth = (int) (containerSize - gap * (size + 1)) / size;
        int selectItemWidth = (int) ((containerSize - gap * (size + 2)) / (size + 1.5));
        // While the commit button is visible it takes 1.5 option widths, so the narrower width is
        // used. Once it is hidden, the options share the whole area.
        int mBtnWidth = commitButton.getVisibility() == View.GONE ? unSelectItemWidth : selectItemWidth;

        EduLog.i(TAG, ",videoWidth:" + videoWidth + ",gap:" + gap + ",containerSize:" + containerSize + ",buttonWidth:" + mBtnWidth);
        String[] topStrings = VoteUtils.makeOptionText(size);

        for (i = 0; i < size; i++) {
            // 构建选项按钮
            VoteButton button = new VoteButton(getContext(), i, isMulti, courseMode);
            button.setTopText(topStrings[i]);
            // Both widths are passed to the button, the selected width first, whichever width the
            // layout uses right now.
            button.setVotingAndResultWidth(selectItemWidth, unSelectItemWidth);
            if (courseMode == 8 || courseMode == 11) {
                button.setTextTypeface(gothamTypeface, countTypeface);
            }
            if (courseMode == 0) {
                button.setTextTypeface(pingFangTypeface, pingFangTypeface);
            }
            button.refreshUI(1);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            llp.gravity = Gravity.CENTER_VERTICAL;
            // Every child gets a left margin of gap, including the first. That matches the (size +
            // 1) and (size + 2) gaps subtracted in the formulas above.
            llp.leftMargin = gap;
            optionContainer.addView(button, llp);
        }

        if (commitButton.getVisibility() == View.VISIBLE) {

            // 提交按钮
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (mBtnWidth * 1.5), LinearLayout.LayoutParams.MATCH_PARENT);
            llp.gravity = Gravity.CENTER_VERTICAL;
            llp.leftMargin = gap;
            optionContainer.addView(commitButton, llp);
        }
    }

    private int getVoteAreaViewWidthWhenChatViewHide() {
        // The larger of the real screen height and width gives the long side. The navigation bar
        // height and sidePadding are subtracted from it. The context must be an Activity for these
        // casts to work.
        int realRealHeight = Math.max(MiscUtils.getScreenRealHeight((Activity) getContext()), MiscUtils.getScreenRealWidth((Activity) getContext(), false));
        int SOFT_NAVIGATION_HEIGHT = NavigationBarTools.getNavigationBarHeight(getContext());
        return realRealHeight - SOFT_NAVIGATION_HEIGHT - sidePadding;
    }

    private int getVoteAreaViewWidthWhenChatViewShow() {
        // Video width plus placeholder width, minus sidePadding.
        return MiscUtils.getVideoWidth((Activity) getContext(), MiscUtils.VIDEO_WIDTH_MODE) + MiscUtils.getPlaceHolderWidth((Activity) getContext(), false) - sidePadding;
    }

    @Override
    public void onPlaybackRunning() {
        // The countdown pauses and resumes with the video player. The null checks cover calls made
        // before initView has found the view.
        if (countDownView != null) {
            countDownView.continuePlay();
        }
    }

    @Override
    public void onPlaybackPause() {
        if (countDownView != null) {
            countDownView.pause();
        }
    }

    @Override
    public void onVoteFailed(Bundle bundle) {
        // A failed commit brings the commit button back. Its text color then depends on whether
        // VoteUtils still holds a selected answer, where 0 means none.
        MiscUtils.showShortToast("投票失败，请检查网络");

        commitButton.setVisibility(VISIBLE);
        commitButton.setText("提交");
        commitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        if (VoteUtils.getSelectedAnswer() == 0) {
            hasSelectedAnswer = false;

            // With no selection, only modes 8 and 11 dim the text. Other modes keep their current
            // color.
            if (courseMode == 8 || courseMode == 11) {
                commitButton.setTextColor(Color.parseColor("#33ffffff"));
            }

        } else {
            hasSelectedAnswer = true;

            if (courseMode == 0) {
                commitButton.setTextColor(Color.BLACK);
            }else {
                commitButton.setTextColor(Color.WHITE);

            }
        }
    }

    @Override
    public void onVoteResponseViewHide(Bundle bundle) {
        // 投票已关闭或被老师结束时，非首次进入房间则隐藏
        if (voteState2 == 3 || voteState2 == 260) {
            // The first-enter flag defaults to false, so a bundle without the key hides the panel.
            boolean firstEnterRoom = bundle.getBoolean("result_first_enter_room", false);
            if (!firstEnterRoom)
                setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // A panel that is being shown is raised above its sibling views before it becomes visible.
        if (visibility == View.VISIBLE) {
            bringToFront();
        }

        super.setVisibility(visibility);
    }

    @Override
    public void doZoomIn() {
        // Zooming in is ignored while the vote is closed. Otherwise the base class zooms in first
        // and the math sheet is told afterwards.
        if (voteState2 == 3) {
            return;
        }

        super.doZoomIn();
        EventMgr.getInstance().notify("mathSheetDoZoomIn", null);
    }

    public void setSheetWidth(int width) {
        // sheetWidth is read only when options are built, so changing it later does not resize
        // buttons that already exist.
        this.sheetWidth = width;
    }
}
