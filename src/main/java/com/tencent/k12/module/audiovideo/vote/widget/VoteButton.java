/*
 * One answer option of an in-class vote, drawn as a FrameLayout with two text lines and restyled
 * through refreshUI. A tap goes to doOnClick, which reports the click and notifies VoteEventCenter
 * with a click_index bundle. onVoteOptionClick reads that same key and compares it with this
 * button's index to update its own state and the selected-answer bitmask saved through VoteUtils.
 * Push events move a private phase through begin, end and close, and each handler ignores a repeat
 * of its own phase. A result event is applied only in the end phase: it shows this option's count
 * and picks right, wrong, committed or uncommitted styling from the correct and user answer
 * bitmasks. Listeners are registered in the constructor, three are removed on close, and all four
 * are removed on detach.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.ArrayList;

/**
 * 投票选项按钮组件
 */
public class VoteButton extends FrameLayout implements VoteEventCenter.IOnPushEventListner,
        VoteEventCenter.IOnVoteResultListener, VoteEventCenter.IVoteOptionClickListener,
        VoteEventCenter.IVoteUIExpandChangedListener {
    /** 按钮相关的常量定义 */
    public static final int STATE_NORMAL = 1;// 普通。
    public static final int STATE_RIGHT = 2;// 回显后显示正确答案。
    public static final int STATE_WRONG = 3;// 回显后自己选错答案。
    public static final int STATE_SELECTED = 4;// 选中

    public static final int STATE_COMMITTED = 5;// 投票后回显结果。

    public static final int STATE_UNCOMMITTED = 6;// 未投票，回显显示

    /**
     * Vote phase codes for votePhase; each push handler first compares against its own phase, so a
     * repeated event of the same kind is dropped.
     */
    private static final int PHASE_BEGIN = 1;
    private static final int PHASE_END = 2;
    private static final int PHASE_CLOSE = 3;

    /**
     * Compared against 8 and 11 to choose drawables and text colors, and against 0 to choose text
     * sizes.
     */
    private int buttonType = 0;
    private int state = 1;
    private int index;//选项
    private boolean multiChoice = false;// 单选还是多选

    private int votingWidth, resultWidth;// 投票中与显示结果后的宽度

    private TextView topTextView = null;
    private TextView bottomTextView = null;

    private int itemWidth = 0;
    private int itemGap = 0;
    private int itemLeftGap = 0;
    private int itemRightGap = 0;

    private boolean isPlayback = false;
    /**
     * Taken from begin and end bundles for the click report in doOnClick, and reset to 0 on close.
     */
    private int voteId = 0;
    private int termId = 0;
    private int votePhase = PHASE_CLOSE;


    /**
     * 构造函数
     * @param context 上下文
     * @param index 选项序号
     * @param multiChoice 是否多选
     * @param buttonType 按钮类型
     */
    public VoteButton(Context context, int index, boolean multiChoice, int buttonType) {
        super(context);
        this.index = index;
        state = STATE_NORMAL;
        this.multiChoice = multiChoice;
        this.buttonType = buttonType;
        setBackgroundResource(R.drawable.vote_item_normal_bkg);

        // Must run before refreshUI or setTextTypeface is called, because those use the text views
        // it looks up without a null check.
        initView();

        // 注册事件
        VoteEventCenter.registerOptionClickEvent(this);
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerResultEvent(this);
    }

    public void setWidthAndGap(int width, int vGap, int borderGap, int borderGap2) {
        itemWidth = width;
        itemGap = vGap;
        itemLeftGap = borderGap;
        itemRightGap = borderGap2;
    }

    /**
     * Removes all four listeners, including the result listener that onVoteClose leaves
     * registered.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 反注册
        VoteEventCenter.unRegisterOptionClickEvent(this);
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterPushEvent(this);
        VoteEventCenter.unRegisterResultEvent(this);
    }

    private void initView() {
        // Inflates into this view itself, so both text views become children of the button.
        LayoutInflater.from(getContext()).inflate(R.layout.view_vote_button, this);
        topTextView = (TextView) findViewById(R.id.vote_button_text_1);
        bottomTextView = (TextView) findViewById(R.id.vote_button_text_2);

        // 底部文字默认隐藏
        bottomTextView.setVisibility(View.GONE);

        this.setOnClickListener(new VoteButtonClickListener(this));
    }

    /**
     * 点击事件
     */
    public void doOnClick() {
        // The answer sent in the report is the mask saved before this click is handled, because it
        // is read before the notify call. The first report argument is 1 for live and 2 for
        // playback.
        Bundle bundle = new Bundle();
        bundle.putInt("click_index", index);
        // 投票点击上报
        if (!isPlayback) {
            // 上报点击
            LiveVodViewReport.PlayerIndex.clickVoteOption(1, termId, Integer.toString(voteId), Integer.toString(VoteUtils.getSelectedAnswer()));
        } else {
            // 上报点击
            LiveVodViewReport.PlayerIndex.clickVoteOption(2, termId, Integer.toString(voteId), Integer.toString(VoteUtils.getSelectedAnswer()));
        }
        // Event 1281 carries only click_index, which is the key that onVoteOptionClick reads.
        VoteEventCenter.notify(1281, bundle);
    }

    // setter && getter
    public int getIndex() {
        return index;
    }

    /**
     * Needs existing layout params, so the button must already have been added to a parent.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        // The cast fails unless the parent supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        requestLayout();
    }

    /**
     * @return 当前状态
     */
    public int getState() {
        return state;
    }

    public void setTopText(String str) {
        if (topTextView != null) {
            topTextView.setVisibility(VISIBLE);
            topTextView.setText(str);
        }
    }

    public void setBottomText(String str) {
        if (bottomTextView != null) {
            bottomTextView.setVisibility(VISIBLE);
            bottomTextView.setText(str);
        }
    }

    /**
     * 更新按钮UI
     * @param reState 要显示的状态
     */
    public void refreshUI(int reState) {
        // Every handled case stores reState before styling. An unknown code leaves both the state
        // and the look unchanged and only logs.
        switch (reState) {
            case STATE_NORMAL:
            case STATE_UNCOMMITTED:
                this.state = reState;
                if (buttonType == 8 || buttonType == 11) {
                    setBackgroundResource(R.drawable.vote_item_normal_bkg);
                    if (reState == STATE_NORMAL) {
                        topTextView.setTextColor(Color.BLACK);
                        bottomTextView.setTextColor(Color.BLACK);
                    } else {
                        // 投票回显后，未提交
                        setTextColor(R.color.vote_item_normal);
                    }
                } else {
                    setBackgroundResource(R.drawable.normal_class_uncommit_number_bkg);
                    topTextView.setTextColor(Color.WHITE);
                    bottomTextView.setTextColor(Color.WHITE);

                }
                break;

            case STATE_RIGHT:
                this.state = reState;
                if (buttonType == 8 || buttonType == 11) {
                    setBackgroundResource(R.drawable.vote_item_right_bkg);
                    setTextColor(R.color.vote_item_text_right_or_error);
                } else {
                    setBackgroundResource(R.drawable.normal_class_vote_right);
                    setTextColor(R.color.vote_item_right);

                }
                break;

            case STATE_WRONG:
                this.state = reState;
                if (buttonType == 8 || buttonType == 11) {
                    setBackgroundResource(R.drawable.vote_item_wrong_bkg);
                    setTextColor(R.color.vote_item_text_right_or_error);
                } else {
                    setBackgroundResource(R.drawable.normal_class_vote_wrong);
                    setTextColor(R.color.normal_class_vote_wrong);
                }
                break;

            case STATE_SELECTED:
            case STATE_COMMITTED:
                this.state = reState;
                if (buttonType == 8 || buttonType == 11) {
                    setBackgroundResource(R.drawable.vote_item_selected_bkg);
                    topTextView.setTextColor(Color.WHITE);
                    bottomTextView.setTextColor(Color.WHITE);
                } else {
                    setBackgroundResource(R.drawable.vote_class_commit_number_bkg);
                    topTextView.setTextColor(Color.WHITE);
                    bottomTextView.setTextColor(Color.WHITE);

                }
                break;

            default:
                LogUtils.i("vote", "what the fuck, wrong vote button state");
                break;
        }
    }

    /**
     * Takes a color resource id, not a color value, and applies it to both lines.
     */
    private void setTextColor(int cid) {
        topTextView.setTextColor(getContext().getResources().getColor(cid));
        bottomTextView.setTextColor(getContext().getResources().getColor(cid));
    }

    /**
     * 投票选项被点击, VoteEventCenter.IVoteOptionClickListener
     * @param bundle 点击信息
     */
    @Override
    public void onVoteOptionClick(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Multi-choice buttons react only to their own index and toggle. Single-choice buttons
        // react to every click, so the previously selected button can fall back to NORMAL.
        boolean isMultiChoice = multiChoice;
        int clickIndex = bundle.getInt("click_index");

        if (isMultiChoice) {
            if (clickIndex != index) {
                // 多选题, 非本按钮点击, 跳过处理
                return;
            }
        }

        if (clickIndex == index) {
            // 本按钮对应的选项点击
            if (state == STATE_NORMAL) {
                state = STATE_SELECTED;

                // 保存选中状态
                if (isMultiChoice) { // set selected bit
                    // The bit position is 31 - index, so option 2 uses position 29. Multi-choice
                    // updates the saved mask, while single-choice starts from 0, so the saved
                    // answer holds only this option.
                    VoteUtils.saveSelectedAnswer(VoteUtils.swapABit(
                            VoteUtils.getSelectedAnswer(), 31 - index));
                } else {
                    VoteUtils.saveSelectedAnswer(VoteUtils.swapABit(0, 31 - index));
                }

                // 更新UI
                refreshUI(state);
            } else if (state == STATE_SELECTED) {
                // In single choice, a second tap on the selected option changes nothing.
                if (isMultiChoice) { // 多选可以取消
                    state = STATE_NORMAL;

                    VoteUtils.saveSelectedAnswer(VoteUtils.swapABit(VoteUtils.getSelectedAnswer(), 31 - index));

                    // 更新UI
                    refreshUI(state);
                }
            }
        } else {
            // 本按钮对应的选项未被点击
            if (!isMultiChoice) {
                // Only SELECTED falls back to NORMAL; any other state is kept but still redrawn.
                if (state == STATE_SELECTED) {
                    state = STATE_NORMAL;
                }

                // 更新UI
                refreshUI(state);
            }
        }
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {

    }


    @Override
    public void onVoteBegin(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // A repeated begin is dropped until an end or close event has moved the phase.
        if (votePhase == PHASE_BEGIN) {
            // 忽略掉连续的投票开始事件
            return;
        } else {
            // 开始投票
            votePhase = PHASE_BEGIN;
        }

        bundle.getInt("begin_record_seekpos", -1);
        // The playback flag and the ids feed the report in doOnClick.
        isPlayback = bundle.getBoolean("isplayback", false);
        voteId = bundle.getInt("vote_id", 0);
        termId = bundle.getInt("term_id", 0);
    }

    @Override
    public void onVoteEnd(Bundle bundle) {
        // The phase is updated before the null check, so even a null bundle enables
        // onVoteResultCome.
        if (votePhase == PHASE_END) {
            // 忽略掉连续的投票结束事件
            return;
        } else {
            // 投票结束
            votePhase = PHASE_END;
        }

        if (bundle == null) {
            return;
        }
        isPlayback = bundle.getBoolean("isplayback", false);
        // 用结束时的投票结果替换底部显示
        ArrayList<Integer> list = bundle.getIntegerArrayList("end_vote_result");
        if (list == null) {
            return;
        }
        // A count list shorter than the options leaves the later buttons with their previous
        // bottom text.
        if (index >= list.size()) {
            Log.i("scopetest", "end result length < index");
            return;
        }
        int count = list.get(index);
        String str = String.valueOf(count);
        bottomTextView.setText(str);

        // The ids are read only after a count was shown; an early return keeps the previous
        // values.
        voteId = bundle.getInt("vote_id", 0);
        termId = bundle.getInt("term_id", 0);
    }

    @Override
    public void onVoteClose(Bundle bundle) {
        if (votePhase == PHASE_CLOSE) {
            // 忽略掉连续的投票关闭事件
            return;
        } else {
            // 投票关闭
            votePhase = PHASE_CLOSE;
        }

        isPlayback = bundle.getBoolean("isplayback", false);

        // 反注册
        VoteEventCenter.unRegisterOptionClickEvent(this);
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterPushEvent(this);

        // Cleared, so a click report sent before the next begin carries 0 for both ids.
        voteId = 0;
        termId = 0;
    }

    @Override
    public void onVoteEndFromTeacher(Bundle bundle) {
        // Sets END without the repeat check, so a following onVoteEnd is dropped and its end
        // counts are never shown.
        votePhase = PHASE_END;
        isPlayback = bundle.getBoolean("isplayback", false);
    }

    @Override
    public void onVoteResultCome(Bundle bundle) {
        // Results apply only in the end phase, which is reached through onVoteEnd or
        // onVoteEndFromTeacher.
        if (votePhase != PHASE_END) {
            return;
        }

        // 底部显示为投票结果
        ArrayList<Integer> list = bundle.getIntegerArrayList("result_vote_result_list");
        if (list == null) {
            return;
        }

        // Works on a copy, so the playback adjustment does not touch the list object read from the
        // bundle.
        final ArrayList<Integer> list2 = new ArrayList<>();
        list2.addAll(list);

        if (index >= list2.size()) {
            Log.i("scopetest", "result length < index");
            return;
        }

        // 点播时把自己提交的答案加到结果中
        if (isPlayback) {
            // In playback the user's committed answer is added to the counts. For example, counts
            // [3, 5] become [3, 6] when getABit returns 1 for option 1.
            applyCommittedAnswer(list2, VoteUtils.getCommitedAnswer());
        }

        int count = list2.get(index);
        String str = String.valueOf(count);
        bottomTextView.setText(str);
        bottomTextView.setVisibility(View.VISIBLE);

        // 根据正确答案和用户答案决定显示状态
        int correctAnswer = bundle.getInt("result_correct_answer", 0);
        int userAnswer = bundle.getInt("result_user_vote_result", 0);
        int committedAnswer = VoteUtils.getCommitedAnswer();
        // A result user answer of 0 falls back to the locally committed answer.
        userAnswer = userAnswer == 0 ? committedAnswer : userAnswer;

        byte[] target1 = VoteUtils.intToBytes(correctAnswer);
        byte[] target2 = VoteUtils.intToBytes(userAnswer);

        // The byte is picked counting back from the end of the array by index / 8 places. Options
        // 0 to 7 read the last byte and option 10 reads the second-to-last; getABit then takes the
        // bit within that byte.
        byte correctByte = target1[target1.length - index / 8 - 1];
        byte userbyte = target2[target2.length - index / 8 - 1];
        int correctBit = VoteUtils.getABit(correctByte, index) == 1 ? 1 : 0;
        int userBit = VoteUtils.getABit(userbyte, index) == 1 ? 1 : 0;

        // The width switches to resultWidth before restyling, so the layout params must exist
        // here.
        updateLayoutWidth();

        // Without a correct answer, the look only shows whether this option was chosen.
        if (correctAnswer == 0) {
            // 没有设置正确答案, 区分选过和没选过
            if (userBit != 0) {
                refreshUI(STATE_COMMITTED);
            } else {
                refreshUI(STATE_UNCOMMITTED);
            }
            return;
        }

        // 正确或错误
        // 选中过,与正确答案无交集, 即错误
        if (userBit != 0 && correctBit == 0) {
            // Chosen but not correct. In the branches below, every correct option turns RIGHT
            // whether chosen or not, and an option that is neither chosen nor correct shows as
            // UNCOMMITTED.
            refreshUI(STATE_WRONG);
        } else if (userBit == 0 && correctBit != 0) {
            // 未选中，反而是正确答案，应该显示正确
            refreshUI(STATE_RIGHT);
        } else if (userBit == 0 && correctBit == 0) {
            // 未选，且不是正确答案
            refreshUI(STATE_UNCOMMITTED);
        } else if (userBit != 0 && correctBit != 0) {
            // 选中，且就是正确答案
            refreshUI(STATE_RIGHT);
        }
    }

    private void updateLayoutWidth() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = resultWidth;
        setLayoutParams(layoutParams);
    }

    /**
     * 将用户的选择加到投票结果中
     * @param result 各选项的投票数
     * @param committedAnswer 用户提交的答案位
     */
    private void applyCommittedAnswer(ArrayList<Integer> result, int committedAnswer) {
        // Each count gains whatever getABit returns for that option, using the same byte choice as
        // onVoteResultCome; the list is changed in place.
        byte[] target1 = VoteUtils.intToBytes(committedAnswer);

        for (int i = 0; i < result.size(); i++) {
            byte to = target1[target1.length - i / 8 - 1];
            int r = VoteUtils.getABit(to, i);
            result.set(i,result.get(i)+r);
        }
    }


    public void setTextTypeface(Typeface typeface1, Typeface typeface2) {
        topTextView.setTypeface(typeface1);
        bottomTextView.setTypeface(typeface2);

        // Type 0 buttons get 16 and 12 scaled pixels for the top and bottom lines; other types
        // keep their layout sizes.
        if (buttonType == 0) {
            topTextView.setTextSize(16);
            bottomTextView.setTextSize(12);
        }
    }

    /**
     * resultWidth is applied by updateLayoutWidth when results arrive.
     */
    public void setVotingAndResultWidth(int votingWidth2, int resultWidth2) {
        this.votingWidth = votingWidth2;
        this.resultWidth = resultWidth2;
    }
}
