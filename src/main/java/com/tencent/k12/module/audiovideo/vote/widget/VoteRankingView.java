/*
 * Shows, during a vote, a panel of who answered correctly or who submitted: a scrolling lamp list
 * of entries and, in rank mode, three medal slots. It listens to VoteEventCenter callbacks, which
 * are registered by setCourseMode and unregistered when the view is detached. The begin, end,
 * close and teacher-end callbacks move voteState and the stopped flag, and these gate later
 * ranking updates. Each ranking update is deduplicated against rankingInfoList on the UI thread,
 * then sent to the medal slots and the lamp view. Tapping the head icon plays a scale animation
 * that collapses or restores the panel.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.LampView.CustomTextLampView;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.RankingInfo;
import com.tencent.k12.module.audiovideo.vote.VoteUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoteRankingView extends FrameLayout implements VoteEventCenter.IOnPushEventListner,
        VoteEventCenter.IOnRankingChangedListener,
        VoteEventCenter.IOnVoteResultListener,
        VoteEventCenter.IVoteResponseViewHideListener,
        VoteEventCenter.IVoteUIExpandChangedListener {

    private static final String TAG = "VoteRankingView";

    /**
     * Values of voteState; the field also takes the literal 3, which it starts with and which
     * onVoteClose sets.
     */
    private static final int STATE_BEGIN = 1;
    private static final int STATE_END = 2;
    private static final int STATE_TEACHER_END = 260;
    private static final String LIGHT_GRAY_COLOR = "#f3f3f3";
    private static final int RANK_GOLD = 1;
    private static final int RANK_SILVER = 2;
    private static final int RANK_BRONZE = 3;
    /**
     * Converted to pixels once, when the class loads; it is the right margin when expanded and is
     * also added into the collapsed-layout margin.
     */
    private static final int RANKING_MARGIN = Utils.dp2px(25.0F);
    private TextView titleText = null;

    private LinearLayout rankingContainer = null;
    private LinearLayout detailInfoContainer = null;
    private FrameLayout lampContainer = null;
    private FrameLayout lampFrame = null;
    CustomTextLampView lampView = null;
    private ImageView headGifView = null;
    private LinearLayout wholeView = null;
    private FrameLayout noticeView = null;
    private ImageView noticeImg = null;
    private TextView noticeTip = null;

    private ScaleAnimation zoomInAnimation = null;
    private ScaleAnimation zoomOutAnimation = null;

    /**
     * Takes only 1 or 2: 1 after zoomIn has scaled the panel to nothing, 2 after zoomOut; the head
     * click handler toggles between them.
     */
    int zoomState = 2; // 大缩放状态
    private RankingItem goldItem = null;
    private RankingItem silverItem = null;
    private RankingItem bronzeItem = null;

    private boolean stopped = false;
    private boolean isRankMode = false;
    /**
     * Index 0 is gold, 1 silver, 2 bronze; true means the slot is taken, and later entries with
     * that order are ignored.
     */
    private boolean[] rankingSlotFilled = new boolean[]{false, false, false};
    /**
     * Compared in onVoteBegin with the incoming vote id; a different id clears the panel.
     */
    private int voteId = 0;
    private int termId = 0;
    private boolean expanded = false;
    /**
     * Changes how empty updates are handled, whether visibility is tracked in isShownByVote,
     * whether resets are skipped, and the value passed to the exposure report (1 live, 2
     * otherwise).
     */
    boolean isLive;
    @EduCourseMode
    private int courseMode;

    /**
     * Every entry shown since the last reset; used to drop repeats and to choose the empty notice
     * when the teacher ends the vote.
     */
    CopyOnWriteArrayList<RankingInfo> rankingInfoList = new CopyOnWriteArrayList<>();
    private int voteState = 3; // 默认是投票结束的状态
    /**
     * Written only by setVisibility, and only when not live; while it is true, onRankingReset does
     * nothing.
     */
    private boolean isShownByVote = false;
    /**
     * Set when the vote response view hides and cleared on vote begin; in live mode, empty updates
     * are dropped until it is true.
     */
    private boolean hasVoted = false;
    /**
     * Makes the first onLayout run resetViews exactly once.
     */
    private boolean layoutDone = false;
    public VoteRankingView(Context context) {
        super(context);
        initViews();
    }

    public VoteRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the event center from calling into a detached view; the matching registration is
        // in setCourseMode.
        unregisterEvents();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_vote_ranking_view, this);

        wholeView = (LinearLayout) findViewById(R.id.ranking_whole_view);
        // Outline clipping exists only from API 21 on, so older devices draw wholeView without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RankingOutlineProvider mViewOutlineProvider = new RankingOutlineProvider(this);
            wholeView.setOutlineProvider(mViewOutlineProvider);
            wholeView.setClipToOutline(true);
        }

        headGifView = (ImageView) findViewById(R.id.head_gif_view);
        titleText = (TextView) findViewById(R.id.ranking_title);
        rankingContainer = (LinearLayout) findViewById(R.id.ranking_container);
        detailInfoContainer = (LinearLayout) findViewById(R.id.ranking_detail_info_container);
        lampContainer = (FrameLayout) findViewById(R.id.lampview_container);
        lampFrame = (FrameLayout) findViewById(R.id.lampview_frame);
        lampView = (CustomTextLampView) findViewById(R.id.ranking_lampview);
        noticeView = (FrameLayout) findViewById(R.id.ranking_notice_view);

        goldItem = (RankingItem) findViewById(R.id.gold_student);
        silverItem = (RankingItem) findViewById(R.id.silver_student);
        bronzeItem = (RankingItem) findViewById(R.id.bronse_student);

        noticeImg = (ImageView) findViewById(R.id.ranking_notice_img);
        noticeTip = (TextView) findViewById(R.id.ranking_notice_tip);

        // Must come after every findViewById above, because resetViews touches the medal items,
        // the lamp view and the title; isRankMode is still false here, so the non-rank title is
        // set.
        resetViews();

        headGifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomState == 1) {
                    zoomOut();
                } else if (zoomState == 2) {
                    zoomIn();
                }
            }
        });
        headGifView.setImageResource(R.drawable.k12_penkin_head_ico); // 先把占位符填充上
    }

    /**
     * Scales wholeView from full size to zero about the pivot (width, 0), over 500 ms; fillAfter
     * keeps it collapsed once the animation ends, and the head icon changes to the closed-eye
     * image.
     */
    final void zoomIn() {
        ScaleAnimation anim = getZoomInAnimation();
        wholeView.startAnimation(anim);
        zoomState = 1;
        headGifView.setImageResource(R.drawable.k12_penkin_head_close_eye_ico);
    }

    final void zoomOut() {
        ScaleAnimation anim = getZoomOutAnimation();
        wholeView.startAnimation(anim);
        zoomState = 2;
        headGifView.setImageResource(R.drawable.k12_penkin_head_ico);
    }

    /**
     * Created once and cached, so the pivot keeps the width wholeView had on the first call; a
     * call made before layout uses a pivot x of 0.
     */
    private ScaleAnimation getZoomInAnimation() {
        if (zoomInAnimation == null) {
            ScaleAnimation anim1 = new ScaleAnimation(1, 0, 1, 0, wholeView.getWidth(), 0);
            anim1.setDuration(500);
            anim1.setFillAfter(true);
            anim1.setRepeatMode(Animation.RESTART);
            anim1.setRepeatCount(0);
            zoomInAnimation = anim1;
        }
        return zoomInAnimation;
    }

    /**
     * Reverse of the zoom-in animation, scaling 0 to 1 about the same cached pivot form.
     */
    private ScaleAnimation getZoomOutAnimation() {
        if (zoomOutAnimation == null) {
            ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, wholeView.getWidth(), 0);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setRepeatMode(Animation.RESTART);
            anim.setRepeatCount(0);
            zoomOutAnimation = anim;
        }
        return zoomOutAnimation;
    }

    /**
     * For each non-null entry: tries to fill a medal slot and, on success, refreshes the slot
     * orders, then adds the entry's lamp text. A null or empty list changes nothing.
     */
    private void addRankingItems(final ArrayList<RankingInfo> infos) {
        if (infos == null) {
            return;
        }
        if (infos.isEmpty()) {
            return;
        }

        for (int i = 0; i < infos.size(); i++) {
            RankingInfo mRankingInfo = infos.get(i);
            if (mRankingInfo == null) {
                continue;
            }
            if (fillRankingSlot(mRankingInfo)) {
                refreshRankingOrders();
            }
            String showText = buildItemText(mRankingInfo);
            // The current user's own entry is compared as strings of the uin and the account id; a
            // match is inserted to show next, and any other entry is appended to the end.
            if (TextUtils.equals(String.valueOf(mRankingInfo.uin), String.valueOf(AccountMgr.getInstance().getCurrentAccountData().getAccountId()))) {
                lampView.insertItemShowNext(showText);
            } else {
                lampView.addItem(showText);
            }
        }
    }

    /**
     * Clears the medal slots, the stored list and the lamp items; called from init, first layout,
     * a new vote id and onRankingReset. The title follows isRankMode as it is at the time of the
     * call.
     */
    private void resetViews() {
        rankingSlotFilled[0] = false;
        rankingSlotFilled[1] = false;
        rankingSlotFilled[2] = false;
        rankingInfoList.clear();
        goldItem.setDefaultRanking(1);
        silverItem.setDefaultRanking(2);
        bronzeItem.setDefaultRanking(3);
        lampView.clearItems();

        if (isRankMode) {
            titleText.setText("排行榜");
        } else {
            titleText.setText("答题动态");
        }

        if (noticeView != null) {
            noticeView.setVisibility(GONE);
        }
    }

    // 返回的是更新了Ranking还是保持原样
    private boolean fillRankingSlot(RankingInfo rankingInfo) {

        // The display name falls back to the uin when the nickname is empty; outside rank mode, or
        // for any rankingOrder other than 1 to 3, nothing changes and false is returned.
        if (rankingInfo == null) {
            return false;
        }

        String student = rankingInfo.nickName;
        if (TextUtils.isEmpty(student)) {
            student = String.valueOf(rankingInfo.uin);
        }

        if (!isRankMode) {
            // 非排行榜模式，直接无视
            return false;
        }

        {
            // The first entry for each order wins; for example, a second entry with rankingOrder 1
            // returns false while slot 0 is filled.
            if (rankingInfo.rankingOrder == RANK_GOLD) {

                // 已经有金牌得主了
                if (rankingSlotFilled[0]) {
                    return false;
                }

                goldItem.setDefaultRanking(1);
                rankingSlotFilled[0] = true;
                goldItem.setRankingInfo(rankingInfo.rankingOrder, rankingInfo.faceUrl, student, rankingInfo.className);

                return true;

            } else if (rankingInfo.rankingOrder == RANK_SILVER) {

                // 已经有银牌得主了
                if (rankingSlotFilled[1]) {
                    return false;
                }

                silverItem.setDefaultRanking(2);
                rankingSlotFilled[1] = true;
                silverItem.setRankingInfo(rankingInfo.rankingOrder, rankingInfo.faceUrl, student, rankingInfo.className);

                return true;

            } else if (rankingInfo.rankingOrder == RANK_BRONZE) {

                // 已经有铜牌得主了
                if (rankingSlotFilled[2]) {
                    return false;
                }

                bronzeItem.setDefaultRanking(3);
                rankingSlotFilled[2] = true;
                bronzeItem.setRankingInfo(rankingInfo.rankingOrder, rankingInfo.faceUrl, student, rankingInfo.className);

                return true;
            }
        }

        return false;
    }

    /**
     * A slot's order is refreshed only when it and every higher slot are filled. For example, with
     * only bronze filled nothing refreshes; once gold fills too, only gold refreshes.
     */
    private void refreshRankingOrders() {
        if (rankingSlotFilled[0]) {
            goldItem.refreshRankingOrder();
        }

        if (rankingSlotFilled[0] && rankingSlotFilled[1]) {
            silverItem.refreshRankingOrder();
        }

        if (rankingSlotFilled[0] && rankingSlotFilled[1] && rankingSlotFilled[2]) {
            bronzeItem.refreshRankingOrder();
        }
    }

    /**
     * Builds the nickname, the class name in parentheses when it is not empty, and a verb that
     * depends on the mode; a nickname too long for the lamp is cut and given "...".
     */
    private String buildItemText(RankingInfo itemInfo) {

        // 班级字段
        String classField = itemInfo.className;
        String nickName = itemInfo.nickName;
        if (!TextUtils.isEmpty(classField)) {
            classField = String.format("(%s)", classField);
        }

        if (TextUtils.isEmpty(nickName)) {
            nickName = Long.toString(itemInfo.uin);
        }
        int fakeTextFieldSize;

        String fakeTextItem = isRankMode ? String.format("%s%s答对了", nickName, classField)
                : String.format("%s%s提交了", nickName, classField);
        // 现在这个字段不能要了，因为拼起来太长了
        fakeTextFieldSize = lampView.testTextBeyondCount(fakeTextItem);
        // A positive result is taken as the number of characters to cut from the nickname, raised
        // to at least 3 and capped at length minus 1. Example: length 10 with result 2 keeps 7
        // characters plus "..."; result 12 becomes 9 and keeps 1 character.
        if (fakeTextFieldSize > 0) {
            if (fakeTextFieldSize < 3) {
                fakeTextFieldSize = 3;
            }
            if (fakeTextFieldSize > nickName.length()) {
                fakeTextFieldSize = nickName.length() - 1;
            }
            nickName = nickName.substring(0, nickName.length() - fakeTextFieldSize);
            if (fakeTextFieldSize > 0) {
                nickName += "...";
            }
        }
        // Falls back to the uin if nothing is left of the name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = Long.toString(itemInfo.uin);
        }

        return isRankMode ? String.format("%s%s答对了", nickName, classField)
                : String.format("%s%s提交了", nickName, classField);
    }

    @Override
    public void onRankingChanged(ArrayList<RankingInfo> rankingItems) {
        LogUtils.i(TAG, "onRankingChanged");
        // Once the teacher has ended the vote, updates are dropped and the lamp is stopped.
        if (stopped) {
            lampView.stop();
            return;
        }
        updateRanking(rankingItems);
    }

    /**
     * Removes in place from raw every non-null entry that isSame as some entry of dup, and returns
     * whether any were removed. Example: raw [A, B] with dup [A'] where A.isSame(A') gives raw [B]
     * and true. If dup is null or empty, raw is left as it is.
     */
    final boolean removeDuplicates(ArrayList<RankingInfo> raw, CopyOnWriteArrayList<RankingInfo> dup) {
        if (dup == null || dup.isEmpty()) {
            return false;
        }

        // Matches are collected first and removed afterwards, so raw is not changed while it is
        // being iterated.
        ArrayList<RankingInfo> holderList = new ArrayList<>();

        for (RankingInfo r : raw) {
            if (r == null) {
                continue;
            }

            for (RankingInfo d : dup) {
                if (r.isSame(d)) {
                    holderList.add(r);
                    break;
                }
            }
        }

        for (RankingInfo rr : holderList) {
            raw.remove(rr);
        }
        return !holderList.isEmpty();
    }

    private void updateRanking(ArrayList<RankingInfo> rankingItems) {

        // Live and not yet voted: an empty update is ignored and the visibility is not touched.
        if (isLive && !hasVoted && rankingItems.isEmpty()) {
            LogUtils.e(TAG, "mIsLive && !mHasVoted");
            return;
        }

        // Not live, with nothing new and nothing stored: the panel is hidden instead of showing an
        // empty list.
        if (rankingItems.isEmpty() && rankingInfoList != null && rankingInfoList.isEmpty() && !isLive) {
            this.setVisibility(GONE);
            LogUtils.e(TAG, "updateRanking is empty mRankingInfoList is empty");
            return;
        }

        this.setVisibility(VISIBLE);
        // Non-rank mode shows only the lamp list on white; rank mode also shows the medal
        // container, and the lamp and its frame use the rank background.
        if (!isRankMode) {
            // 非排行榜

            titleText.setText("答题动态");
            detailInfoContainer.setVisibility(GONE);
            lampView.setVisibility(VISIBLE);
            lampView.setBackgroundColor(Color.parseColor("#ffffff"));
            lampFrame.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // 排行榜

            titleText.setText("排行榜");
            detailInfoContainer.setVisibility(VISIBLE);
            lampView.setVisibility(VISIBLE);
            lampView.setBackgroundResource(R.drawable.bg_rank_view);
            lampFrame.setBackgroundResource(R.drawable.bg_rank_view);
        }

        // Dedupe, lamp insertion and list append run in this order in a later UI-thread task. Entries
        // already in rankingInfoList are removed first, so they are neither shown again nor stored
        // twice. rankingInfoList is copy-on-write so it can be iterated while it is appended to.
        final ArrayList<RankingInfo> rankingItemsHolder = rankingItems;
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                removeDuplicates(rankingItemsHolder, rankingInfoList);
                addRankingItems(rankingItemsHolder);
                rankingInfoList.addAll(rankingItemsHolder);
            }
        });
    }

    @Override
    public void onRankingReset(ArrayList<RankingInfo> rankingItems) {
        LogUtils.i(TAG, "onRankingReset");
        // In non-live mode, a panel already shown by a vote keeps its contents; otherwise
        // everything is cleared and the new list is applied.
        if (isShownByVote && !isLive) {
            return;
        }
        resetViews();
        updateRanking(rankingItems);
    }

    /**
     * Sets only the right margin. When expanded it is RANKING_MARGIN; otherwise it is the longer
     * screen side minus the video width, plus RANKING_MARGIN, minus the placeholder width.
     * Example: a long side of 2000, video 1500 and placeholder 100 give 400 plus the margin.
     */
    @Override
    public void onExpandChanged(boolean expand) {
        expanded = expand;
        MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();
        // Nothing happens before the view has layout params.
        if (params == null) {
            return;
        }
        if (expanded) {
            params.setMargins(params.leftMargin, params.topMargin, RANKING_MARGIN, params.bottomMargin);
        } else {
            try {
                // If the context is not an Activity, the exception is logged and the margins stay
                // as they were, but the params are still reapplied below.
                Activity context = (Activity) getContext();
                int height = MiscUtils.getScreenRealHeight(context, false);
                int width = MiscUtils.getScreenRealWidth(context, false);
                // Using the longer side makes the result the same in either orientation.
                width = height > width ? height : width;
                int rightMarginPortrait = width - MiscUtils.getVideoWidth(context, MiscUtils.videoWidthMode) + RANKING_MARGIN - MiscUtils.getPlaceHolderWidth(context, false);
                params.setMargins(params.leftMargin, params.topMargin, rightMarginPortrait, params.bottomMargin);
            } catch (Exception e) {
                LogUtils.i(TAG, "context cast to activity fail");
            }
        }
        this.setLayoutParams(params);

        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        // When VoteUtils.isNowOldVersion() is true, every visibility change, including internal
        // ones, is ignored.
        if (VoteUtils.isNowOldVersion()) {
            return;
        }
        // Calls from this class, such as INVISIBLE in onVoteBegin and onVoteClose, also clear
        // isShownByVote.
        if (!isLive) {
            if (visibility == VISIBLE) {
                this.isShownByVote = true;
            } else {
                this.isShownByVote = false;
            }
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutDone) {
            resetViews();
            layoutDone = true;
        }
    }


    /**
     * stopped is cleared even for a repeated begin, which is then ignored. The panel stays
     * invisible until the vote response view hides.
     */
    @Override
    public void onVoteBegin(Bundle responseData) {
        LogUtils.i(TAG, "onVoteBegin");
        stopped = false;

        if (voteState == STATE_BEGIN) {
            return;
        }
        voteState = STATE_BEGIN;
        setVisibility(INVISIBLE);

        hasVoted = false;
        if (zoomState == 1) {
            zoomOut();
        }
        int voteId = responseData.getInt("vote_id", 0);
        int termId = responseData.getInt("term_id", 0);
        int duration = responseData.getInt("begin_duration", 0);
        int voteResultCount = responseData.getInt("begin_resultcount", 0);
        boolean isMultiVote = responseData.getBoolean("begin_is_multi", false);
        int rightAnswer = responseData.getInt("begin_rightanswer", 0);
        boolean expand = responseData.getBoolean("isexpand", false);
        long startTime = responseData.getLong("begin_record_start", 0);
        // Compares with the previous vote id before the field is overwritten; the local variable
        // shadows the field.
        if (voteId != this.voteId) {
            resetViews();
        }
        this.expanded = expand;
        this.voteId = voteId;
        this.termId = termId;

        // Rank mode applies when a right answer is given. In non-rank mode all slots are marked
        // taken; in rank mode all are free, so a new round accepts medals.
        this.isRankMode = (rightAnswer != 0);
        rankingSlotFilled[0] = !isRankMode;
        rankingSlotFilled[1] = !isRankMode;
        rankingSlotFilled[2] = !isRankMode;

        // Reapplies the margins for the expand flag from the bundle.
        onExpandChanged(expanded);

        lampView.start();
    }

    @Override
    public void onVoteEnd(Bundle resultData) {
        LogUtils.i(TAG, "onVoteEnd");
        // A repeated end is ignored; the lamp restarts unless the teacher has already ended the
        // vote.
        if (voteState == STATE_END) {
            return;
        }
        voteState = STATE_END;
        expanded = resultData.getBoolean("isexpand", false);
        int voteId = resultData.getInt("vote_id", 0);
        onExpandChanged(expanded);

        if (!stopped) {
            lampView.start();
        }
    }

    @Override
    public void onVoteClose(Bundle userData) {
        LogUtils.i(TAG, "onVoteClose");
        boolean isPlayback = false;
        if (userData != null) {
            isPlayback = userData.getBoolean("isplayback", false);
        }
        // In playback a close is always processed; live repeats are ignored once the state is 3.
        if ((!isPlayback) && voteState == 3) {
            return;
        }
        voteState = 3;

        setVisibility(INVISIBLE);
        // Clearing stopped lets the next vote's ranking updates through again.
        stopped = false;

        lampView.pause();
    }

    @Override
    public void onVoteEndFromTeacher(Bundle userData) {
        LogUtils.i(TAG, "onVoteEndFromTeacher");
        boolean isPlayback = false;
        if (userData != null) {
            isPlayback = userData.getBoolean("isplayback", false);

            // The mode is updated only when the bundle carries the correct-answer key; otherwise
            // the current mode is kept.
            if (userData.containsKey("result_correct_answer")) {
                int rightAnswer = userData.getInt("result_correct_answer", 0);
                // 是排行榜模式
                this.isRankMode = rightAnswer != 0;
            }
        }

        // Live repeats are ignored once the teacher-end state is reached or the view is stopped;
        // playback always redraws.
        if (!isPlayback) {
            if (voteState == STATE_TEACHER_END || stopped) {
                // 已经结束了
                return;
            }
        }

        voteState = STATE_TEACHER_END;
        // From now on onRankingChanged drops updates and stops the lamp.
        stopped = true;


        showTeacherEndState();
    }

    /**
     * Picks one of four layouts by mode and by whether rankingInfoList is empty. An empty list
     * hides the lamp and shows a notice image and tip; with entries, rank mode also shows the
     * medal container and non-rank mode hides it.
     */
    private void showTeacherEndState() {

        setVisibility(VISIBLE);
        if (isRankMode) {
            // 排行榜

            titleText.setText("排行榜");
            if (rankingInfoList.isEmpty()) {
                detailInfoContainer.setVisibility(GONE);
                lampContainer.setVisibility(VISIBLE);
                lampView.setVisibility(GONE);
                noticeView.setVisibility(VISIBLE);
                noticeImg.setImageResource(R.drawable.vote_no_one_correct);
                noticeTip.setText("竟然没有人上榜");
            } else {
                detailInfoContainer.setVisibility(VISIBLE);
                lampContainer.setVisibility(VISIBLE);
                lampView.setVisibility(VISIBLE);
                noticeView.setVisibility(GONE);
            }
        } else {
            // 非排行榜

            titleText.setText("答题动态");
            if (rankingInfoList.isEmpty()) {
                detailInfoContainer.setVisibility(GONE);
                lampContainer.setVisibility(VISIBLE);
                lampView.setVisibility(GONE);
                noticeView.setVisibility(VISIBLE);
                noticeImg.setImageResource(R.drawable.vote_no_one_commit);
                noticeTip.setText("竟然没有人提交");
            } else {
                detailInfoContainer.setVisibility(GONE);
                lampContainer.setVisibility(VISIBLE);
                lampView.setVisibility(VISIBLE);
                noticeView.setVisibility(GONE);
            }
        }

        // Reports the exposure with 1 when live and 2 otherwise.
        LiveVodViewReport.PlayerIndex.exposeVoteRank(isLive ? 1 : 2);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Margins are recomputed on every window visibility change.
        onExpandChanged(expanded);
    }

    @Override
    public void onVoteResponseViewHide(Bundle userData) {
        // Marks the user as having voted, which in live mode lets empty updates through, and shows
        // the panel.
        hasVoted = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void onVoteResultCome(Bundle userData) {
        // The mode changes only when the result carries the correct-answer key.
        if (userData.keySet().contains("result_correct_answer")) {
            isRankMode = userData.getInt("result_correct_answer", 0) != 0;
        }
    }

    public void cancelTimerTasks() {
        if(lampView != null) {
            // Delegates to the lamp view; does nothing if it was never found.
            lampView.cancelTimerTask();
        }

    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    private void registerEvents() {
        VoteEventCenter.registerRankingChangedEvent(this);
        VoteEventCenter.registerPushEvent(this);
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerVoteRspViewEvent(this);
        VoteEventCenter.registerResultEvent(this);
    }

    private void unregisterEvents() {
        VoteEventCenter.unRegisterRankingChangedEvent(this);
        VoteEventCenter.unRegisterPushEvent(this);
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterVoteRspViewEvent(this);
        VoteEventCenter.unRegisterResultEvent(this);
    }

    public void setCourseMode(@EduCourseMode int newCourse) {
        this.courseMode = newCourse;
        // Events are registered for every mode except 8 and 11; unregistration happens only on
        // detach.
        if (courseMode != 8 && courseMode != 11) {
            registerEvents();
        }
    }
}
