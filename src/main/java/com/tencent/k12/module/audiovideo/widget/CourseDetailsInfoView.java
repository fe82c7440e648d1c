/*
 * Course details panel for the classroom. The constructor inflates one of two layouts and looks up
 * the day, hour, minute and second text views, the waiting views and the teacher contact card. It
 * also builds a RecommendView/RecommendPresenter pair and registers a lifecycle listener when
 * hosted by a BaseActivity. updateInfo stores the lesson begin and end times, asks the presenter
 * to prepare recommendations, and sends an ev_add_wechat_display event when the begin time is
 * still ahead. It then posts a CountdownTask built from this view to the UI thread handler.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.recommend.presenter.RecommendPresenter;
import com.tencent.k12.module.recommend.view.RecommendView;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

public class CourseDetailsInfoView extends FrameLayout {

    private static final String PREPARE_TIPS_TAG = "CoursePrepareTips";
    // 是否在课程中
    boolean beInClass = false;
    RecommendPresenter recommendPresenter;
    // 定时器
    Runnable refreshRunnable = new CountdownTask(this);
    View countTimeView;
    View liveBackgroundView;
    TextView dayView, dayPrefixView, hourView, minusView, secondView;
    TextView secondTextView;
    private TextView hintView;
    private TextView timeLabelView;
    AddWechatTeacherInfo teacherInfo;
    LinearLayout teacherWechatInfoView;
    View countImageView;
    // 老师信息
    private TextView teacherNameView;
    private RoundImageView avatarView;
    private View waitingView;
    private ImageView waitingImageView;
    private TextView headerView;
    private ImageView iconView;
    private View placeholderView;
    int courseMode;
    // 页面生命周期回调
    private LifeCycleListener lifeCycleListener = new CourseInfoLifeCycleListener(this, null);
    /**
     * Both times are stored exactly as passed to updateInfo, where startTime is compared with the
     * current clock in seconds.
     */
    long startTime;
    long endTime;
    private boolean isPrepared = false;

    public CourseDetailsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // courseMode is read from the app-namespace attribute and defaults to 0. Values 8 and 11
        // select the sg_ layout and any other value the regular one. Both layouts need every id
        // looked up below.
        courseMode = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "courseMode", 0);
        final int layoutId;
        if (courseMode == 8 || courseMode == 11) {
            layoutId = R.layout.sg_view_course_details_info;
        } else {
            layoutId = R.layout.view_course_details_info;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View mRoot = inflater.inflate(layoutId, this);

        dayView = (TextView) mRoot.findViewById(R.id.count_day);
        dayPrefixView = (TextView) mRoot.findViewById(R.id.day_prefix);
        hourView = (TextView) mRoot.findViewById(R.id.count_hour);
        minusView = (TextView) mRoot.findViewById(R.id.count_minus);
        secondView = (TextView) mRoot.findViewById(R.id.count_second);
        secondTextView = (TextView) mRoot.findViewById(R.id.count_second_text);
        countTimeView = mRoot.findViewById(R.id.count_time);
        waitingView = mRoot.findViewById(R.id.waiting);
        waitingImageView = (ImageView) mRoot.findViewById(R.id.waitingIv);
        liveBackgroundView = mRoot.findViewById(R.id.live_background);
        countImageView = mRoot.findViewById(R.id.count_view_image);
        teacherWechatInfoView = (LinearLayout) mRoot.findViewById(R.id.teacher_wechat_info);
        // The button, name and avatar are searched inside the contact card rather than the whole
        // root.
        RelativeLayout addWechatButton = (RelativeLayout) teacherWechatInfoView.findViewById(R.id.contact_teacher);
        teacherNameView = (TextView) teacherWechatInfoView.findViewById(R.id.teacher_name);
        avatarView = (RoundImageView) teacherWechatInfoView.findViewById(R.id.avater);
        addWechatButton.setOnClickListener(new CourseDetailsAddWechatClickListener(this));

        initRecommend(mRoot);
        // Applies the full_screen_course_time_top top padding once at construction.
        switchViewMode(false);
        // Only a BaseActivity host gets the lifecycle listener; with any other context it is never
        // registered.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addLifeCycleListener(lifeCycleListener);
        }
    }

    public void updateAndShowTeacherWechartInfoView(AddWechatTeacherInfo info) {
        // A null info leaves the card and the stored teacherInfo untouched.
        if (info == null) {
            return;
        }
        teacherInfo = info;
        // The exposure report fires only while the card is still GONE, so calls made while it is
        // visible are not reported again. Its fields come from the AddWechatTeacherInfo singleton,
        // not from info.
        if (teacherWechatInfoView.getVisibility() == GONE) {
            LiveVodViewReport.PlayerIndex.addWechat("expose", "add_assistant_beforeclass", "",
                    AddWechatTeacherInfo.getInstance().getCid(), AddWechatTeacherInfo.getInstance().getLesson_id(),
                    AddWechatTeacherInfo.getInstance().getTeacher_uin() + "");
        }
        // The card is made visible only while the count_view_image view is visible; otherwise only
        // its data is updated.
        if (countImageView.getVisibility() == VISIBLE) {
            teacherWechatInfoView.setVisibility(VISIBLE);
        }
        if (info.getTeacher_name() != null) {
            teacherNameView.setText(info.getTeacher_name());
        }

        // A null or empty icon URL keeps the avatar shown before, just as a null name keeps the
        // previous name.
        if (info.getTeacher_icon() != null && !info.getTeacher_icon().isEmpty()) {
            EduImageLoader.getInstance().load(info.getTeacher_icon()).display(avatarView);
        }
    }

    public void hideTeacherWechartInfoView() {
    }

    // 初始化推荐课程视图
    private void initRecommend(View mRoot) {
        RecommendView recommendView = new RecommendView(mRoot.findViewById(R.id.layout_recommend_course_page));
        recommendPresenter = new RecommendPresenter(getContext());
        recommendView.setPresenter(recommendPresenter);
        recommendPresenter.setView(recommendView);
    }

    public void updateInfo(int termId, int lessonId, long beginTime, long endTime, long classId) {
        this.startTime = beginTime;
        this.endTime = endTime;
        recommendPresenter.prepareInfo(termId, lessonId, 15 * 1000L);
        // beginTime is compared in seconds. For example, beginTime 1000 with the clock at 990500
        // ms gives 1000 - 990 = 10 > 0, so the event is sent. At or after the start time nothing
        // is sent.
        if (this.startTime - KernelUtil.currentTimeMillis() / 1000 > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", true);
            EventMgr.getInstance().notify("ev_add_wechat_display", bundle);
        }
        // The refresh is posted on every call, whether or not the event was sent.
        scheduleRefresh();
        if (isPrepared) {
            return;
        }
    }

    public void setBeInClass(boolean inClass) {
        this.beInClass = inClass;
    }

    public void switchViewMode(boolean isFullScreen) {
        Resources resources = getContext().getResources();
        View root = this.findViewById(R.id.course_detail_info_root_view);
        int topPadding = resources.getDimensionPixelSize(R.dimen.full_screen_course_time_top);
        // Only the top padding changes; the left, right and bottom padding keep their current
        // values.
        root.setPadding(root.getPaddingLeft(), topPadding, root.getPaddingRight(), root.getPaddingBottom());
    }

    public boolean shouldShowRecommend() {
        // False until the presenter exists and reports its data as fetched.
        return recommendPresenter != null && recommendPresenter.isDataFetched();
    }

    public void displayRecommend() {
        if (recommendPresenter == null) {
            return;
        }
        recommendPresenter.display(true);
    }

    private void scheduleRefresh() {
        ThreadMgr.getInstance().getUIThreadHandler().post(refreshRunnable);
    }

    final void setWaitingViewVisible(int visibility) {
        waitingView.setVisibility(visibility);
        waitingImageView.setVisibility(visibility);
    }
}
