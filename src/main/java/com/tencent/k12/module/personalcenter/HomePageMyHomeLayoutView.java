/*
 * Builds the personal "me" tab of the home page entirely in code, with no layout XML except the
 * mobile-support banner. The tab is a scroll view that holds, top to bottom: a status-bar spacer,
 * a header with avatar, nickname, grade and a settings button, a gradient bar of four shortcut
 * tiles, a hidden logistics card pager, and menu rows split by separators. The constructors build
 * every view first and only then register event observers. After that, onLayoutViewSelected,
 * onResume, onPause and onDestroy drive the refreshes: login state decides what is fetched, and
 * listener and callback objects built with this write results back through package-private methods
 * such as updateNumbers, updateGrade and showTeacherCollectionRedDot. Shared timing fields
 * throttle the work: lastFetchTime limits data refreshes to one per 5 seconds, and exposeTime
 * limits express-card fetches to one per 2 seconds, with expressSubList holding the cards shown
 * between fetches.
 */
package com.tencent.k12.module.personalcenter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TimeCountUtil;
import com.tencent.k12.common.utils.TimeStampComparator;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.flutter.Manager.FlutterGradeMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.appupdate.AppUpdateMgr;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.introduce.IntroduceButtonMgr;
import com.tencent.k12.module.mobile.helper.MobileRedPointManager;
import com.tencent.k12.module.mobile.presenter.MobileSupportPresenter;
import com.tencent.k12.module.personalcenter.data.HomeDataFetcher;
import com.tencent.k12.module.personalcenter.logistics.LogisticsMgr;
import com.tencent.k12.module.personalcenter.logistics.LogisticsViewPager;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.teachercollection.TeacherCollectionDataMgr;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbLogistics.PbLogistics;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice;
import com.tencent.pbgetcredit.PbGetCredit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HomePageLayoutViewListener, so the host calls onLayoutViewSelected each time this tab
 * becomes the active page.
 */
public class HomePageMyHomeLayoutView extends FrameLayout implements HomePageLayoutViewListener {
    /**
     * One tag for every log line in this view, so all its logs can be filtered together.
     */
    private final String logTag = "HOME_ME";
    /**
     * Handed to most of the event observers registered in registerEventObservers; the user
     * identity observer gets null instead.
     */
    private EventObserverHost eventObserverHost = new EventObserverHost();

