/*
 * Shows the student's right, wrong or submitted feedback popup, with an optional credit amount,
 * after a vote or math sheet result. Both constructors register it with VoteEventCenter for push,
 * result, expand and H5 events, and detaching unregisters it. Vote results skip a vote id already
 * shown, open a PopRewardDialog, recompute the margins from the expanded state and post a hide
 * task two seconds later. The margins centre a 5:3 box at 80% of the window height, moved left of
 * the video area when the vote UI is not expanded.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.MathSheetUtils;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.popup.PopRewardDialog;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

/**
 * 【在线直播课】投票结果显示界面
 * 1、 显示对、显示错、已提交的反馈表情和文字。
 * 2、 会自行Hide。
 */
public class VoteResultResponseView extends LottieAnimationView
implements VoteEventCenter.IOnPushEventListner, VoteEventCenter.IOnVoteResultListener, VoteEventCenter.IVoteUIExpandChangedListener , VoteEventCenter.IOnH5InvokeListener {
    private static final String TAG = "VoteResultResponseView";

    /**
     * Zero means the vote has no correct answer, so a result shows the submitted feedback instead
     * of right or wrong.
     */
    private int correctAnswer = 0;  // 正确答案
    /**
     * Last vote id whose feedback was shown; a result with the same id is dropped, and a close
     * resets this to 0.
     */
    private int voteId = 0;
    /**
     * Read by onExpandChanged for the margins; updated from begin, close and result bundles.
     */
    private boolean expanded = false;
    /**
     * Taken from the latest result's isplayback flag; in playback the right and submitted popups
     * never show a credit amount.
     */
    private boolean playback = false;
    /**
     * Package-visible; set by a close or by the teacher's end, and cleared by a new vote's begin
     * and by onVoteEnd.
     */
    boolean ended = false; // 老师结束互动

    /**
     * Both constructors register the same four listeners, so a view built either way gets events
     * until it is detached.
     */
    public VoteResultResponseView(Context context) {
        super(context);
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerResultEvent(this);
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerH5InvokeEvent(this);
    }

    public VoteResultResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerResultEvent(this);
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerH5InvokeEvent(this);
    }

    /**
     * Unregisters all four listeners so the event center stops calling a view that has left its
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoteEventCenter.unRegisterPushEvent(this);
        VoteEventCenter.unRegisterResultEvent(this);
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterH5InvokeEvent(this);
    }

    /**
     * 投票开始
     */
    @Override
    public void onVoteBegin(Bundle data) {
        // A null bundle resets only the correct answer and keeps the old expand state; a bundle
        // without the answer key also yields 0, meaning no correct answer.
        if (data == null) {
            correctAnswer = 0;
        } else {
            correctAnswer = data.getInt("begin_rightanswer", 0);
            expanded = data.getBoolean("isexpand", false);
        }
        ended = false;
    }

    /**
     * 投票结束
     */
    @Override
    public void onVoteEnd(Bundle bundle) {
        this.ended = false;
    }

    @Override
    public void onVoteClose(Bundle bundle) {
        // A null bundle is ignored; otherwise resetting voteId to 0 lets the next result show even
        // if it carries the previous vote's id.
        if (bundle == null) {
            return;
        }
        expanded = bundle.getBoolean("isexpand", false);
        voteId = 0;
        ended = true;
    }

    @Override
    public void onVoteEndFromTeacher(Bundle data) {
        ended = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Re-runs the margin calculation with the stored expand state on each window visibility
        // change, since it reads the current decor view size.
        super.onWindowVisibilityChanged(visibility);
        onExpandChanged(expanded);
    }

    /**
     * 显示对的结果
     *
     * @param voteId 投票Id，用以去重
     */
    private void showRightResult(int voteId, int credit, boolean isPlayBack) {
        // Skips a vote id already shown, so a repeated result push gives one popup; a student who
        // never committed an answer gets no feedback.
        if (voteId == this.voteId) {
            return;
        }

        if (VoteUtils.getCommitedAnswer() == 0) {
            return;
        }
        showRightFeedback(credit, isPlayBack);

        // A negative id still shows feedback but is not stored, so it is never deduplicated.
        if (voteId >= 0) {
            this.voteId = voteId;
        }

        this.onExpandChanged(expanded);

        // 2s 后自动隐藏
        scheduleDismiss();
    }

    /**
     * 显示错误的结果，并按展开状态调整布局
     * @param voteId 投票 Id 用以去重
     */
    private void showWrongResultAndExpand(int voteId) {
        // Same checks and order as showRightResult, but it shows the wrong feedback, which carries
        // no credit.
        if (voteId == this.voteId) {
            return;
        }

        if (VoteUtils.getCommitedAnswer() == 0) {
            return;
        }

        showWrongFeedback();
        if (voteId >= 0) {
            this.voteId = voteId;
        }

        this.onExpandChanged(expanded);

        // 2s 后自动隐藏
        scheduleDismiss();
    }

    /**
     * 显示已提交结果
     * @param voteId 投票 ID 用以去重
     */
    private void showSubmittedResult(int voteId, int credit, boolean isPlayback) {
        // Used when the vote has no correct answer; callers pass the commit credit, not the right
        // credit.
        if (voteId == this.voteId) {
            return;
        }

        if (VoteUtils.getCommitedAnswer() == 0) {
            return;
        }

        showSubmittedFeedback(credit, isPlayback);

        if (voteId >= 0) {
            this.voteId = voteId;
        }

        this.onExpandChanged(expanded);

        // 2s 后自动隐藏
        scheduleDismiss();
    }

    /**
     * 显示错误的反馈表情
     */
    private void showWrongFeedback() {
        // The view is made visible before the popup opens; credit 0 gives the popup with only the
        // image.
        setVisibility(VISIBLE);
        showRewardPopup("images/reward_apng/feedback_wrong_3D_2.png", 0);
    }

    /**
     * 显示正确的反馈表情
     */
    private void showRightFeedback(int credit, boolean isPlayBack) {
        setVisibility(VISIBLE);
        // Playback or zero credit gives the plain popup; e.g. credit 5 outside playback shows a
        // reward line with 5, while credit 5 in playback shows none.
        if (credit == 0 || isPlayBack) {
            showRewardPopup("images/reward_apng/feedback_right_3D_2.png", 0);
        } else {
            showRewardPopup("images/reward_apng/feedback_right_3D_2.png", credit);
        }
    }

    /**
     * 显示已提交的反馈表情
     */
    private void showSubmittedFeedback(int credit, boolean isPlayBack) {
        setVisibility(VISIBLE);
        if (credit == 0 || isPlayBack) {
            showRewardPopup("images/reward_apng/feedback_submitted_3D_2.png", 0);
        } else {
            showRewardPopup("images/reward_apng/feedback_submitted_3D_2.png", credit);
        }
    }

    /**
     * 2s 后隐藏自身
     */
    private void scheduleDismiss() {
        // Each call posts a new HideVoteResultTask for this view, run on the UI thread after 2000
        // ms.
        ThreadMgr.postToUIThread(new HideVoteResultTask(VoteResultResponseView.this), 2000);
    }

    // 投票UI 展开状态变化事件
    @Override
    public void onExpandChanged(boolean expand) {
        // 投票UI是否展开
        this.expanded = expand;
        // The expand state is saved before this check, so without layout params the call only
        // records it and a later call applies it.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (marginLayoutParams == null) {
            return;
        }

        if (expanded) {
            try {
                Activity activity = (Activity) getContext();
                int activity_height = activity.getWindow().getDecorView().getHeight();
                int activity_width = activity.getWindow().getDecorView().getWidth();
                // e.g. a 1920×1080 decor view: vote box 864 high and 1440 wide, margins 240 left
                // and right, 108 top and bottom.
                int vote_height = (int) (activity_height * 0.8f);
                int vote_width = (int) (vote_height / 3.0f * 5.0f);

                int halfwidth = (activity_width - vote_width) / 2;
                int halfheight = (activity_height - vote_height) / 2;
                marginLayoutParams.setMargins(halfwidth,
                        halfheight,
                        halfwidth,
                        halfheight);
            } catch (Exception e) {
                // A context that is not an Activity fails the cast; the failure is logged and the
                // margins are left as they were.
                LogUtils.i(TAG, "context cast to activity fail");
            }
            // The right margin is then zeroed, so the expanded box is inset only left, top and
            // bottom; this also runs after a failed cast.
            marginLayoutParams.setMargins(
                    marginLayoutParams.leftMargin,
                    marginLayoutParams.topMargin,
                    0,
                    marginLayoutParams.bottomMargin
            );
        } else {
            try {
                Activity activity = (Activity) getContext();
                int activity_height = activity.getWindow().getDecorView().getHeight();
                int activity_width = activity.getWindow().getDecorView().getWidth();
                // margin_right is the longer decor side minus MiscUtils.getVideoWidth; e.g.
                // 1920×1080 with width 1440 gives margin_right 480, halfwidth (1920-480-1440)/2 =
                // 0, margins 0, 108, 480, 108.
                int max_length = activity_height > activity_width ? activity_height : activity_width;
                int margin_right = max_length - MiscUtils.getVideoWidth(activity, MiscUtils.videoWidthMode);
                int vote_height = (int) (activity_height * 0.8f);
                int vote_width = (int) (vote_height / 3.0f * 5.0f);

                int halfwidth = (activity_width - margin_right - vote_width) / 2;
                int halfheight = (activity_height - vote_height) / 2;
                Log.i(TAG, "margin_right:" + margin_right);
                marginLayoutParams.setMargins(halfwidth,
                        halfheight,
                        margin_right + halfwidth,
                        halfheight);
            } catch (Exception e) {
                LogUtils.i(TAG, "context cast to activity fail");
            }
        }

        // The params are set again and a layout is requested on every call that has params, even
        // after a failed cast.
        setLayoutParams(marginLayoutParams);
        requestLayout();
    }

    /**
     * 收到投票结果，显示对应的反馈
     */
    @Override
    public void onVoteResultCome(Bundle data) {
        // Math sheet results need a non-empty typed answer instead of a committed choice, and
        // correctness comes from MathSheetUtils, not correctAnswer.
        if (data.getInt("type", 0) == VoteEventCenter.TYPE_MATH_SHEET) {
            if (MathSheetUtils.getStudentAnswer().isEmpty()) {
                return;
            }
            boolean first_enter_room = data.getBoolean("result_first_enter_room", false);
            int voteId = data.getInt("vote_id", 0);
            // A result delivered on first entering the room only stores its vote id, so a later
            // push for that vote is dropped, and sends event 1537 instead of feedback.
            if (first_enter_room) {
                this.voteId = voteId;
                Bundle b = new Bundle();
                b.putBoolean("result_first_enter_room", true);
                VoteEventCenter.notify(1537, b);
                return;
            }
            playback = data.getBoolean("isplayback", false);
            if (MathSheetUtils.isCorrect()) {
                // These math sheet variants skip the committed-answer check and the margin update
                // done on the choice path.
                showRightResultQuiet(voteId, VoteUtils.getVoteRightCredit(), playback);
            } else {
                showWrongResult(voteId);
            }
            return;
        }

        // For choice votes, a committed answer of 0 means the student hasn't answered, so no
        // feedback is shown.
        if (VoteUtils.getCommitedAnswer() == 0) {
            return;
        }

        boolean first_enter_room = data.getBoolean("result_first_enter_room", false);
        int voteId = data.getInt("vote_id", 0);
        if (first_enter_room) {
            this.voteId = voteId;
            Bundle b = new Bundle();
            b.putBoolean("result_first_enter_room", true);
            VoteEventCenter.notify(1537, b);
            return;
        }
        expanded = data.getBoolean("isexpand", false);
        final boolean isPlayBack = data.getBoolean("isplayback", false);
        // The correct answer comes from the result when present; otherwise the value saved at vote
        // begin is used.
        if (data.containsKey("result_correct_answer")) {
            correctAnswer = data.getInt("result_correct_answer", 0);
        }
        playback = isPlayBack;
        // e.g. correct answer 2: committed 2 shows right with the right credit and committed 3
        // shows wrong; correct answer 0 shows submitted with the commit credit.
        if (correctAnswer != 0) {// 有答案
            if (VoteUtils.getCommitedAnswer() != correctAnswer) {
                showWrongResultAndExpand(voteId);
            } else {
                showRightResult(voteId, VoteUtils.getVoteRightCredit(), playback);
            }
        } else {// 无答案
            showSubmittedResult(voteId, VoteUtils.getVoteCommitCredit(), playback);
        }
    }

    /**
     * Wrong path for math sheets: vote-id dedup and auto-hide only.
     */
    private void showWrongResult(int voteId) {
        if (voteId == this.voteId) {
            return;
        }
        showWrongFeedback();
        if (voteId >= 0) {
            this.voteId = voteId;
        }
        scheduleDismiss();
    }

    /**
     * Right path for math sheets, with the same dedup and auto-hide and no margin update.
     */
    private void showRightResultQuiet(int voteId, int credit, boolean isPlayBack) {
        if (voteId == this.voteId) {
            return;
        }
        showRightFeedback(credit, isPlayBack);
        if (voteId >= 0) {
            this.voteId = voteId;
        }
        scheduleDismiss();
    }

    /**
     * 收到H5的调用通知
     */
    @Override
    public void onH5Invoke(Bundle bundle) {
        // Only bundles whose event is showVoteResponseView are handled; anything else, including
        // null, is ignored.
        if (bundle == null) {
            return;
        }
        if (!bundle.containsKey("event")) {
            return;
        }
        if (!TextUtils.equals(bundle.getString("event"), "showVoteResponseView")) {
            return;
        }
        // The value is passed where the show methods take their playback flag, so inside
        // TXVideoPlayerLiveActivity the popup shows no credit amount.
        boolean isFullScreen = false;
        if (getContext() instanceof TXVideoPlayerLiveActivity) {
            isFullScreen = true;
        }
        // Missing type or count default to -1; an unknown type shows nothing but still schedules
        // the hide, and this path has no vote-id dedup.
        int feedbackFlag = -1;
        if (bundle.containsKey("type")) {
            feedbackFlag = bundle.getInt("type");
        }
        int credit = -1;
        if (bundle.containsKey("count")) {
            credit = bundle.getInt("count");
        }
        if (feedbackFlag == 0) {
            showWrongFeedback();
        } else if (feedbackFlag == 1){
            // Counts of 0 or less are passed as 0, the plain popup; e.g. count 3 outside that
            // activity shows a reward line with 3.
            if (credit > 0) {
                showRightFeedback(credit, isFullScreen);
            } else {
                showRightFeedback(0, isFullScreen);
            }
        } else if (feedbackFlag == 2){
            if (credit > 0) {
                showSubmittedFeedback(credit, isFullScreen);
            } else {
                showSubmittedFeedback(0, isFullScreen);
            }
        }
        scheduleH5Dismiss();
    }

    // 2s 后隐藏自身
    private void scheduleH5Dismiss() {
        // Posts HideVoteResultNavBarTask, not the task the vote results post.
        ThreadMgr.postToUIThread(new HideVoteResultNavBarTask(VoteResultResponseView.this), 2000);
    }

    private void showRewardPopup(String path, int credit) {
        // With credit 0 only the image and the flags are set; otherwise both picids entries hold
        // the fishcake drawable id next to the credit text.
        int[] picids = new int[2];
        try {
            if (credit == 0) {
                PopRewardDialog mPopRewardDialog = new PopRewardDialog(getContext());
                mPopRewardDialog.setImageView(path);
                mPopRewardDialog.setRewardText("", picids, true);
                mPopRewardDialog.show();
            } else {
                picids[0] = MiscUtils.getResourceDrawableId("fishcake");
                picids[1] = picids[0];
                PopRewardDialog mPopRewardDialog = new PopRewardDialog(getContext());
                mPopRewardDialog.setImageView(path);
                mPopRewardDialog.setRewardText("+ " + credit + " \\$", picids, true);
                mPopRewardDialog.show();
                LogUtils.i(TAG, "showVoteResponseView end");
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.toString(), e);
        }
    }

}
