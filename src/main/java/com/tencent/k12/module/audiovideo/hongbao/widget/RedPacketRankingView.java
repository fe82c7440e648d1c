/*
 * Shows a red-packet ranking panel: a title, three top-ranking slots, a scrolling winner marquee
 * and a head icon that collapses or expands the panel with a scale animation. Both constructors
 * register the view with the RedPacketEventCenter singleton for expand, push, ranking and hide
 * events, and onDetachedFromWindow unregisters it. Push begin, end and close events move pushState
 * through a small state machine that clears data, shows or hides the view and starts or stops the
 * marquee. Ranking events refill the slots and marquee events append winners not yet shown. Every
 * event handler does nothing while courseMode is 8 or 11.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.LampView.CustomTextLampView;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketUserInfo;
import com.tencent.k12.module.audiovideo.vote.widget.RankingOutlineProvider;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.vote.widget.RankingItem;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 红包排名列表控件
 */
public class RedPacketRankingView extends FrameLayout implements RedPacketEventCenter.IRedPacketHideListener,
        RedPacketEventCenter.IRedPacketPushEventListener, RedPacketEventCenter.IRedPacketRankingListener,
        RedPacketEventCenter.IRedPacketUIExpandChangedListener {

    /**
     * Tag passed to every LogUtils call in this view.
     */
    private static final String TAG = "RedPacketRankingView";

    /**
     * Report codes for clickShowCreditRank, chosen by isLive: live gives 1, playback gives 2.
     */
    private static final int LIVE_TYPE = 1;
    private static final int VOD_TYPE = 2;

    /**
     * pushState starts at 0 and then takes one of these values; each push handler returns at once
     * if the state already matches, so a repeated event is ignored.
     */
    private static final int PUSH_BEGIN = 17;// 正在投放
    private static final int PUSH_END = 18;// 投放结束但尚未关闭
    private static final int PUSH_CLOSE = 19;// 投放关闭

    private static final String DEFAULT_BG_COLOR = "#f3f3f3";

    /**
     * Converted to pixels once when the class loads; used as the whole right margin when expanded
     * and as one term of the collapsed margin.
     */
    private static final int RIGHT_MARGIN = Utils.dp2px(10.0f);


    /**
     * Set only through setIsLive and read only by reportCreditRankClick.
     */
    private boolean isLive;// 是否直播

    /**
     * 红包投放状态
     */
    private int pushState = 0;

    /**
     * whole-container
     */
    private LinearLayout wholeView = null;

    /**
     * 排行榜表头视图引用
     */
    private TextView titleView = null;

    /**
     * 前三名控件引用
     */
    private RankingItem goldItem = null;
    private RankingItem silverItem = null;
    private RankingItem bronzeItem = null;

    /**
     * 跑马灯控件引用
     */
    private CustomTextLampView lampView = null;

    private FrameLayout containerView = null;

    /**
     * 头像按钮
     */
    private ImageView headGifView = null;

    /**
     * 图篇放缩动画
     */
    private ScaleAnimation zoomInAnimation = null;// 显示=>隐藏
    /**
     * Both animations are built on first use and then reused, so their pivot keeps the wholeView
     * width measured at that first call.
     */
    private ScaleAnimation zoomOutAnimation = null;// 隐藏=>显示

    /**
     * 列表展开/折叠状态: 1 折叠, 2 展开
     */
    int expandState = 2;// 默认

    /**
     * 是否占用排行榜前三名(1-3)
     */
    private boolean[] rankSlotFilled = new boolean[]{false, false, false};

    /**
     * 是否处于展开状态
     */
    private boolean isExpanded = false;

    /**
     * 已在跑马灯中显示过的中奖用户
     */
    private ArrayList<RedPacketUserInfo> displayedUsers = new ArrayList<RedPacketUserInfo>();

    /**
     * True when the current push event has redType 0; it selects the title text, the slot-filling
     * rules and the text shown beside each name.
     */
    private boolean isSpeedRanking = false;

    /**
     * 红包缓存数据
     */
    private int pushIndex = 0;
    /**
     * Holds the termId of the latest push-begin event and is sent with the ranking click report.
     */
    private int pushRank = 0;

    /**
     * 当前上课模式
     */
    @EduCourseMode
    private int courseMode = 0;

    /**
     * 最近一次的排行榜列表
     */
    private ArrayList<RedPacketUserInfo> lastRankingList = new ArrayList<RedPacketUserInfo>();

    /**
     * 课程id
     */
    private int courseId = 0;

    /**
     * 首次layout
     */
    private boolean layoutInitialized = false;

    /**
     * Views are inflated before registering, because a callback reaches lampView and the ranking
     * items; each registration here is undone in onDetachedFromWindow.
     */
    public RedPacketRankingView(Context context) {
        super(context);
        initViews();
        RedPacketEventCenter.getInstance().registerExpandEvent(this);
        RedPacketEventCenter.getInstance().registerPushEvent(this);
        RedPacketEventCenter.getInstance().registerRankEvent(this);
        RedPacketEventCenter.getInstance().registerHideEvent(this);
    }

    public RedPacketRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        RedPacketEventCenter.getInstance().registerExpandEvent(this);
        RedPacketEventCenter.getInstance().registerPushEvent(this);
        RedPacketEventCenter.getInstance().registerRankEvent(this);
        RedPacketEventCenter.getInstance().registerHideEvent(this);
    }

    /**
     * 设置课程信息
     *
     * @param id
     */
    public void setCourseId(int id) {
        // Only read when the ranking click is reported.
        courseId = id;
    }

    /**
     * 初始化视图引用
     */
    private void initViews() {
        // Inflating into this view attaches the layout as children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_vote_ranking_view, this);
        wholeView = (LinearLayout) findViewById(R.id.ranking_whole_view);
        // Outline providers and clipToOutline exist only from API 21, so older devices skip the
        // clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RankingOutlineProvider provider = new RankingOutlineProvider(this);
            wholeView.setOutlineProvider(provider);
            wholeView.setClipToOutline(true);
        }
        titleView = (TextView) findViewById(R.id.ranking_title);
        goldItem = (RankingItem) findViewById(R.id.gold_student);
        silverItem = (RankingItem) findViewById(R.id.silver_student);
        bronzeItem = (RankingItem) findViewById(R.id.bronse_student);
        lampView = (CustomTextLampView) findViewById(R.id.ranking_lampview);
        headGifView = (ImageView) findViewById(R.id.head_gif_view);

        View titleNoticeView = findViewById(R.id.ranking_notice_view);
        // The shared layout has a notice row that this panel hides.
        titleNoticeView.setVisibility(GONE);

        headGifView.setImageResource(R.drawable.k12_penkin_head_ico);
        headGifView.setOnClickListener(new RankingClickListener(this));
        // Must run after the lookups above, since it resets the ranking items and clears lampView.
        resetState();
    }

    public void setCourseMode(@EduCourseMode int courseMode) {
        this.courseMode = courseMode;
    }

    /**
     * 上报排行榜展开/收起点击
     */
    final void reportCreditRankClick() {
        // isLive selects the report code, 1 for live and 2 for playback.
        int liveOrPlayBack = isLive ? LIVE_TYPE : VOD_TYPE;
        // expandState 2 (expanded) reports "0" and 1 (collapsed) reports "1".
        String expand = expandState == 2 ? "0" : "1";

        LiveVodViewReport.PlayerIndex.clickShowCreditRank(liveOrPlayBack, expand, courseId, pushRank);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes all four registrations so the singleton stops calling back into a detached view.
        super.onDetachedFromWindow();
        RedPacketEventCenter.getInstance().unRegisterExpandEvent(this);
        RedPacketEventCenter.getInstance().unRegisterPushEvent(this);
        RedPacketEventCenter.getInstance().unRegisterRankEvent(this);
        RedPacketEventCenter.getInstance().unRegisterHideEvent(this);
    }

    /**
     * 列表折叠
     */
    final void shrinkPanel() {
        // startAnimation
        ScaleAnimation animation = getZoomInAnimation();
        // fillAfter keeps wholeView scaled to zero after the 300 ms run, so it stays out of sight
        // while its visibility is unchanged.
        wholeView.startAnimation(animation);
        expandState = 1;

        // 更改头像图标
        headGifView.setImageResource(R.drawable.k12_penkin_head_close_eye_ico);
    }

    /**
     * 列表展开
     */
    final void expandPanel() {
        // Scales wholeView back from zero to full size about the same top-right pivot and marks
        // the panel expanded.
        ScaleAnimation animation = getZoomOutAnimation();
        wholeView.startAnimation(animation);
        expandState = 2;

        // 更改头像图标
        headGifView.setImageResource(R.drawable.k12_penkin_head_ico);
    }

    /**
     * 获取缩放动画(显示=>隐藏)
     *
     * @return
     */
    private ScaleAnimation getZoomInAnimation() {
        // Built with absolute pivot values: x is wholeView's width at first call and y is 0, so
        // the panel shrinks toward its top-right corner.
        if (null == zoomInAnimation) {
            // 缩放比例 1 => 0, 轴心为右上角(pivotX = 宽度, pivotY = 0)
            zoomInAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, wholeView.getWidth(), 0.0f);
            // Duration is in milliseconds; the expand animation uses the same value.
            zoomInAnimation.setDuration(300);
            // 动画结束时停留在结束位置
            zoomInAnimation.setFillAfter(true);
            // 重复方式的属性: Animation.RESTART/ Animation.REVERSE
            zoomInAnimation.setRepeatMode(Animation.RESTART);
            // 不重复
            zoomInAnimation.setRepeatCount(0);
        }
        return zoomInAnimation;
    }

    /**
     * 获取缩放动画(隐藏=>显示)
     *
     * @return
     */
    private ScaleAnimation getZoomOutAnimation() {
        if (null == zoomOutAnimation) {
            // 缩放比例 0 => 1, 轴心为右上角(pivotX = 宽度, pivotY = 0)
            zoomOutAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, wholeView.getWidth(), 0.0f);
            zoomOutAnimation.setDuration(300);
            // 动画结束时停留在结束位置
            zoomOutAnimation.setFillAfter(true);
            // 重复方式的属性: Animation.RESTART/ Animation.REVERSE
            zoomOutAnimation.setRepeatMode(Animation.RESTART);
            // 不重复
            zoomOutAnimation.setRepeatCount(0);
        }
        return zoomOutAnimation;
    }

    /**
     * 重置排行榜控件位置
     */
    private void resetRankingSlots() {
        // Clearing the flags lets a new list claim each position again; without this the speed
        // ranking would reject every position filled by an earlier list.
        rankSlotFilled[0] = false;
        rankSlotFilled[1] = false;
        rankSlotFilled[2] = false;

        goldItem.setDefaultRanking(1);
        silverItem.setDefaultRanking(2);
        bronzeItem.setDefaultRanking(3);
    }

    /**
     * 清空已显示的数据
     */
    private void clearDisplayed() {
        // 清空已显示的数据
        displayedUsers.clear();
        // Empties the marquee too, so old winner texts do not scroll after a reset.
        lampView.clearItems();
    }

    /**
     * 重置所有数据展示(回到默认状态)
     */
    private void resetState() {
        // Called at init, on the first layout and on push begin; it clears slots, marquee history
        // and the stored last ranking list.
        resetRankingSlots();
        clearDisplayed();
        lastRankingList.clear();
    }

    /**
     * 基于当前活动数据添加红包中奖滚屏消息
     *
     * @param subList
     */
    private void addMarqueeItems(ArrayList<RedPacketUserInfo> subList) {
        // Null or empty input adds nothing to the marquee.
        if (null == subList) {
            return;
        }

        if (subList.isEmpty()) {
            return;
        }

        for (int i = 0; i < subList.size(); i++) {
            RedPacketUserInfo user = subList.get(i);
            if (null == user) {
                continue;
            }

            // The text for the current account is inserted to show next and others go to the end;
            // the match compares the user's uin and the account id as strings.
            String marqueeText = buildMarqueeText(user);

            // 插入/添加
            if (TextUtils.equals(String.valueOf(user.uin), String.valueOf(AccountMgr.getInstance().getCurrentAccountData().getAccountId()))) {
                // 当前用户, 插入为下一条显示
                lampView.insertItemShowNext(marqueeText);
            } else {
                // 其他用户
                lampView.addItem(marqueeText);
            }
        }
    }

    /**
     * 刷新排行榜
     *
     * @param rankingList 服务端返回完整排行榜
     */
    private void refreshRankingItems(ArrayList<RedPacketUserInfo> rankingList) {
        // A null or empty list leaves the slots as applyRankingList just reset them.
        if (null == rankingList) {
            return;
        }

        if (rankingList.isEmpty()) {
            return;
        }

        // Null users are skipped; a slot refresh runs only after updateRankingItem reports a
        // change. Users ranked outside 1 to 3 return false and never show.
        for (int i = 0; i < rankingList.size(); i++) {
            RedPacketUserInfo user = rankingList.get(i);
            if (null == user) {
                continue;
            }

            // 刷新单人显示
            boolean layweightChanged = updateRankingItem(user);
            if (!layweightChanged) {
                continue;
            }

            // 刷新ranking view位置
            refreshAllRankingOrders();
        }
    }

    /**
     * 更新一个排名元素
     *
     * @param user
     */
    private boolean updateRankingItem(RedPacketUserInfo user) {
        // Falls back to the uin as text when the nickname is empty, so the name is never blank.
        String name = user.nickName;
        String gold = null;
        String money = null;
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(user.uin);
        }

        // The luck ranking overwrites its slot on every call and shows the amount; the speed
        // ranking keeps the first user per position and shows the class number.
        if (!isSpeedRanking) {
            // 手气榜
            if (user.rankingOrder == 1) {
                goldItem.setDefaultRanking(1);
                rankSlotFilled[0] = true;

                // For an amount of 25 this gives "25 鱼饼", using the default locale's digits.
                money = String.format(Locale.getDefault(), "%d 鱼饼", user.amount);
                goldItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, money);
                return true;
            } else if (user.rankingOrder == 2) {
                silverItem.setDefaultRanking(2);
                rankSlotFilled[1] = true;

                money = String.format(Locale.getDefault(), "%d 鱼饼", user.amount);
                silverItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, money);
                return true;
            } else if (user.rankingOrder == 3) {
                bronzeItem.setDefaultRanking(3);
                rankSlotFilled[2] = true;

                money = String.format(Locale.getDefault(), "%d 鱼饼", user.amount);
                bronzeItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, money);
                return true;
            }

        } else {
            // 手速榜
            if (user.rankingOrder == 1) {

                // applyRankingList resets the flags before each list, so this only rejects a
                // second user with the same position within one list.
                if (rankSlotFilled[0]) {
                    // 已占用排行位置
                    return false;
                } else {
                    goldItem.setDefaultRanking(1);
                    rankSlotFilled[0] = true;

                    // The class text stays empty when classNum is 0 or less; classNum 3 gives
                    // "3班".
                    gold = "";
                    if (user.classNum > 0) {
                        gold = String.format(Locale.getDefault(), "%d班", user.classNum);
                    }

                    goldItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, gold);
                }

                return true;
            } else if (user.rankingOrder == 2) {
                if (rankSlotFilled[1]) {
                    // 已占用排行位置
                    return false;
                } else {
                    silverItem.setDefaultRanking(2);
                    rankSlotFilled[1] = true;

                    gold = "";
                    if (user.classNum > 0) {
                        gold = String.format(Locale.getDefault(), "%d班", user.classNum);
                    }

                    silverItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, gold);
                }

                return true;
            } else if (user.rankingOrder == 3) {
                if (rankSlotFilled[2]) {
                    // 已占用排行位置
                    return false;
                } else {
                    bronzeItem.setDefaultRanking(3);
                    rankSlotFilled[2] = true;

                    gold = "";
                    if (user.classNum > 0) {
                        gold = String.format(Locale.getDefault(), "%d班", user.classNum);
                    }

                    bronzeItem.setRankingInfo(user.rankingOrder, user.faceUrl, name, gold);
                }

                return true;
            }
        }

        // Reached for any rankingOrder other than 1, 2 or 3, and for a speed-ranking position
        // already claimed.
        return false;
    }

    /**
     * 更新全部排名(手速榜/手气榜)
     */
    private void refreshAllRankingOrders() {
        // In speed mode items are refreshed only as a run from position 1: position 2 needs 1
        // filled and position 3 needs 1 and 2, so a missing first place refreshes none.
        if (isSpeedRanking) {
            if (rankSlotFilled[0]) {
                goldItem.refreshRankingOrder();
            }

            if (rankSlotFilled[0] && rankSlotFilled[1]) {
                goldItem.refreshRankingOrder();
                silverItem.refreshRankingOrder();
            }


            if (rankSlotFilled[0] && rankSlotFilled[1] && rankSlotFilled[2]) {
                goldItem.refreshRankingOrder();
                silverItem.refreshRankingOrder();
                bronzeItem.refreshRankingOrder();
            }
        } else {
            // In luck mode each filled slot is refreshed on its own, whatever the others hold.
            if (rankSlotFilled[0]) {

                goldItem.refreshRankingOrder();
            }

            if (rankSlotFilled[1]) {

                silverItem.refreshRankingOrder();
            }

            if (rankSlotFilled[2]) {

                bronzeItem.refreshRankingOrder();
            }
        }
    }

    /**
     * 通过用户中奖数据生成滚动消息
     *
     * @param user
     * @return
     */
    private String buildMarqueeText(RedPacketUserInfo user) {
        // A null user yields an empty string.
        if (null == user) {
            return "";
        }

        String marqueeText = null;

        String username = user.nickName;
        String money = String.format(Locale.getDefault(), "%d鱼饼", user.amount);

        if (TextUtils.isEmpty(username)) {
            username = String.valueOf(user.uin);
        }

        // Full-length text used only to measure how many characters overflow lampView's width.
        marqueeText = String.format("%s抢到了%s", username, money);

        // 依文本控件动态确定省略号的位置
        int count = lampView.testTextBeyondCount(marqueeText);
        // A positive count means overflow. It is raised to at least 3 so the added "..." does not
        // lengthen the text, and kept below the name length. For "abcdefgh" with count 2: count 3
        // gives "abcde...". With count 10: count 7 gives "a...".
        if (count > 0) {
            if (count < 3) {
                // !! '...'需三个字符
                count = 3;
            }

            if (count > username.length()) {
                count = username.length() - 1;
            }
            username = username.substring(0, username.length() - count) + "...";
        }

        // Rebuilt from the shortened name, so only the name is cut and the amount always shows in
        // full.
        return String.format("%s抢到了%s", username, money);
    }

    /**
     * 判断用户排名列表是否已显示过，并识别出上次和本次列表重复的部分
     *
     * @param allList 本次列表, 重复数据将从中删除
     * @return true:存在部分或全部数据与上次展示重复
     */
    private boolean removeDisplayedUsers(ArrayList<RedPacketUserInfo> allList) {
        // Checks the list against displayedUsers with isSame and removes matches from the caller's
        // list in place; null or empty input returns false and changes nothing.
        if (null == allList || allList.isEmpty()) {
            return false;
        }

        // 记录重复的数据
        ArrayList<RedPacketUserInfo> duplicated = new ArrayList<RedPacketUserInfo>();

        for (RedPacketUserInfo user : allList) {
            if (null == user) {
                continue;
            }

            for (RedPacketUserInfo dUser : displayedUsers) {
                if (user.isSame(dUser)) {
                    // 找到重复
                    duplicated.add(user);
                    break;
                }
            }
        }

        // 删除重复元素
        for (RedPacketUserInfo user : duplicated) {
            // Removal happens after the scan, because removing inside the for-each over allList
            // would break its iterator.
            allList.remove(user);
        }

        if (!duplicated.isEmpty()) {
            // 存在重复元素
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对排行榜数据进展列表刷新与展示
     *
     * @param rankingList
     */
    private void applyRankingList(ArrayList<RedPacketUserInfo> rankingList) {
        // Sets the title for the current ranking type, then rebuilds the three slots from scratch.
        if (isSpeedRanking) {
            titleView.setText("手速榜");
        } else {
            titleView.setText("手气榜");
        }

        resetRankingSlots();
        refreshRankingItems(rankingList);
    }

    /**
     * 刷新并展示滚屏消息
     *
     * @param list
     */
    private void showMarquee(ArrayList<RedPacketUserInfo> list) {
        // A null list returns before the marquee is made visible.
        if (null == list) {
            return;
        }

        // 显示可能隐藏的lampview
        lampView.setVisibility(View.VISIBLE);

        // 识别重复项, 剔除重复数据
        removeDisplayedUsers(list);

        if (isSpeedRanking) {
            titleView.setText("手速榜");
        } else {
            titleView.setText("手气榜");
        }

        // 为跑马灯添加新数据
        addMarqueeItems(list);
        // Duplicates are removed before adding and the remainder is recorded afterwards, so each
        // winner scrolls only once across calls until resetState clears the record.
        displayedUsers.addAll(list);

        // 启动滚屏
        if (!list.isEmpty()) {
            // Starts scrolling only when this call brought new winners.
            lampView.start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.i(TAG, "onLayout %s", courseMode);

        // 上课模式 8 和 11 下不处理
        if (courseMode != 8 && courseMode != 11) {
            // The first layout outside modes 8 and 11 resets all data once; later layouts leave it
            // alone.
            if (!layoutInitialized) {
                resetState();
                layoutInitialized = true;
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-applies the stored expand flag so the right margin is recomputed when the window is
        // shown or hidden.
        onExpandChanged(isExpanded);
    }

    @Override
    public void onRedPacketHide(RedPacketEventInfo info) {
        LogUtils.i(TAG, "onRedPacketHide %s", courseMode);
        // Shows the panel again and, if no winner has ever been shown since the last reset, adds a
        // fixed "nobody claimed it" message to the marquee.
        if (courseMode != 8 && courseMode != 11) {
            setVisibility(VISIBLE);
            if (displayedUsers.isEmpty()) {
                lampView.addItem("竟然没有人领取");
            }
        }
    }

    /**
     * 判断与上次回调列表是否一致(相等)
     *
     * @param list
     * @return
     */
    private boolean isSameRankingList(ArrayList<RedPacketUserInfo> list) {
        // A null or empty list never counts as the same, so empty updates always reach the check
        // in onRankingChange.
        if (null == list) {
            return false;
        }

        if (list.isEmpty()) {
            return false;
        }

        if (list.size() != lastRankingList.size()) {
            return false;
        }

        // Sizes already match, so the lists are compared position by position with isSame; the
        // same users in a different order count as different.
        for (int i = 0; i < lastRankingList.size(); i++) {
            RedPacketUserInfo lastUser = lastRankingList.get(i);
            RedPacketUserInfo currentUser = list.get(i);

            if (null == lastUser) {
                return false;
            }

            if (null == currentUser) {
                return false;
            }

            if (!lastUser.isSame(currentUser)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRankingChange(ArrayList<RedPacketUserInfo> rankingList) {
        LogUtils.i(TAG, "onRankingChange %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            if (null == rankingList) {
                return;
            }

            LogUtils.i(TAG, "onRankingChagne, " + rankingList);
            // 排行榜返回,前判断是否与上次返回结果一致
            if (!isSameRankingList(rankingList)) {
                // Once a non-empty ranking is stored, an empty update is dropped so the shown
                // ranking is not wiped. Before that, an empty list is stored and applied, which
                // resets the slots and sets the title.
                if (!lastRankingList.isEmpty()) {
                    if (rankingList.isEmpty()) {
                        return;
                    }
                }

                lastRankingList.clear();
                // A copy kept for the next isSameRankingList comparison; the caller's list object
                // is not kept.
                lastRankingList.addAll(rankingList);

                applyRankingList(rankingList);
            }
        }
    }

    @Override
    public void onMarqueeChange(ArrayList<RedPacketUserInfo> list) {
        LogUtils.i(TAG, "onMarqueeChange %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            // In the live player activity the marquee is always fed. Elsewhere, after a push has
            // ended, the marquee is stopped instead of updated.
            if (getContext() instanceof TXVideoPlayerLiveActivity) {
                showMarquee(list);
            } else {
                if (pushState == PUSH_END) {
                    lampView.stop();
                } else {
                    showMarquee(list);
                }
            }
        }
    }

    @Override
    public void onMarqueeReset(ArrayList<RedPacketUserInfo> list) {
        LogUtils.i(TAG, "onMarqueeReset %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            // Only the marquee items are cleared and displayedUsers is kept, so winners already
            // shown are still filtered out of the new list.
            lampView.clearItems();
            showMarquee(list);
        }
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        LogUtils.i(TAG, "onExpandChanged %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            isExpanded = isExpand;


            // Returns when the view has no layout params yet; isExpanded is already stored, so a
            // later window visibility change applies it.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (null == params) {
                return;
            }

            if (isExpanded) {
                // 展开时, 右边距为固定值
                params.setMargins(params.leftMargin, params.topMargin, RIGHT_MARGIN, params.bottomMargin);
            } else {
                // 收起时, 右边距 = 屏幕长边 - 视频宽度 + 固定边距 - 占位宽度
                try {
                    Activity activity = (Activity) getContext();
                    int height = MiscUtils.getScreenRealHeight(activity, false);
                    int width = MiscUtils.getScreenRealWidth(activity, false);
                    // Uses the longer screen side, so the result is the same in portrait and
                    // landscape. With 1920x1080, video width 1280, placeholder 100 and a right
                    // margin of 30 px: 1920 - 1280 + 30 - 100 = 570.
                    int max = height <= width ? width : height;
                    int videoWidth = MiscUtils.getVideoWidth(activity, MiscUtils.videoWidthMode);
                    int placeWidth = MiscUtils.getPlaceHolderWidth(activity, false);
                    int marginRight = (max - videoWidth) + RIGHT_MARGIN - placeWidth;
                    params.setMargins(params.leftMargin, params.topMargin, marginRight, params.bottomMargin);
                } catch (Exception e) {
                    LogUtils.i(TAG, "context cast to activity fail");
                }
            }

            // 应用新的布局参数
            setLayoutParams(params);
            // Margin changes take effect only after a new layout pass.
            requestLayout();
        }
    }

    @Override
    public void onPushBegin(RedPacketEventInfo info) {
        LogUtils.i(TAG, "onPushBegin %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            // Ignored when a push is already in progress, so a repeated begin event does not wipe
            // the data.
            if (pushState == PUSH_BEGIN) {
                return;
            }

            // The panel is hidden while the packet is out, a collapsed panel is expanded back, and
            // all previous ranking and marquee data is cleared.
            setVisibility(INVISIBLE);
            if (expandState == 1) {
                // 重置展开状态
                expandPanel();
            }
            resetState();

            pushIndex = info.redId;
            pushRank = info.termId;
            // redType 0 selects the speed ranking and any other value the luck ranking.
            isSpeedRanking = info.redType == 0;// 0:手速榜 1:手气榜
            isExpanded = info.isUIExpand;

            // 更新缓存数据
            pushState = PUSH_BEGIN;

            // 开始显示
            onExpandChanged(isExpanded);
            // The margin is applied first; the marquee is started even though it is empty until
            // winners arrive.
            lampView.start();
        }
    }

    @Override
    public void onPushEnd(RedPacketEventInfo info) {
        LogUtils.i(TAG, "onRedEnd %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            if (pushState == PUSH_END) {
                return;
            }

            // Recorded before the margin update, so onMarqueeChange outside the live player stops
            // the marquee from now on.
            pushState = PUSH_END;
            isExpanded = info.isUIExpand;
            isSpeedRanking = info.redType == 0;// 0:手速榜 1:手气榜

            onExpandChanged(isExpanded);
            // Scrolling halts, but the ranking stays visible until close.
            lampView.stop();
        }
    }

    @Override
    public void onPushClose(RedPacketEventInfo info) {
        LogUtils.i(TAG, "onRedClose %s", courseMode);
        if (courseMode != 8 && courseMode != 11) {
            // A repeated close event is ignored.
            if (pushState == PUSH_CLOSE) {
                return;
            }

            // 更新缓存状态
            pushState = PUSH_CLOSE;

            // The view is hidden and the marquee stopped; ranking data stays until the next push
            // begins.
            setVisibility(INVISIBLE);
            lampView.stop();
        }
    }

    /**
     * Lets the owner cancel the marquee's timer task, for example when leaving the screen; the
     * view itself never calls it.
     */
    public void cancelTimerTasks() {
        if (null != lampView) {
            lampView.cancelTimerTask();
        }
    }

    /**
     * Only affects which report code reportCreditRankClick sends.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }
}
