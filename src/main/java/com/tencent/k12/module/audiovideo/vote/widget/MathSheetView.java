/*
 * Numeric answer sheet for math votes: a keypad whose presses go to MathSheetKeypadClickListener,
 * an answer display, a CountDownView and a result panel, all inflated from one layout and styled
 * by the course mode given at construction. The sheet registers with five VoteEventCenter listener
 * lists and unregisters from them on detach. It reacts to pushed begin, end, close and teacher-end
 * events, to results, to commit failures and to playback pause or resume. voteState and zoomState
 * from BaseSheetView gate each event, so repeats are skipped and the panel expands when a vote
 * begins or ends. commitVote packages the typed answer with the vote and term ids from the latest
 * begin event.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;

import java.util.LinkedList;

public class MathSheetView extends BaseSheetView implements VoteEventCenter.IOnPushEventListner,
        VoteEventCenter.IOnVoteResultListener, VoteEventCenter.IVoteCommitListener,
        VoteEventCenter.IVotePlaybackStateChangedListener, VoteEventCenter.IVoteResponseViewHideListener {

    private static final String TAG = "MathSheetView";
    private LinearLayout sheetContainer;
    private ImageView hideButton;
    /**
     * Shows answerBuilder; set on vote begin and cleared together with it on commit failure.
     */
    TextView inputResultTv;
    private CountDownView countDownView;
    private ImageView cursor;
    private AlphaAnimation cursorAnimation = null;

    /**
     * The typed answer, sent as a string by commitVote and reset at vote end and on commit
     * failure.
     */
    StringBuilder answerBuilder = new StringBuilder();
    private ImageView deleteButton;

    /**
     * Digits 0 to 9 in order, then the point key; iterated for skin and font changes.
     */
    private LinkedList<TextView> numberButtons = null;
    TextView commitButton;

    private RelativeLayout resultContainer;
    private ImageView resultHideButton;
    private LinearLayout studentAnswerContainer;
    private TextView studentAnswerNumber;
    private TextView yourAnswerTv;
    private TextView rightAnswerNumber;
    private TextView rightAnswerTv;
    private View resultDivision;
    private LinearLayout teacherAnswerContainer;

    /**
     * Filled by onVoteBegin and sent back by commitVote.
     */
    int voteId = 0;
    int termId = 0;
    /**
     * True when the begin event carries a seek position, which marks a recorded replay.
     */
    private boolean isPlayback = false;

    /**
     * White with low alpha, used for the commit label when a vote begins.
     */
    int unselectedTextColor = Color.parseColor("#33ffffff");
    int selectedTextColor = Color.WHITE;

    private Typeface gothamTypeface;
    private Typeface pingFangTypeface;
    private Typeface stTypeface;

    private void initView() {
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerResultEvent(this);
        VoteEventCenter.registerPlaybackStateEvent(this);
        VoteEventCenter.registerVoteEvent(this);
        VoteEventCenter.registerVoteRspViewEvent(this);
    }

    private void startCursorBlink() {
        if (cursorAnimation == null) {
            cursorAnimation = new AlphaAnimation(0, 1);
        }
        // Fades from 0 to 1 over 500 ms and reverses forever, so the cursor blinks once a second.
        cursorAnimation.setDuration(500);
        cursorAnimation.setRepeatCount(Animation.INFINITE);
        cursorAnimation.setRepeatMode(Animation.REVERSE);
        cursor.setAnimation(cursorAnimation);
        cursorAnimation.start();
    }

    private final int eduCourseMode;

    public MathSheetView(Context context, @EduCourseMode final int courseMode) {
        super(context);
        initView();
        // Assigned before initViews, which reads it to pick the skin; if it were set later, the
        // final field would still read as 0 there.
        eduCourseMode = courseMode;
        initViews();
        // Runs after initViews, which loads the typefaces and fills numberButtons.
        applyTypeface();
        startCursorBlink();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_math_sheet, this);

        // Each font file is loaded from the app assets whenever a sheet is built.
        gothamTypeface = Typeface.createFromAsset(getContext().getAssets(), "res/raw-assets/aa/aaa33ee3-dc64-46ae-9848-0a02f7bef2ce/GothamRounded-Bold-Count.ttf");
        pingFangTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/pingFangSC.ttf");
        stTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/STYuanti-SC-Bold.ttf");

        sheetContainer = (LinearLayout) findViewById(R.id.math_sheet_container);

        hideButton = (ImageView) findViewById(R.id.math_sheet_hide_btn);
        inputResultTv = (TextView) findViewById(R.id.input_result_tv);
        countDownView = (CountDownView) findViewById(R.id.math_count_down_view);
        cursor = (ImageView) findViewById(R.id.result_cursor);
        commitButton = (TextView) findViewById(R.id.math_sheet_commit);

        resultContainer = (RelativeLayout) findViewById(R.id.result_container);
        resultHideButton = (ImageView) findViewById(R.id.math_sheet_result_hide_btn);

        studentAnswerContainer = (LinearLayout) findViewById(R.id.student_answer_container);
        studentAnswerNumber = (TextView) findViewById(R.id.student_answer_number);
        yourAnswerTv = (TextView) findViewById(R.id.your_answer_tv);
        rightAnswerNumber = (TextView) findViewById(R.id.right_answer_number);
        rightAnswerTv = (TextView) findViewById(R.id.right_answer_tv);
        resultDivision = findViewById(R.id.result_division);
        teacherAnswerContainer = (LinearLayout) findViewById(R.id.teacher_answer_container);

        TextView btn1 = (TextView) findViewById(R.id.btn_1);
        btn1.setOnClickListener(keyClickListener);
        TextView btn2 = (TextView) findViewById(R.id.btn_2);
        btn2.setOnClickListener(keyClickListener);
        TextView btn3 = (TextView) findViewById(R.id.btn_3);
        btn3.setOnClickListener(keyClickListener);
        TextView btn4 = (TextView) findViewById(R.id.btn_4);
        btn4.setOnClickListener(keyClickListener);
        TextView btn5 = (TextView) findViewById(R.id.btn_5);
        btn5.setOnClickListener(keyClickListener);
        TextView btn6 = (TextView) findViewById(R.id.btn_6);
        btn6.setOnClickListener(keyClickListener);
        TextView btn7 = (TextView) findViewById(R.id.btn_7);
        btn7.setOnClickListener(keyClickListener);
        TextView btn8 = (TextView) findViewById(R.id.btn_8);
        btn8.setOnClickListener(keyClickListener);
        TextView btn9 = (TextView) findViewById(R.id.btn_9);
        btn9.setOnClickListener(keyClickListener);
        TextView btn0 = (TextView) findViewById(R.id.btn_0);
        btn0.setOnClickListener(keyClickListener);
        TextView btnPoint = (TextView) findViewById(R.id.btn_point);
        btnPoint.setOnClickListener(keyClickListener);
        numberButtons = new LinkedList<>();
        numberButtons.add(btn0);
        numberButtons.add(btn1);
        numberButtons.add(btn2);
        numberButtons.add(btn3);
        numberButtons.add(btn4);
        numberButtons.add(btn5);
        numberButtons.add(btn6);
        numberButtons.add(btn7);
        numberButtons.add(btn8);
        numberButtons.add(btn9);
        numberButtons.add(btnPoint);

        deleteButton = (ImageView) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(keyClickListener);

        hideButton.setOnClickListener(new MathSheetZoomInClickListener(this));

        resultHideButton.setOnClickListener(new MathSheetZoomInButtonListener(this));

        commitButton.setOnClickListener(new MathSheetSubmitClickListener(this));

        // Mode 0 gets the alternate backgrounds and a black selected-text color from
        // applyNormalSkin.
        if (eduCourseMode == 0) {
            applyNormalSkin();
        }
    }

    /**
     * Field initializers run right after super(), so this listener exists before the constructor
     * calls initViews and attaches it to the keys.
     */
    private View.OnClickListener keyClickListener = new MathSheetKeypadClickListener(this);

    /**
     * Builds the commit bundle from the ids of the latest begin event, the answer from VoteUtils
     * and the typed text under MATH_ANSWER_KEY, then dispatches it through VoteEventCenter under
     * code 769.
     */
    final void commitVote() {
        Bundle data = new Bundle();
        data.putInt("vote_id", voteId);
        data.putInt("term_id", termId);
        data.putInt("answer", VoteUtils.getCommitedAnswer());
        data.putInt("type", VoteEventCenter.MATH_VOTE_TYPE);
        data.putString(VoteEventCenter.MATH_ANSWER_KEY, answerBuilder.toString());
        VoteEventCenter.notify(769, data);
    }

    /**
     * isResult comes from MathSheetUtils.isCorrect: true shows only the centered teacher answer,
     * while false also shows the student's answer, or "--" when it is empty.
     */
    private void showResult(boolean isResult) {
        rightAnswerNumber.setText(MathSheetUtils.getRightAnswer());
        if (isResult) {
            studentAnswerContainer.setVisibility(GONE);
            resultDivision.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) teacherAnswerContainer.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            teacherAnswerContainer.setLayoutParams(params);
        } else {
            studentAnswerContainer.setVisibility(VISIBLE);
            resultDivision.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) teacherAnswerContainer.getLayoutParams();
            // The layout params object is reused, so the centering rule must be removed explicitly
            // or an earlier centered layout would persist.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            teacherAnswerContainer.setLayoutParams(params);
            String res = MathSheetUtils.getStudentAnswer();
            String answer = "--";
            if (!res.isEmpty()) {
                answer = MathSheetUtils.getStudentAnswer();
            }
            studentAnswerNumber.setText(answer);
        }
        resultContainer.setVisibility(VISIBLE);
        // Swaps the keypad panel out for the result panel.
        sheetContainer.setVisibility(GONE);
    }

    /**
     * 大班课皮肤
     */
    private void applyNormalSkin() {
        sheetContainer.setBackgroundResource(R.drawable.math_sheet_normal_bkg);
        hideButton.setImageResource(R.drawable.math_sheet_normal_back);

        deleteButton.setBackgroundResource(R.drawable.math_sheet_arrow_back_normal_ninepatch);
        commitButton.setBackgroundResource(R.drawable.bg_vote_submit);

        // Changes the color held in the field; the unselected color stays translucent white.
        selectedTextColor = Color.BLACK;

        cursor.setBackgroundResource(R.drawable.math_sheet_normal_cursor_bkg);

        for (TextView tv : numberButtons) {
            tv.setBackgroundResource(R.drawable.normal_class_uncommit_number_bkg);
        }

        resultContainer.setBackgroundResource(R.drawable.math_sheet_normal_result_bkg);
        resultHideButton.setImageResource(R.drawable.math_sheet_normal_back);
        resultDivision.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    private void applyTypeface() {
        // Modes 8 and 11 put Gotham on all numeric text; mode 0 gets white pingFang keys, a 26 sp
        // input line and a 15 dp top margin; other modes keep the layout defaults.
        if (eduCourseMode == 8 || eduCourseMode == 11) {
            inputResultTv.setTypeface(gothamTypeface);
            commitButton.setTypeface(pingFangTypeface);
            countDownView.setTypeface(gothamTypeface);
            studentAnswerNumber.setTypeface(gothamTypeface);
            yourAnswerTv.setTypeface(stTypeface);
            rightAnswerNumber.setTypeface(gothamTypeface);
            rightAnswerTv.setTypeface(stTypeface);
            for (TextView btn : numberButtons) {
                btn.setTypeface(gothamTypeface);
            }
        }

        if (eduCourseMode == 0) {
            inputResultTv.setTextColor(Color.WHITE);
            inputResultTv.setTextSize(26f);
            inputResultTv.setTypeface(pingFangTypeface);
            countDownView.setTextColor(getResources().getColor(R.color.normal_class_sheet_countdown));
            countDownView.setTypeface(pingFangTypeface);
            studentAnswerNumber.setTypeface(gothamTypeface);
            yourAnswerTv.setTypeface(stTypeface);
            rightAnswerNumber.setTypeface(gothamTypeface);
            rightAnswerTv.setTypeface(stTypeface);
            for (TextView btn : numberButtons) {
                btn.setTextColor(Color.WHITE);
                btn.setTypeface(pingFangTypeface);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputResultTv.getLayoutParams();
            params.topMargin = Utils.dp2px(15f);
            inputResultTv.setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering all five listener lists stops event dispatch from reaching a detached
        // view; the blink animation is then cancelled and released.
        unRegisterEvent();
        if (cursorAnimation != null) {
            cursorAnimation.cancel();
            cursorAnimation = null;
        }
    }

    public void unRegisterEvent() {
        VoteEventCenter.unRegisterPushEvent(this);
        VoteEventCenter.unRegisterResultEvent(this);
        VoteEventCenter.unRegisterPlaybackStateEvent(this);
        VoteEventCenter.unRegisterVoteEvent(this);
        VoteEventCenter.unRegisterVoteRspViewEvent(this);
    }

    /* IOnPushEventListner start */
    @Override
    public void onVoteBegin(Bundle msgObj) {
        LogUtils.i(TAG, "onVoteBegin");
        voteId = msgObj.getInt("vote_id", 0);
        termId = msgObj.getInt("term_id", 0);
        // -1 marks a live vote; any other value is the replay position.
        int seekPos = msgObj.getInt("begin_record_seekpos", -1);

        if (seekPos == -1) {
            isPlayback = false;
        } else {
            isPlayback = true;
        }
        // Duplicate begin events are skipped in a live vote; replays always reapply them, so
        // seeking resets the timer.
        if (!isPlayback && voteState == votePlaceholderBegin) {
            return;
        }

        commitButton.setTextColor(unselectedTextColor);
        commitButton.setText("提交");

        // 获取投票配置
        long videoDuration = msgObj.getInt("begin_duration", 0);    // 投票时长
        long recordStartTime = msgObj.getLong("begin_record_start", 0L);    //当前投票录播开始时间
        boolean isVoteTimeSet = msgObj.getBoolean("begin_isvotetimeset", false);    //老师是否投票前设置时长

        // Time already played in the vote, and time left: a 60 s vote with a seek of 1020 and a
        // record start of 1000 gives 20 s elapsed and 40 s left.
        long countDownTime = seekPos - recordStartTime;
        long votingTime = videoDuration - countDownTime;
        inputResultTv.setText(answerBuilder);
        // 显示投票界面
        countDownView.setVisibility(VISIBLE);
        if (!isPlayback) {
            // Live timed votes count down from the time left and get a
            // MathSheetCountDownStopListener; untimed votes run a stopwatch from the server start
            // time.
            if (isVoteTimeSet) {
                //老师设置时间，启动倒计时
                countDownView.start(votingTime, new MathSheetCountDownStopListener(this));
            } else {
                //老师没有设置时间，启动计时
                //这里服务器时间戳以秒为单位，手机时间戳以毫秒为单位
                long voteBeginTime = msgObj.getInt("begin_startime", 0) * 1000L;
                // The server start time was multiplied by 1000L, keeping the product in long,
                // since seconds times 1000 would overflow an int.
                long totalTime = KernelUtil.currentTimeMillis() - voteBeginTime;
                // Rounded up to whole seconds, so 12300 ms elapsed shows 13.
                totalTime = (long) Math.ceil(totalTime / 1000f);
                countDownView.setStopWatch(totalTime);
            }
        } else {
            //录播回放流程
            if (isVoteTimeSet) {
                // setTime shows the remaining time in countdown mode but passes no stop callback.
                countDownView.setTime(votingTime);
            } else {
                // The replay stopwatch resumes from the time already played.
                countDownView.setStopWatch(countDownTime);
            }
        }
        showInput();
        setVisibility(VISIBLE);
        // A sheet collapsed during an earlier vote opens again.
        if (zoomState == zoomedInState) {
            doZoomOut();
        }
        // Set last, so a skipped begin leaves the earlier state in place.
        voteState = votePlaceholderBegin;
    }

    private void showInput() {
        sheetContainer.setVisibility(VISIBLE);
        resultContainer.setVisibility(GONE);
    }

    @Override
    public void onVoteEnd(Bundle msgObj) {
        LogUtils.i(TAG, "onVoteEnd");
        if (voteState == votePlaceholderEnd) {
            return;
        }
        voteState = votePlaceholderEnd;

        countDownView.stop();
        // Event name sent through EventMgr with no data.
        EventMgr.getInstance().notify("courseRecommendDoZoomIn", null);
        setVisibility(VISIBLE);
        // Has no effect if the sheet is already expanded.
        doZoomOut();
        answerBuilder.delete(0, answerBuilder.length());
    }

    @Override
    public void onVoteClose(Bundle msgObj) {
        LogUtils.i(TAG, "onVoteClose");
        if (voteState == votePlaceholderClose) {
            return;
        }
        // Cancels any zoom animation still running before the sheet is hidden.
        this.clearAnimation();
        voteState = votePlaceholderClose;

        setVisibility(GONE);

        // In replays the sheet is marked expanded without animating, so the next begin does not
        // call doZoomOut.
        if (isPlayback) {
            zoomState = zoomedOutState;
        }
        countDownView.stop();
    }

    @Override
    public void onVoteEndFromTeacher(Bundle msgObj) {
        LogUtils.i(TAG, "onVoteEndFromTeacher");
        if (voteState == votePlaceholderTeacherEnd) {
            return;
        }
        // Runs the normal end handling first (skipped if the vote has already ended), then
        // forwards the same bundle under code 513 and records the teacher-end state.
        onVoteEnd(msgObj);
        VoteEventCenter.notify(513, msgObj);
        voteState = votePlaceholderTeacherEnd;
    }
    /* IOnPushEventListner end */

    /* IOnVoteResultListner start */
    @Override
    public void onVoteResultCome(Bundle resultMsg) {
        LogUtils.i(TAG, "onVoteResultCome");
        if (resultMsg == null) {
            return;
        }
        // Live results show only after a vote has ended normally; in replay they show unless a
        // vote is in progress.
        if (!resultMsg.getBoolean("isplayback", false)) {
            if (voteState != votePlaceholderEnd) {
                return;
            }
            if (voteState == votePlaceholderTeacherEnd) {
                return;
            }
        } else {
            if (voteState == votePlaceholderBegin) {
                return;
            }
        }
        countDownView.setVisibility(GONE);
        // Hides the timer and switches to the result panel.
        showResult(MathSheetUtils.isCorrect());
    }

    /* IOnVoteResultListner end */

    /* IVoteCommitListener start */
    @Override
    public void onStartVoteCommit(Bundle msgObj) {
    }

    @Override
    public void onVoteFailed(Bundle msgObj) {
        MiscUtils.showShortToast("投票失败，请检查网络");
        answerBuilder.delete(0, answerBuilder.length());
        // The display is cleared together with the buffer.
        inputResultTv.setText(answerBuilder);
    }

    /* IVoteCommitListener end */

    /* IVoteResponseViewHideListener start */
    @Override
    public void onVoteResponseViewHide(Bundle msgObj) {
        // Hides only after a close or a teacher end, and not when the bundle marks a first entry
        // into the room.
        if (voteState == votePlaceholderClose || voteState == votePlaceholderTeacherEnd) {
            if (msgObj.getBoolean("result_first_enter_room", false)) {
                return;
            }
            setVisibility(GONE);
        }
    }

    /* IVoteResponseViewHideListener end */

    /* IVotePlaybackStateChangedListener start */
    @Override
    public void onPlaybackRunning() {
        if (countDownView != null) {
            // continuePlay resets the tick baseline, so paused replay time is not taken off the
            // countdown.
            countDownView.continuePlay();
        }
    }

    @Override
    public void onPlaybackPause() {
        if (countDownView != null) {
            countDownView.pause();
        }
    }

    /* IVotePlaybackStateChangedListener end */

    @Override
    public void doZoomIn() {
        // Ignored once the vote is closed; the zoom-in event is sent even when the base call finds
        // the sheet already collapsed.
        if (voteState != votePlaceholderClose) {
            super.doZoomIn();
            EventMgr.getInstance().notify("voteSheetDoZoomIn", null);
        }
    }
}