    /**
     * Called from both constructors before any observer is registered. The order of the addView
     * calls is the on-screen order. gradientLayout must exist before addNeckItem runs, and
     * contentLayout before addClickableItem and addSeparator, or those helpers return null and the
     * item fields stay null.
     */
    private void createViews() {
        LogUtils.i(logTag, "init_CreateView");

        mainScrollView = new ScrollView(getContext());
        // Stretches the content to the viewport height when the list is shorter than the screen,
        // so the white rows do not stop part way down.
        mainScrollView.setFillViewport(true);
        addView(mainScrollView);

        contentLayout = new LinearLayout(getContext());
        mainScrollView.addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Keeps the header below a translucent status bar; the spacer height is the status bar
        // height.
        contentLayout.addView(createStatusBarSpacer());

        contentLayout.addView(createHeaderView());

        // The gradient bar is added before the pager, so the hidden logistics pager sits directly
        // under the four shortcut tiles.
        gradientLayout = createGradientBar();
        contentLayout.addView(gradientLayout);
        addViewPager();

        // The next line assigns expressItem again, so the field ends up holding the express tile;
        // after that, the order tile is held only by gradientLayout.
        expressItem = addNeckItem(R.drawable.menu_order, "订单", new OrderClickListener(this));
        expressItem = addNeckItem(R.drawable.icons_my_express_delivery, "快递", new ExpressIconClickListener(this));
        wrongQuestionItem = addNeckItem(R.drawable.menu_wrong,"错题本",new WrongTopicClickListener(this));
        messageItem = addNeckItem(R.drawable.menu_message, "消息", new MailClickListener(this));

        // 12 dp gap with its divider line invisible, which separates the tiles from the first
        // group of rows.
        addSeparator(false, 12);

        // A remote switch read through CSCMgr decides whether the ability-evaluation row exists at
        // all. When it is off, levelEvaluationItem stays null.
        if (CSCMgr.getInstance().queryBoolean("switch", "showlevelevaluation")) {
            LogUtils.i(logTag, "showLevelEvaluation");
            levelEvaluationItem = addClickableItem(R.drawable.menu_levelevaluation, "能力评测", false, new LevelEvaluationClickListener(this));
        } else {
            LogUtils.i(logTag, "wont showLevelEvaluation");
        }
        downloadItem = addClickableItem(R.drawable.menu_download, "我的下载", false, new DownloadClickListener(this));
        teacherCollectionItem = addClickableItem(R.drawable.menu_teachercollection, MiscUtils.getString(R.string.title_activity_teacher_collection), false, new TeacherListClickListener(this));
        likedArticlesItem = addClickableItem(R.drawable.menu_articles, "赞过的文章", false, new ArticleClickListener(this));

        // 16 dp separators with a visible divider line start each new group of rows.
        addSeparator(true, 16);
        couponItem = addClickableItem(R.drawable.menu_coupon, "优惠券", false, new CouponClickListener(this));
        fishcakeItem = addClickableItem(R.drawable.menu_fishcake_entry, "鱼饼", false, new CreditClickListener(this));

        addSeparator(true, 16);

        // The invite row gets an extra orange sub-info label. The label must be attached before
        // setSubInfoText is called, because setSubInfoText does nothing while subInfoView is null.
        inviteItem = addClickableItem(R.drawable.menu_introduce, "邀请有礼", false, new RewardClickListener(this));
        inviteItem.addSubInfoTextView(createSubInfoTextView());
        // Uses the intro text from IntroduceButtonMgr when it is non-empty; otherwise a fixed
        // default line is shown.
        if (!TextUtils.isEmpty(IntroduceButtonMgr.getInstance().getIntroStr())) {
            inviteItem.setSubInfoText(IntroduceButtonMgr.getInstance().getIntroStr());
        } else {
            inviteItem.setSubInfoText("邀好友返学费");
        }
        LogUtils.i(logTag, "mHideShareAppState: " + mHideShareAppState);
        // mHideShareAppState starts true, so the invite row is hidden at build time until
        // updateHideState finds the identity key that enables it.
        if (mHideShareAppState) {
            hideItem(inviteItem);
        }

        feedbackItem = addClickableItem(R.drawable.menuicon_feedback, "帮助与反馈", false, new HelpClickListener(this));
        teacherQualificationItem = addClickableItem(R.drawable.menu_teacher_qualification, "教师资质", false, new QualificationClickListener(this));
        privacyItem = addClickableItem(R.drawable.icon_privacy, "隐私", false, new PrivacyClickListener(this));

        // A 40 dp blank block after the last row, so the final entry is not flush with the bottom
        // of the scroll area.
        View itemSpacer = new View(getContext());
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(40));
        itemSpacer.setLayoutParams(spacerParams);
        contentLayout.addView(itemSpacer);
    }

    /**
     * Builds the invite row's sub-info label. It is right-aligned 32 dp in from the edge, orange,
     * and GONE until setSubInfoText makes it visible.
     */
    private TextView createSubInfoTextView() {
        FrameLayout.LayoutParams layoutParams;
        TextView infoText;
        infoText = new TextView(getContext());
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, 0, Utils.dp2px(32), 0);
        infoText.setLayoutParams(layoutParams);

        infoText.setTextColor(0xFFFF5500);
        infoText.setTextSize(14);
        infoText.setVisibility(View.GONE);

        return infoText;
    }

    /**
     * 快捷按钮
     *
     * @param iconRes   图标
     * @param titleText 标题
     * @param listener  点击事件监听
     */
    private NeckItem addNeckItem(int iconRes, String titleText, View.OnClickListener listener) {
        // Returns null when the gradient bar was not built, and the caller stores that null in the
        // tile field.
        if (gradientLayout == null) {
            return null;
        }

        // The tile is appended to gradientLayout, so the call order sets the left-to-right order
        // of the tiles.
        NeckItem item = new NeckItem();
        item.createNeckItemView(iconRes, titleText);
        item.setParent(gradientLayout);
        item.setItemClickListener(listener);
        return item;
    }

    /**
     * Appends one 48 dp row to contentLayout, so the call order sets the row order. isNeedDivider
     * controls the thin line along the row's bottom edge.
     */
    private ClickableItem addClickableItem(int iconRes, String titleText, boolean isNeedDivider, View.OnClickListener listener) {
        if (contentLayout == null) {
            return null;
        }

        ClickableItem item = new ClickableItem();
        item.createClickableItemView(iconRes, titleText);
        item.setParent(contentLayout);
        item.setItemClickListener(listener);
        item.showDividerView(isNeedDivider);
        return item;
    }

    /**
     * GONE removes the row from layout completely, so the rows below move up instead of leaving a
     * 48 dp gap.
     */
    private void hideItem(ClickableItem item) {
        item.itemLayout.setVisibility(View.GONE);
    }

    private void showItem(ClickableItem item) {
        item.itemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a blank strip height dp tall. isNeedDivider decides whether a line shows in its
     * middle.
     */
    private SeparatorItem addSeparator(boolean isNeedDivider, int height) {
        if (contentLayout == null) {
            return null;
        }

        SeparatorItem item = new SeparatorItem();
        item.createSeparatorItemView(isNeedDivider, height);
        item.setParent(contentLayout);
        return item;
    }

    /**
     * Fields without private are package-private, so other classes in this package can reach them
     * directly.
     */
    NeckItem messageItem;
    private NeckItem wrongQuestionItem;
    private ClickableItem likedArticlesItem;
    private ClickableItem teacherCollectionItem;
    private ClickableItem downloadItem;
    private ClickableItem levelEvaluationItem;
    ClickableItem fishcakeItem;
    private RoundImageView avatarView;
    private TextView nickNameView;
    private TextView gradeView;
    private ClickableItem couponItem;
    private LinearLayout gradientLayout;
    private ClickableItem inviteItem;
    private ClickableItem feedbackItem;
    private ClickableItem teacherQualificationItem;
    private ClickableItem privacyItem;
    private NeckItem expressItem;
    /**
     * Parent of every row, separator and the logistics pager; it is also where addDeveloperOptions
     * appends its entry.
     */
    LinearLayout contentLayout;
    private ScrollView mainScrollView;
    private ImageView headerImageView;
    private ImageView userInfoRedPoint;

    /**
     * Created in createHeaderView. onLayoutViewSelected, updateAll and hideSettingRedPoint all use
     * it without a null check.
     */
    ImageView settingRedPoint;

    /**
     * Stays null when the home-view tip was already shown before this view was built, which is why
     * refreshBannerState checks it for null.
     */
    FrameLayout bubbleLayout;

    /*********************** content list start ***************************/
    class ClickableItem {
        ViewGroup itemLayout;
        TextView badgeView;
        TextView subInfoView;
        ImageView redDotView;
        View dividerView;

        /**
         * Hides the badge on every call, even when hiding the dot. So after any call, at most the
         * red dot is visible in the shared slot.
         */
        void setRedDotVisible(boolean visible) {
            if (redDotView == null) {
                return;
            }
            if (badgeView != null) {
                badgeView.setVisibility(View.GONE);
            }
            if (visible) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }

        /**
         * Always sets the text. With hideIfZero, a count of 0 or less becomes INVISIBLE, which
         * keeps its space. For example, (0, true) hides the badge, (0, false) shows "0", and (3,
         * true) shows "3".
         */
        void setBadgeNumber(int num, boolean hideIfZero) {
            if (badgeView == null)
                return;
            badgeView.setText(String.valueOf(num));
            if (num <= 0 && hideIfZero) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Requires createClickableItemView to have run first, since itemLayout is null until then.
         */
        void setItemClickListener(View.OnClickListener listener) {
            itemLayout.setOnClickListener(listener);
        }

        public void setParent(LinearLayout parent) {
            parent.addView(itemLayout);
        }

        /**
         * INVISIBLE rather than GONE, though the divider overlays the row's bottom edge, so the
         * row height does not change either way.
         */
        public void showDividerView(boolean isShow) {
            dividerView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }

        /**
         * Builds the row once; a second call returns false and keeps the existing views. Layout: a
         * 24 dp icon sits 16 dp from the left, the title starts at 56 dp, and the badge and red
         * dot sit 34 dp from the right, just left of the 12 dp arrow that is 16 dp from the edge.
         */
        public boolean createClickableItemView(int iconResouce, String titleText) {
            if (itemLayout != null) {
                return false;
            }

            FrameLayout.LayoutParams layoutParams;

            FrameLayout itemFrameLayout;
            FrameLayout.LayoutParams itemFrameLayoutParams;

            ImageView iconImageView;
            int iconImageViewSize = 24;
            FrameLayout.LayoutParams iconImageLayoutParams;

            TextView textView;
            FrameLayout.LayoutParams titleTextViewLayoutParams;

            TextView infoText;
            ImageView redDotImage;
            ImageView arrowImageView;
            int arrowImageViewSize = 12;
            FrameLayout.LayoutParams arrowImageLayoutParams;

            itemFrameLayout = new FrameLayout(getContext());
            // The view id is the icon's drawable resource id, so two rows built with the same icon
            // get the same id.
            itemFrameLayout.setId(iconResouce);

            iconImageView = new ImageView(getContext());
            iconImageLayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(iconImageViewSize), Utils.dp2px(iconImageViewSize));
            iconImageLayoutParams.setMargins(Utils.dp2px(16), 0, 0, 0);
            iconImageLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            iconImageView.setLayoutParams(iconImageLayoutParams);
            iconImageView.setImageDrawable(getResources().getDrawable(iconResouce));
            itemFrameLayout.addView(iconImageView);

            textView = new TextView(getContext());
            titleTextViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTextViewLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // 56 dp is the 16 dp icon margin plus the 24 dp icon plus a 16 dp gap, so titles line
            // up across all rows.
            titleTextViewLayoutParams.setMargins(Utils.dp2px(56), 0, 0, 0);
            textView.setLayoutParams(titleTextViewLayoutParams);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine();
            textView.setText(titleText);
            textView.setTextSize(itemTextSize);
            itemFrameLayout.addView(textView);

            infoText = new TextView(getContext());
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            // 34 dp is the arrow's 16 dp margin plus its 12 dp width plus a 6 dp gap, which keeps
            // the badge clear of the arrow.
            layoutParams.setMargins(0, 0, Utils.dp2px(34), 0);
            infoText.setLayoutParams(layoutParams);

            infoText.setTextColor(0xFF777777);
            infoText.setTextSize(14);
            itemFrameLayout.addView(infoText);
            // The grey info text acts as this row's badge; setBadgeNumber and setRedDotVisible act
            // on this view.
            badgeView = infoText;
            infoText.setVisibility(View.GONE);

            redDotImage = new ImageView(getContext());
            layoutParams = new FrameLayout.LayoutParams(Utils.dp2px(8), Utils.dp2px(8));
            layoutParams.setMargins(0, 0, Utils.dp2px(34), 0);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            redDotImage.setLayoutParams(layoutParams);
            redDotImage.setImageDrawable(getResources().getDrawable(R.drawable.msg_red));
            itemFrameLayout.addView(redDotImage);
            redDotImage.setVisibility(GONE);
            redDotView = redDotImage;

            arrowImageView = new ImageView(getContext());
            arrowImageLayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(arrowImageViewSize), Utils.dp2px(arrowImageViewSize));
            arrowImageLayoutParams.setMargins(0, 0, Utils.dp2px(16), 0);
            arrowImageLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            arrowImageView.setLayoutParams(arrowImageLayoutParams);
            arrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.tabrow_arrow));
            itemFrameLayout.addView(arrowImageView);

            dividerView = new View(getContext());
            dividerView.setBackgroundColor(HomePageMyHomeLayoutView.this.getResources().getColor(R.color.personalcenter_divider));
            // A half-dp line, inset 16 dp from the left, pinned to the bottom of the row; it
            // starts INVISIBLE until showDividerView is called.
            itemFrameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(0.5f));
            itemFrameLayoutParams.leftMargin = Utils.dp2px(16);
            itemFrameLayoutParams.gravity = Gravity.BOTTOM;

            dividerView.setLayoutParams(itemFrameLayoutParams);
            dividerView.setVisibility(INVISIBLE);
            itemFrameLayout.addView(dividerView);

            /**this part of code is to fill LinearLayout setting**/
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(48));
            linearLayoutParams.setMargins(0, 0, 0, 0);
            itemFrameLayout.setLayoutParams(linearLayoutParams);

            itemLayout = itemFrameLayout;
            // The white background covers the scroll view behind it, so rows read as white cards
            // between the separators.
            itemFrameLayout.setBackgroundColor(0xFFFFFFFF);
            return true;
        }

        /**
         * If the row has not been built yet, the view is only stored and not attached.
         * setSubInfoText would then still change its text and visibility, but nothing would
         * appear.
         */
        public void addSubInfoTextView(TextView mSubInfoText) {
            this.subInfoView = mSubInfoText;
            if (this.itemLayout != null) {
                if (this.subInfoView != null) {
                    this.itemLayout.addView(subInfoView);
                }
            }
        }

        /**
         * Makes the label visible even when subInfo is empty.
         */
        public void setSubInfoText(String subInfo) {
            if (subInfoView != null) {
                subInfoView.setText(subInfo);
                subInfoView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A blank strip between row groups, with an optional half-dp line inset 16 dp and centred
     * vertically.
     */
    class SeparatorItem {
        ViewGroup itemLayout;
        View dividerView;

        public void setParent(LinearLayout parent) {
            parent.addView(itemLayout);
        }

        /**
         * Like the row builder, this returns false and keeps the existing views when called a
         * second time.
         */
        public boolean createSeparatorItemView(boolean isNeedDivide, int height) {
            if (itemLayout != null) {
                return false;
            }

            FrameLayout.LayoutParams layoutParams;

            FrameLayout itemFrameLayout;

            itemFrameLayout = new FrameLayout(getContext());
            dividerView = new View(getContext());
            dividerView.setBackgroundColor(HomePageMyHomeLayoutView.this.getResources().getColor(R.color.personalcenter_divider));
            layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(0.5f));
            layoutParams.leftMargin = Utils.dp2px(16);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            dividerView.setLayoutParams(layoutParams);
            // Divider visibility does not affect the strip height, which comes only from height.
            dividerView.setVisibility(isNeedDivide ? VISIBLE : INVISIBLE);
            itemFrameLayout.addView(dividerView);

            /**this part of code is to fill LinearLayout setting**/
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(height));
            linearLayoutParams.setMargins(0, 0, 0, 0);
            itemFrameLayout.setLayoutParams(linearLayoutParams);

            itemLayout = itemFrameLayout;
            itemFrameLayout.setBackgroundColor(0xFFFFFFFF);
            return true;
        }
    }

    /**
     * One shortcut tile in the gradient bar: an icon, a title below it and a red number badge near
     * the icon's top-right corner.
     */
    class NeckItem {
        ViewGroup itemLayout;
        TextView badgeView;
        TextView subInfoView;
        ImageView redDotView;

        /**
         * Same rule as the row version: a count of 0 or less with hideIfZero becomes INVISIBLE;
         * otherwise the number shows.
         */
        void setBadgeNumber(int num, boolean hideIfZero) {
            if (badgeView == null)
                return;
            badgeView.setText(String.valueOf(num));
            if (num <= 0 && hideIfZero) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }

        void setItemClickListener(View.OnClickListener listener) {
            itemLayout.setOnClickListener(listener);
        }

        public void setParent(LinearLayout parent) {
            parent.addView(itemLayout);
        }

        /**
         * Builds the tile once and returns false on later calls. The 32 dp icon sits 20 dp from
         * the top, and the title starts at 60 dp, which is 20 + 32 plus an 8 dp gap. Both are
         * centred horizontally.
         */
        public boolean createNeckItemView(int iconResouce, String titleText) {
            if (itemLayout != null) {
                return false;
            }

            FrameLayout itemFrameLayout;

            ImageView iconImageView;
            int iconImageViewSize = 32;
            FrameLayout.LayoutParams iconImageLayoutParams;

            TextView textView;
            FrameLayout.LayoutParams titleTextViewLayoutParams;

            itemFrameLayout = new FrameLayout(getContext());
            itemFrameLayout.setId(iconResouce);

            iconImageView = new ImageView(getContext());
            iconImageLayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(iconImageViewSize), Utils.dp2px(iconImageViewSize));
            iconImageLayoutParams.setMargins(0, Utils.dp2px(20), 0, 0);
            iconImageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iconImageView.setLayoutParams(iconImageLayoutParams);
            iconImageView.setImageDrawable(getResources().getDrawable(iconResouce));
            itemFrameLayout.addView(iconImageView);

            textView = new TextView(getContext());
            titleTextViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTextViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleTextViewLayoutParams.setMargins(0, Utils.dp2px(60), 0, 0);
            textView.setLayoutParams(titleTextViewLayoutParams);
            textView.setTextColor(Color.BLACK);
            textView.setSingleLine();
            textView.setText(titleText);
            textView.setTextSize(16);
            itemFrameLayout.addView(textView);

            badgeView = new TextView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Gravity centres the badge, and the 12 dp left margin then moves it right of centre.
            // With the 16 dp top margin, that places it over the icon's upper-right corner.
            layoutParams.setMargins(Utils.dp2px(12), Utils.dp2px(16), 0, 0);
            badgeView.setLayoutParams(layoutParams);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setTextSize(12);
            badgeView.setGravity(Gravity.CENTER);
            // A 16 dp minimum width keeps a single digit round; the 5 dp side padding lets longer
            // counts widen the pill.
            badgeView.setMinWidth(Utils.dp2px(16));
            badgeView.setPadding(Utils.dp2px(5), 0, Utils.dp2px(5), 0);
            itemFrameLayout.addView(badgeView);
            badgeView.setBackground(HomePageMyHomeLayoutView.this.getResources().getDrawable(R.drawable.msg_red_number));
            badgeView.setVisibility(GONE);

            // Each tile takes a quarter of the screen width, so four tiles fill the bar. For
            // example, a 1080 px wide screen gives 270 px per tile. The value is fixed at build
            // time, and onConfigurationChanged recomputes it.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(HomePageMyHomeLayoutView.this.getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            itemFrameLayout.setLayoutParams(linearLayoutParams);

            itemLayout = itemFrameLayout;
            return true;
        }

    }

    /**
     * Created in addMobileSupportTip during header construction; refreshBannerState uses it
     * without a null check.
     */
    MobileSupportPresenter mobileSupportPresenter;
    /**
     * Keyed by a fixed string. It is reloaded on every data refresh, and markTeacherCollectionRead
     * saves the current time through it.
     */
    TimeStampComparator latestCourseTimeComparator = new TimeStampComparator("latestcoursetime_all");
    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * and the other initialized fields are already set when createViews reads them.
     */
    int itemTextSize = 16;

    /**
     * Views first, observers second, so no observer callback can reach fields that createViews has
     * not yet set.
     */
    public HomePageMyHomeLayoutView(Context context) {
        super(context);
        createViews();
        registerEventObservers();
    }

    public HomePageMyHomeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews();
        registerEventObservers();
    }

    private void adjustLayout(int width, int height) {
    }

    /**
     * Posted 5 seconds after the first selection that shows the tip, and cancelled by
     * refreshBannerState once the bubble is hidden.
     */
    Runnable hideBubbleRunnable = new RemoveViewRunnable(this);

    @Override
    public void onLayoutViewSelected() {

        // The first-time tip is handled only once: the flag is saved immediately, and the bubble
        // is scheduled to be removed 5000 ms later.
        if (!SettingUtil.hasShowHomeViewTip()) {
            TimeCountUtil.isElapsedTimeLargeThanGiveTime("highlight_item", 0);
            // 至此，已经显示过了
            SettingUtil.setHasShowHomeViewTip(true);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(hideBubbleRunnable, 5000);
        }

        if (contentLayout != null) {
            // Refreshes when more than 5 seconds have passed since the last refreshNumData. For
            // example, with the last fetch at 10000 ms, a selection at 13000 skips and one at
            // 16000 refreshes. Math.abs also triggers a refresh if the clock moved backwards.
            if (Math.abs(System.currentTimeMillis() - lastFetchTime) > 5000) {
                refreshNumData(false);
                fetchCredit();
            }
            // A pending optional or forced app update always lights the settings dot; otherwise
            // needShowSettingRed decides.
            if (AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Can_Update_later ||
                    AppUpdateMgr.getInstance().getUpdateResult() == AppUpdateMgr.UpdateResult.Res_Force_Udpate) {
                settingRedPoint.setVisibility(View.VISIBLE);
            } else {
                if (needShowSettingRed()) {
                    settingRedPoint.setVisibility(View.VISIBLE);
                } else {
                    settingRedPoint.setVisibility(View.GONE);
                }
            }
            refreshBannerState();
            updateRedPoint();
            lastExposeTime = System.currentTimeMillis();
            // exposeTime starts at 0, so the first selection always fetches. exposeTime is
            // overwritten on every selection, so the window slides: selections 1.5 s apart keep
            // reusing the cached cards without fetching.
            if (lastExposeTime - exposeTime >= 2000) {
                LogUtils.i(logTag, "大于限频时间，拉取卡片数据并更新");
                // The pager normally exists from addViewPager; restarting its service here follows
                // the stop done in onPause.
                if (logisticsViewPager == null) {
                    logisticsViewPager = new LogisticsViewPager(getContext());
                } else {
                    logisticsViewPager.stopService();
                    logisticsViewPager.startService();
                }
                fetchExpressList();
            } else {
                // Inside the 2 s window, the last fetched cards are shown again, together with the
                // stored real list size.
                if (expressSubList.size() > 0) {
                    logisticsViewPager.setData(expressSubList, mListRealSize);
                    logisticsViewPager.setVisibility(VISIBLE);
                }
            }
            exposeTime = lastExposeTime;
            // Sends an expose report for the express icon module on every selection, whether or
            // not anything was fetched.
            Map<String, String> map = new HashMap<>();
            map.put("page", "me");
            map.put("event", "expose");
            map.put("module", "express_icon");
            Report.reportCustomData("expose", true, -1, map, true);
            return;
        }
        updateAll();
    }

    private long lastExposeTime;
    private long exposeTime;

    /**
     * Runs a full update and then re-checks the banner, which may also hide a leftover tip bubble.
     */
    public void onResume() {
        updateAll();
        refreshBannerState();
    }

    /**
     * Clears the pager's indicator dots, resets it to the full list with size 0, hides it and
     * stops its service. onLayoutViewSelected later restarts it.
     */
    public void onPause() {
        LogUtils.i(logTag, "onPause");
        if (null != logisticsViewPager) {
            logisticsViewPager.deleteDotImages();// 清除遗留的点
            logisticsViewPager.setData(expressAllList, 0);
            logisticsViewPager.setVisibility(GONE);
            logisticsViewPager.stopService();
        }
    }

    /**
     * removeAll with the list itself as the argument empties expressSubList, so cached cards
     * cannot be shown again after destroy.
     */
    public void onDestroy() {
        LogUtils.i(logTag, "onDestroy");
        if (null != expressSubList) {
            LogUtils.i(logTag, "onDestroy remove mExpressSubList");
            expressSubList.removeAll(expressSubList);
        }
        if (null != logisticsViewPager) {
            logisticsViewPager.deleteDotImages();// 清除遗留的点
            logisticsViewPager.setData(expressAllList, 0);
            logisticsViewPager.setVisibility(GONE);
            logisticsViewPager.stopService();
        }
    }

    /**
     * Guards addDeveloperOptions so its row is appended at most once.
     */
    private boolean devOptionsAdded = false;
    private MobileRedPointManager.IObserver redPointObserver;

    // 开发者选项入口，只添加一次
    private void addDeveloperOptions() {
        if (devOptionsAdded) {
            return;
        }
        devOptionsAdded = true;
        ClickableItem item = new ClickableItem();
        item.createClickableItemView(R.drawable.icon_emoji, "开发者选项");
        item.setParent(contentLayout);
        item.setItemClickListener(new DeveloperSettingsClickListener(this));
    }

    /**
     * Each observer is given this, so login, logout, identity, web-message and grade events can
     * call back into the view. Each is registered once per construction.
     */
    private void registerEventObservers() {
        EventMgr.getInstance().addEventObserver("ev_Login", new LoginCompletedObserver(this, eventObserverHost));
        EventMgr.getInstance().addEventObserver("event_user_identity", new UserIdentityEventObserver(this, null));
        EventMgr.getInstance().addEventObserver("ev_Loginout", new LogoutCompletedObserver(this, eventObserverHost));
        EventMgr.getInstance().addEventObserver("ev_msg_web", new EmptyEventObserver(this, eventObserverHost));
        EventMgr.getInstance().addEventObserver("ev_garde_update", new StringEventObserver(this, eventObserverHost));
    }

    /**
     * Read once in createViews to decide the invite row's initial visibility; updateHideState
     * rewrites it later.
     */
    private boolean mHideShareAppState = true;

    /**
     * The identity key display_invite_courteous_btn decides the result. When it is present, the
     * flag becomes false and the row is shown; when it is absent, the flag becomes true and the
     * row is hidden. The row is only touched if it exists.
     */
    final void updateHideState() {
        if (UserIdentityMgr.getInstance().checkUserIdentityOfKey("display_invite_courteous_btn")) {
            mHideShareAppState = false;
            if (inviteItem != null) {
                showItem(inviteItem);
            }
        } else {
            mHideShareAppState = true;
            if (inviteItem != null) {
                hideItem(inviteItem);
            }
        }
        LogUtils.i(logTag, "updateHideState mHideShareAppState: "+mHideShareAppState);
    }

    /**
     * Changes only the flag. The invite row's visibility is set from it in createViews and by
     * updateHideState.
     */
    public void setHideShareAppState(boolean flag){
        mHideShareAppState = flag;
        LogUtils.i(logTag, "setHideShareAppState mHideShareAppState: "+mHideShareAppState);
    }

    /**
     * When logged in, refreshNumData covers user info, messages, teacher collections and the
     * timestamp reload, and also resets lastFetchTime; SMS settings and credit are then fetched.
     * When logged out, updateUserInfo shows the placeholder name and avatar, and the message and
     * teacher fetches return early on their own login checks.
     */
    public void updateAll() {
        if (K12LoginMgr.getInstance().isLogin()) {
            refreshNumData(true);
            contentLayout.setVisibility(View.VISIBLE);
            fetchUserSetting();    //获取个性化课程短信推送的设置状态
            fetchCredit();
        } else {
            updateUserInfo();
            fetchMsg2();
            fetchCollectionTeachers();
            latestCourseTimeComparator.reload();
        }
        // firstServiceStart starts true. So the first call made while the pager exists only stops
        // its service and clears the flag, without fetching. Every later call starts the service
        // and fetches express cards.
        if (logisticsViewPager != null && firstServiceStart) {
            logisticsViewPager.stopService();
            firstServiceStart = false;
        } else {
            if (logisticsViewPager != null) {
                logisticsViewPager.startService();
            }
            fetchExpressList();
        }
        UserIdentityMgr.getInstance().fetchUserIdentity(0);
        // Unlike onLayoutViewSelected, this ignores the app-update result and uses only
        // needShowSettingRed.
        settingRedPoint.setVisibility(needShowSettingRed() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(logTag, "update nickView");
        try {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(HomePageMyHomeLayoutView.this.getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            expressItem.itemLayout.setLayoutParams(linearLayoutParams);
            messageItem.itemLayout.setLayoutParams(linearLayoutParams);
            wrongQuestionItem.itemLayout.setLayoutParams(linearLayoutParams);
        } catch (Exception e) {
            LogUtils.e(logTag, e.toString());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Asks the server for the msg_switch setting with an authenticated request;
     * LessonSmsSettingCallback receives the response.
     */
    private void fetchUserSetting() {
        PBMsgHelper<PbCourseMsmNotice.GetUserSettingRsp> helper = new PBMsgHelper<>();
        PbCourseMsmNotice.GetUserSettingReq req = new PbCourseMsmNotice.GetUserSettingReq();
        req.rpt_string_keys.add("msg_switch");
        helper.getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetUserSetting", req,
                new LessonSmsSettingCallback(this));
    }

    /**
     * isAction is only logged. lastFetchTime is stamped first, so the 5 second throttle in
     * onLayoutViewSelected counts from the start of this refresh.
     */
    void refreshNumData(boolean isAction) {
        LogUtils.i(logTag, "fetchNumDataAndUpdate " + isAction);
        lastFetchTime = System.currentTimeMillis();
        updateUserInfo();
        fetchMsg2();
        latestCourseTimeComparator.reload();
        fetchCollectionTeachers();
    }

    /**
     * Skips the request when the fishcake row was not created, since the response would have
     * nowhere to show. Otherwise it sends GetCredit through the WNS proxy helper, and
     * CreditCallback receives the response.
     */
    private void fetchCredit() {
        if (fishcakeItem == null) {
            return;
        }
        WnsProxyPBMsgHelper<PbGetCredit.GetCreditReq, PbGetCredit.GetCreditRsp> wnsProxyPBMsgHelper = new WnsProxyPBMsgHelper<>();
        PbGetCredit.GetCreditReq req = new PbGetCredit.GetCreditReq();
        wnsProxyPBMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCredit", 0, req, PbGetCredit.GetCreditRsp.class,
                new CreditCallback(this));
    }

    /**
     * When logged out, sets the placeholder name and default avatar and returns. When logged in,
     * the nickname falls back to the account id: an empty nickname with account id "A1" shows
     * "A1". If both are empty, a debug line is logged and the empty value still goes through
     * Utils.getCorrectString.
     */
    final void updateUserInfo() {
        if (!K12LoginMgr.getInstance().isLogin()) {
            nickNameView.setText("未登录");
            avatarView.setImageDrawable(getResources().getDrawable(R.drawable.icon_account_default_image));
            return;
        } else {
            String nickName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
            }

            if (TextUtils.isEmpty(nickName)) {
                LogUtils.d(logTag, "what? accountId 也为空");
            }
            nickNameView.setText(Utils.getCorrectString(nickName));

            // 设置头像
            if (!TextUtils.isEmpty(MiscUtils.getHeadPicUrl())) {
                EduImageLoader.getInstance().load(MiscUtils.getHeadPicUrl()).apply(getPicOpt()).display(avatarView);
            } else {
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.icon_account_default_image));
            }
        }
    }

    /**
     * Does nothing when logged out. HomeDataListener receives the message data and updates this
     * view.
     */
    private void fetchMsg2() {
        if (K12LoginMgr.getInstance().isLogin()) {
            HomeDataFetcher.getInstance().fetchMsg(new HomeDataListener(HomePageMyHomeLayoutView.this));
        }
    }

    /**
     * Does nothing when logged out. UserCollectionTeachersCallback receives the result and can
     * call showTeacherCollectionRedDot.
     */
    private void fetchCollectionTeachers() {
        if (K12LoginMgr.getInstance().isLogin()) {
            TeacherCollectionDataMgr.fetchUserCollectionTeachers(new UserCollectionTeachersCallback(HomePageMyHomeLayoutView.this));
        }
    }

    /**
     * Assumes teacherCollectionItem exists; createViews always builds that row.
     */
    final void showTeacherCollectionRedDot() {
        teacherCollectionItem.setRedDotVisible(true);
    }

    /**
     * Saving the timestamp first records this moment as seen, so the comparison made on the next
     * reload starts from it.
     */
    final void markTeacherCollectionRead() {
        // 更新收藏老师 red dot
        latestCourseTimeComparator.saveTimeStamp();
        teacherCollectionItem.setRedDotVisible(false);
    }

    /**
     * Starting at 0 means the first selection is always more than 5 seconds after the last fetch,
     * so it refreshes.
     */
    private long lastFetchTime = 0;


    private View createSpacerView() {
        // spacer
        View spacerView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(16));
        spacerView.setLayoutParams(layoutParams);
        return spacerView;
    }

    /**
     * The height comes from the status bar of the app's current activity, not from this view's own
     * context.
     */
    private View createStatusBarSpacer() {
        // spacer
        View statusBarSpacer = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowCompat.getStatusBarHeight(AppRunTime.getInstance().getCurrentActivity()));
        statusBarSpacer.setLayoutParams(layoutParams);
        return statusBarSpacer;
    }

    /**
     * A 152 dp white header. The 80 dp avatar sits 44 dp from the top and 16 dp from the left, and
     * the 44 dp settings button sits at the top right. Children added later draw on top, so the
     * settings dot, the banner and the bubble overlay earlier views.
     */
    private View createHeaderView() {
        FrameLayout containerLayout = new FrameLayout(getContext());
        containerLayout.setBackgroundColor(0xffffffff);
        // 头像
        avatarView = new RoundImageView(getContext(), Utils.dp2px(80), Utils.dp2px(80));
        FrameLayout.LayoutParams avatarLayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(80), Utils.dp2px(80));
        avatarLayoutParams.topMargin = Utils.dp2px(44);
        avatarLayoutParams.leftMargin = Utils.dp2px(16);
        avatarView.setLayoutParams(avatarLayoutParams);
        containerLayout.addView(avatarView);

        // setting button
        ImageView settingButton = new ImageView(getContext());
        settingButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dp2px(44), Utils
                .dp2px(44));
        layoutParams.setMargins(0, 0, Utils.dp2px(6), 0);
        layoutParams.gravity = Gravity.RIGHT;
        settingButton.setImageResource(R.drawable.menu_setting);
        settingButton.setLayoutParams(layoutParams);
        settingButton.setOnClickListener(new SettingClickListener(this));

        containerLayout.addView(settingButton);

        // 红点
        settingRedPoint = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(Utils.dp2px(8), Utils.dp2px(8));
        layoutParams1.setMargins(0, Utils.dp2px(10), Utils.dp2px(16), 0);
        layoutParams1.gravity = Gravity.RIGHT;
        settingRedPoint.setLayoutParams(layoutParams1);
        settingRedPoint.setImageDrawable(getResources().getDrawable(R.drawable.msg_red));
        settingRedPoint.setVisibility(GONE);

        containerLayout.addView(settingRedPoint);

        addUserInfoArea(containerLayout);
        addMobileSupportTip(containerLayout);
        // The bubble is built only while the tip has not been shown; otherwise bubbleLayout stays
        // null.
        if (!SettingUtil.hasShowHomeViewTip()) {
            addBubbleTip(containerLayout);
        }
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(152)));
        return containerLayout;
    }

    /**
     * A 246 by 84 dp speech bubble pinned 6 dp from the right and 10 dp from the top, so it points
     * at the settings button. Its X icon dismisses it through DismissViewClickListener.
     */
    private void addBubbleTip(FrameLayout containerLayout) {
        bubbleLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dp2px(246), Utils.dp2px(84));
        layoutParams.rightMargin = Utils.dp2px(6);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = Utils.dp2px(10);
        bubbleLayout.setLayoutParams(layoutParams);

        // 覆盖气泡
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.rest_bubble);
        bubbleLayout.addView(view);

        // X
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.restbubble_x);

        FrameLayout.LayoutParams iconLayout = new FrameLayout.LayoutParams(Utils.dp2px(16), Utils.dp2px(16));
        iconLayout.rightMargin = Utils.dp2px(16);
        iconLayout.topMargin = Utils.dp2px(48);
        iconLayout.gravity = Gravity.RIGHT;
        iconView.setLayoutParams(iconLayout);
        iconView.setClickable(true);
        iconView.setOnClickListener(new DismissViewClickListener(this));
        bubbleLayout.addView(iconView);

        // 文字
        TextView textView = new TextView(getContext());
        textView.setText(R.string.rest_bubble);
        // Using COMPLEX_UNIT_DIP, unlike setTextSize(int), which is in sp, keeps the text at a
        // fixed size regardless of the user's font scale, so it fits the fixed 200 by 20 dp box.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        FrameLayout.LayoutParams textLayout = new FrameLayout.LayoutParams(Utils.dp2px(200), Utils.dp2px(20));
        textLayout.gravity = Gravity.LEFT;
        textLayout.topMargin = Utils.dp2px(46);
        textLayout.leftMargin = Utils.dp2px(20);
        textView.setLayoutParams(textLayout);
        textView.setTextColor(Color.WHITE);
        bubbleLayout.addView(textView);

        containerLayout.addView(bubbleLayout);
    }

    /**
     * The clickable info block starts 112 dp from the left, which is 16 dp margin plus the 80 dp
     * avatar plus 16 dp, and matches the avatar's top and height. Tapping anywhere in it goes to
     * UserInfoClickListener.
     */
    private void addUserInfoArea(FrameLayout containerLayout) {
        FrameLayout userInfoFrameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams userInfoFrameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(80));
        userInfoFrameLayoutParams.topMargin = Utils.dp2px(44);
        userInfoFrameLayoutParams.leftMargin = Utils.dp2px(112);
        userInfoFrameLayout.setLayoutParams(userInfoFrameLayoutParams);
        containerLayout.addView(userInfoFrameLayout);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        nickNameView = new TextView(getContext());
        LinearLayout.LayoutParams LinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutParams.gravity = Gravity.LEFT;
        nickNameView.setLayoutParams(LinearLayoutParams);
        nickNameView.setTextSize(24);
        nickNameView.setSingleLine(true);
        nickNameView.setEllipsize(TextUtils.TruncateAt.END);
        nickNameView.setTextColor(0xff000000);
        linearLayout.addView(nickNameView);

        gradeView = new TextView(getContext());
        gradeView.setTextSize(16);
        gradeView.setTextColor(0xff777777);
        LinearLayout.LayoutParams gradeViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradeViewParams.gravity = Gravity.LEFT;
        gradeView.setLayoutParams(gradeViewParams);

        linearLayout.addView(gradeView);
        FrameLayout.LayoutParams linearLayoutlayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutlayoutParams.topMargin = Utils.dp2px(9);
        // 42 dp is the red dot's 34 dp right margin plus its 8 dp width, so a long nickname is
        // ellipsized just before the dot and arrow.
        linearLayoutlayoutParams.rightMargin = Utils.dp2px(42);
        linearLayoutlayoutParams.leftMargin = Utils.dp2px(0);
        linearLayoutlayoutParams.gravity = Gravity.LEFT;
        linearLayout.setLayoutParams(linearLayoutlayoutParams);
        userInfoFrameLayout.addView(linearLayout);

        int redPointWidth = 8;
        int redPointMarginRight = 34;


        //-------------------------------user info red point-------------------------------------

        userInfoRedPoint = new ImageView(getContext());
        FrameLayout.LayoutParams userInfoRedPointlayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(redPointWidth), Utils.dp2px(redPointWidth));
        userInfoRedPointlayoutParams.setMargins(0, 0, Utils.dp2px(redPointMarginRight), 0);
        userInfoRedPointlayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        userInfoRedPoint.setLayoutParams(userInfoRedPointlayoutParams);
        userInfoRedPoint.setImageDrawable(getResources().getDrawable(R.drawable.msg_red));
        userInfoFrameLayout.addView(userInfoRedPoint);
        userInfoRedPoint.setVisibility(GONE);

        ImageView userInfoArrowIcon = new ImageView(getContext());
        int userInfoArrowIconWidth = 12;
        FrameLayout.LayoutParams userInfoArrowIconlayoutParams = new FrameLayout.LayoutParams(Utils.dp2px(userInfoArrowIconWidth), Utils.dp2px(userInfoArrowIconWidth));
        userInfoArrowIconlayoutParams.setMargins(0, 0, Utils.dp2px(16), 0);
        userInfoArrowIconlayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        userInfoArrowIcon.setLayoutParams(userInfoArrowIconlayoutParams);
        userInfoArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.tabrow_arrow));
        userInfoFrameLayout.addView(userInfoArrowIcon);

        userInfoFrameLayout.setOnClickListener(new UserInfoClickListener(this));
    }

    /**
     * The 104 dp horizontal bar that holds the shortcut tiles. It gives room for each tile's icon
     * at 20 dp and title at 60 dp from the top.
     */
    private LinearLayout createGradientBar() {
        LinearLayout neckLayout = new LinearLayout(getContext());
        neckLayout.setBackgroundResource(R.drawable.bg_gradient);
        neckLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(104));
        neckLayout.setLayoutParams(layoutParams);
        return neckLayout;
    }

    /*********************** content list end ***************************/

    /**
     * 设置移动支持的tips
     */
    private void addMobileSupportTip(FrameLayout view) {
        // With a non-null root, inflate attaches the layout to view and returns view itself, so
        // the lookup below searches the whole header.
        View mobileView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mobile_support_tip, view);
        View tips = mobileView.findViewById(R.id.view_root);
        View closeView = tips.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new BannerTipsClickListener(this, tips));
        tips.setOnClickListener(new BannerClickListener(this));
        // The banner starts hidden; MobileSupportPresenter decides in showBannerIfNeed whether to
        // show it.
        tips.setVisibility(View.GONE);
        mobileSupportPresenter = new MobileSupportPresenter(tips);
    }

    /**
     * Does nothing until the home-view tip has been marked as shown. After that, a visible bubble
     * is hidden, its pending hide runnable is cancelled, and the presenter may show the banner.
     */
    private void refreshBannerState() {
        if (SettingUtil.hasShowHomeViewTip()) {
            if (bubbleLayout != null && bubbleLayout.getVisibility() == VISIBLE) {
                bubbleLayout.setVisibility(GONE);
                removeView(bubbleLayout);
                ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(hideBubbleRunnable);
            }
            mobileSupportPresenter.showBannerIfNeed();
        }
    }

    /**
     * Creates and registers the observer lazily, once per view, then pushes a true status if the
     * manager reports that the dot is currently displayed.
     */
    private void updateRedPoint() {
        if (redPointObserver == null) {
            redPointObserver = new RedPointObserver(this);
            //注册观察者
            MobileRedPointManager.getInstance().registerObserver(redPointObserver);
        }
        if (MobileRedPointManager.getInstance().isCurrDisplay()) {
            redPointObserver.updateStatus(true);
        }
    }

    /**
     * An empty grade shows the placeholder text and is not saved. Any grade containing the class
     * character is replaced by the first-grade text: "三班" becomes "一年级". Non-empty grades are
     * written to UserDB asynchronously and sent to the Flutter side before being displayed.
     */
    void updateGrade(String grade) {
        if (gradeView == null) {
            return;
        }
        if (TextUtils.isEmpty(grade)) {
            grade = "年级";
        } else {
            if (grade.contains("班")) {
                grade = "一年级";
            }
            //年级存到DB
            UserDB.writeUserValueAsync(null, "user_grade", grade);
            //通知flutter未读消息
            FlutterGradeMgr.getInstance().notifyUnreadMsgGradeChange(grade);
        }
        gradeView.setText(grade);
    }

    /**
     * Returns true after opening the login page, so click handlers can stop. Returns false when
     * the user is already logged in.
     */
    final boolean checkLoginAndRedirect() {
        if (!K12LoginMgr.getInstance().isLogin()) {
            LocalUri.openPage("login?login_pre_path=%s", "personalcenter");
            return true;
        }
        return false;
    }

    /**
     * A missing or failed avatar falls back to the default head image, and the loaded image is
     * cached in memory only, never on disk.
     */
    private LoaderOption getPicOpt() {
        return LoaderOption.builder().showImageForEmptyUri(R.drawable.default_head_me)
                .showImageOnFail(R.drawable.default_head_me).cacheInMemory(true).cacheOnDisk(false)
                .build();
    }

    /**
     * 订单数没有单独的入口显示，只更新优惠券角标
     */
    void updateNumbers(int orderNum, int couponNum) {
        if (couponItem != null) {
            couponItem.setBadgeNumber(couponNum, true);
        }
    }

    /**
     * A null check covers calls made before addUserInfoArea has created the dot.
     */
    public void showUserInfoRedPoint(boolean show) {
        if (userInfoRedPoint == null) {
            return;
        }
        userInfoRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires all three conditions: SettingUtil says a dot is due now, the stored
     * hasShowSettingRed flag is not 1, and the big-card check passes. For example, once
     * hideSettingRedPoint has stored 1, this returns false even when the other two checks pass.
     */
    private boolean needShowSettingRed() {
        if (SettingUtil.isNowNeedSetRed()) {
            if (UserDB.readIntValue("hasShowSettingRed") == 1) {
                return false;
            }
            //大卡是否需要显示
            return SettingUtil.needShowBigCardRed();
        } else {
            return false;
        }
    }

    /**
     * Only while a dot is due: hides it and stores 1 asynchronously, which makes
     * needShowSettingRed return false from then on.
     */
    final void hideSettingRedPoint() {
        if (SettingUtil.isNowNeedSetRed()) {
            settingRedPoint.setVisibility(GONE);
            UserDB.writeValueAsync("hasShowSettingRed", 1, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    LogisticsViewPager logisticsViewPager;
    private LogisticsMgr logisticsMgr;
    /**
     * Cards kept between fetches and shown again in onLayoutViewSelected while inside the 2 s
     * window; mListRealSize is passed along with them.
     */
    List<PbLogistics.ExpressCardInfo> expressSubList = new ArrayList<>();
    int mListRealSize = 0;
    /**
     * Passed with size 0 in onPause and onDestroy to reset the pager's contents.
     */
    List<PbLogistics.ExpressCardInfo> expressAllList = new ArrayList<>();
    private boolean firstServiceStart = true;

    /**
     * Must run after contentLayout exists; in createViews it runs right after the gradient bar.
     * The pager stays GONE until data is set on it and it is made visible.
     */
    public void addViewPager() {
        LogUtils.i(logTag, "addViewPager");
        logisticsViewPager = new LogisticsViewPager(getContext());
        contentLayout.addView(logisticsViewPager);
        logisticsViewPager.setVisibility(GONE);
    }

    /**
     * Creates a new LogisticsMgr for every fetch, and ExpressListCallback receives the card list
     * for this view.
     */
    private void fetchExpressList() {
        LogUtils.i(logTag, "fetchExpressListAndUpdate");
        logisticsMgr = new LogisticsMgr();
        logisticsMgr.fetchLogisticsList(2, 13, new ExpressListCallback(this));
    }

}
