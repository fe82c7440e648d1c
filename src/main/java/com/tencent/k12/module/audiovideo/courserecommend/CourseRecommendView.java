/*
 * Draws the recommendation card over the video and drives its show and collapse flows. It starts
 * hidden; setRecommendInfo fills the text, binds the click handler, reports exposure, sizes the
 * width and shows the card with doZoomOut's grow animation. doZoomIn shrinks the card, which
 * ZoomInAnimationListener then hides, and shows courseOutBtn. The state field makes doZoomOut and
 * doZoomIn alternate, each acting once until the other runs. The view listens to VoteEventCenter
 * from construction until detachment, and its width follows the vote area's expanded flag.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

/**
 * 在视频界面显示的课程推荐浮层
 */
@SuppressLint("ViewConstructor")
public class CourseRecommendView extends FrameLayout
        implements VoteEventCenter.IVotePlaybackStateChangedListener,
        VoteEventCenter.IVoteUIExpandChangedListener {
    private static final String TAG = "LiveRecommendView";

    /**
     * Reported as source 1 when true and 2 when false; CourseRecommendCenter passes true.
     */
    boolean sourceFlag;

    /**
     * 表明浮层是否处于展示中
     */
    public boolean recommendShown;
    /**
     * 点击取消的浮层图片
     */
    private ImageView hideButton;
    /**
     * 浮层上展示课程信息的文本
     */
    private TextView courseText;
    /**
     * 浮层上购买入口
     */
    private LinearLayout commitLayout;

    private ImageView recommendImage;

    private ImageView courseOutBtn;

    /**
     * 记录上一次的展开状态，默认是没有展开的
     */
    private boolean expanded = false;

    private int STATE_EXPANDED = 1;
    private int STATE_COLLAPSED = 2;

    /**
     * Created on first use and reused, so each carries a single listener.
     */
    private ScaleAnimation zoomInAnimation = null;
    private ScaleAnimation zoomOutAnimation = null;
    /**
     * Starts at STATE_EXPANDED, so the first doZoomOut runs. doZoomOut sets STATE_COLLAPSED and
     * doZoomIn restores STATE_EXPANDED; hiding the card any other way leaves it unchanged.
     */
    private int state = STATE_EXPANDED;

    private int horizontalMargin = Utils.dp2px(20f);

    /**
     * Supplied by setReportInfo; while null, the exposure reports here are skipped and jumpBuyView
     * returns early.
     */
    CourseRecommendReportInfo reportInfo;

    public void setCourseOutBtn(ImageView courseOutBtn) {
        this.courseOutBtn = courseOutBtn;
    }

    public ImageView getCourseOutBtn() {
        return courseOutBtn;
    }

    public CourseRecommendView(Context context, boolean sourceFlag) {
        super(context);
        this.sourceFlag = sourceFlag;
        VoteEventCenter.registerUIExpandEvent(this);
        VoteEventCenter.registerPlaybackStateEvent(this);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoteEventCenter.unRegisterUIExpandEvent(this);
        VoteEventCenter.unRegisterPlaybackStateEvent(this);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_course_recommend_view, this);
        // Hidden until setRecommendInfo shows it; the hide button collapses it through doZoomIn.
        setVisibility(View.GONE);
        recommendShown = false;
        courseText = findViewById(R.id.course_recommend_text);
        hideButton = findViewById(R.id.recomment_course_hide_btn);
        commitLayout = findViewById(R.id.recomment_course_view_commit);
        recommendImage = findViewById(R.id.recommend_image);
        hideButton.setOnClickListener(new RecommendHideClickListener(this));
    }

    /**
     * 切换浮层的显示状态，展开缩放状态(浮层直接变为不可见)
     */
    public void doZoomIn() {
        // courseOutBtn must be set first; it is shown as the card hides. Exposure is reported
        // only when reportInfo is set.
        if (state == STATE_COLLAPSED) {
            courseOutBtn.setVisibility(VISIBLE);
            ScaleAnimation zoomInAnimation = getZoomInAnimation();
            // Cancels any running grow animation before the shrink starts.
            this.clearAnimation();
            this.startAnimation(zoomInAnimation);

            if (reportInfo != null) {
                LiveVodViewReport.PlayerIndex.exposeCourseRecommend(
                        sourceFlag ? 1 : 2, "course_recommend_bar_collapsed",
                        reportInfo.courseId, reportInfo.termId, reportInfo.lessonId,
                        reportInfo.courseName, reportInfo.courseUrl
                );
            }
            state = STATE_EXPANDED;
        }
    }

    /**
     * 切换浮层的显示状态，靠边显示状态，(浮层直接变为可见)
     */
    public void doZoomOut() {
        if (state == STATE_EXPANDED) {
            // Made visible before animating so the grow is drawn; ZoomOutAnimationListener sets it
            // again at start.
            this.setVisibility(View.VISIBLE);
            ScaleAnimation zoomOutAnimation = getZoomOutAnimation();
            this.clearAnimation();
            this.startAnimation(zoomOutAnimation);
            // This also needs courseOutBtn set; the button stays hidden while the card shows.
            courseOutBtn.setVisibility(GONE);
            state = STATE_COLLAPSED;
        }
    }

    private ScaleAnimation getZoomOutAnimation() {
        if (zoomOutAnimation == null) {
            // The six-argument constructor takes absolute pivot pixels, so (0, 0) anchors the left
            // edge. Width grows from 0 to full over 300 ms with height unchanged, played once, and
            // fillAfter keeps the final full-size frame.
            zoomOutAnimation = new ScaleAnimation(
                    0.0f, 1.0f, 1.0f, 1.0f,
                    0.0f, 0.0f
            );
            zoomOutAnimation.setDuration(300);
            zoomOutAnimation.setFillAfter(true);
            zoomOutAnimation.setRepeatMode(Animation.RESTART);
            zoomOutAnimation.setRepeatCount(0);

            zoomOutAnimation.setAnimationListener(new ZoomOutAnimationListener(this));
        }
        return zoomOutAnimation;
    }

    @SuppressWarnings("SameParameterValue")
    private ScaleAnimation getZoomInAnimation() {
        if (zoomInAnimation == null) {
            // Mirror of the grow: width shrinks to 0 toward the left edge. fillAfter is false, so
            // the view would return to full size at the end; ZoomInAnimationListener hides it at
            // that point.
            zoomInAnimation = new ScaleAnimation(
                    1.0f, 0.0f, 1.0f, 1.0f,
                    0.0f, 0.0f
            );
            zoomInAnimation.setDuration(300);
            zoomInAnimation.setFillAfter(false);
            zoomInAnimation.setRepeatMode(Animation.RESTART);
            zoomInAnimation.setRepeatCount(0);

            zoomInAnimation.setAnimationListener(new ZoomInAnimationListener(this));
        }
        return zoomInAnimation;
    }

    /**
     * The playback callbacks are required by the interface and take no action.
     */
    @Override
    public void onPlaybackRunning() {

    }

    @Override
    public void onPlaybackPause() {

    }

    /**
     * 推荐课程信息的封装类
     */
    public static class CourseRecommendInfo {
        String text;

        String url;


        /**
         * Arguments are url then text, the reverse of the field order.
         */
        public CourseRecommendInfo(String url, String text) {
            this.text = text;
            this.url = url;
        }

        /**
         * 数据是否是可用的
         */
        boolean isValid() {
            // TextUtils.isEmpty treats null as empty, so both fields must be non-null and
            // non-empty.
            return !TextUtils.isEmpty(this.text) && !TextUtils.isEmpty(this.url);
        }

        public String addReportParam(String url) {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            //已经上报过的就不在上报
            if (url.contains("android_course_recommend_new")) {
                // This check also matches the longer "android_course_recommend_new_collapsed" tag,
                // so a url tagged by addReportBarParam comes back unchanged.
                return url;
            }

            StringBuilder builder = new StringBuilder(url);
            // Example: "/buy" becomes "/buy?fr=android_course_recommend_new", and "/buy?id=3"
            // becomes "/buy?id=3&fr=android_course_recommend_new".
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            builder.append("fr=").append("android_course_recommend_new");
            return builder.toString();
        }

        @Override
        public String toString() {
            return "recommendText:" + text + "  recommendUrl:" + url;
        }

    }

    /**
     * 设置浮层要展示的课程信息
     *
     * @param info 要展示的课程信息
     */
    public void setRecommendInfo(CourseRecommendInfo info) {
        if (!info.isValid()) {
            return;
        }

        this.courseText.setText(info.text);
        // Replaced on each call, so a click always uses the latest pushed info.
        this.commitLayout.setOnClickListener(new RecommendItemClickListener(this, info));

        if (reportInfo != null) {
            // Hands the pushed text and url to reportInfo before reporting exposure with its
            // fields.
            reportInfo.setCourseNameAndUrl(info.text, info.url);
            LiveVodViewReport.PlayerIndex.exposeCourseRecommend(
                    sourceFlag ? 1 : 2, "course_recommend_bar",
                    reportInfo.courseId, reportInfo.termId, reportInfo.lessonId,
                    reportInfo.courseName, reportInfo.courseUrl
            );
        }

        LogUtils.d(TAG, "set CourseRecommendInfo:" + info.toString());
        //每次设置完数据后，根据展开状态更新宽度
        this.onExpandChanged(expanded);
        // Made visible and marked shown before doZoomOut. If state is already STATE_COLLAPSED,
        // doZoomOut does nothing and only the content changes.
        this.setVisibility(View.VISIBLE);
        this.recommendShown = true;
        this.doZoomOut();
    }

    public void jumpBuyView() {
        if (reportInfo == null) {
            return;
        }
        // Opens the tagged url and reports the click with that same tagged value.
        String value = addReportBarParam(reportInfo.courseUrl);
        LocalUri.openPage(value);
        LiveVodViewReport.PlayerIndex.clickCourseRecommend(
                sourceFlag ? 1 : 2, "course_recommend_bar_collapsed",
                reportInfo.courseId, reportInfo.termId, reportInfo.lessonId,
                reportInfo.courseName, value
        );
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        // Stored before the null check, so the flag is kept until the view has layout params and
        // setRecommendInfo applies it again.
        expanded = isExpand;
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        if (lp == null) {
            return;
        }
        //处理宽度
        if (expanded) {
            lp.width = getVoteAreaViewWidthWhenChatViewHide();
        } else {
            // 聊天区显示时的宽度
            try {
                // Only this branch guards the Activity casts; on failure lp keeps its previous
                // width.
                lp.width = getVoteAreaViewWidthWhenChatViewShow();
            } catch (Exception e) {
                LogUtils.e(TAG, "context cast to activity fail");
            }
        }
        this.setLayoutParams(lp);
        this.requestLayout();
    }

    /**
     * 聊天区隐藏时，宽度为屏幕长边减去导航栏高度和边距
     */
    private int getVoteAreaViewWidthWhenChatViewHide() {
        Activity activity = (Activity) this.getContext();
        // Example: a 2340x1080 screen with a 126 px navigation bar and a 60 px margin gives 2340 -
        // 126 - 60 = 2154.
        return Math.max(
                MiscUtils.getScreenRealHeight(activity),
                MiscUtils.getScreenRealWidth(activity, false)
        ) - NavigationBarTools.getNavigationBarHeight(this.getContext()) - horizontalMargin;
    }

    /**
     * Throws ClassCastException when the context is not an Activity, which onExpandChanged
     * catches.
     */
    private int getVoteAreaViewWidthWhenChatViewShow() {
        return MiscUtils.getVideoWidth(
                (Activity) this.getContext(),
                MiscUtils.videoRatio
        ) + MiscUtils.getPlaceHolderWidth(
                (Activity) this.getContext(),
                false
        ) - horizontalMargin;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // 显示时置于最上层
            this.bringToFront();
        }
        super.setVisibility(visibility);
    }

    public void setReportInfo(CourseRecommendReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * Tags the url the same way addReportParam does but with
     * "android_course_recommend_new_collapsed". A url holding only the shorter tag still gets this
     * one appended, and null or empty input is returned as is.
     */
    public String addReportBarParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            //已经上报过的就不在上报
            if (url.contains("android_course_recommend_new_collapsed")) {
                return url;
            }

            StringBuilder builder = new StringBuilder(url);
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            builder.append("fr=").append("android_course_recommend_new_collapsed");
            return builder.toString();
        }
        return url;
    }

    /**
     * 调整按钮的bottomMargin
     */
    public void updateCourseBtnPosition(@EduCourseMode int mode, View view) {
        // The cast requires the view to sit in a LinearLayout. Both branches set 14dp, so the
        // margin is the same for every mode.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (mode == 8 || mode == 11) {
            lp.bottomMargin = Utils.dp2px(14f);
        } else {
            lp.bottomMargin = Utils.dp2px(14f);
        }
        view.setLayoutParams(lp);
    }
}
