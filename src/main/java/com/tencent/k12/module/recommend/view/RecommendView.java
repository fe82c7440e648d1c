/*
 * Holds the recommendation panel's views and renders one recommended course or package in them.
 * The presenter calls show() and hide(), which toggle visibility and broadcast an
 * "ev_recommend_display" event. It also calls showPackageInfo() or showCourseInfo(), which turn
 * fields into strings and pass them to bindCourseInfo(). Clicking the course card routes to the
 * presenter, and clicking the page layout asks the host activity to switch mode. For course modes
 * 8 and 11 the root is resized to the video width and clipped to an outline.
 */
package com.tencent.k12.module.recommend.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.gotoclass.CourseDataMgr;
import com.tencent.k12.module.recommend.presenter.RecommendPresenter;

import java.util.List;

public class RecommendView implements View.OnClickListener {

    private static final String TAG = "RecommendView";

    /**
     * Package-visible so SwitchModeClickListener can read the root's context.
     */
    View rootView;

    private TextView endTitle;
    private TextView endSubTitle;

    private View courseLayout;

    private TextView subjectText;
    private TextView titleText;
    private TextView timeText;
    private TextView teacherText;

    private RecommendPresenter presenter;

    private CourseDataMgr courseDataMgr;

    @EduCourseMode
    private int courseMode = 0;
    private int videoWidth = 0;

    /**
     * courseMode stays 0 with this constructor, so bindViews() does not resize the root.
     */
    public RecommendView(View rootView) {

        this.rootView = rootView;

        bindViews();
    }

    public RecommendView(View rootView, @EduCourseMode int courseMode, int videoWidth) {

        this.rootView = rootView;
        // Set before bindViews() because it checks courseMode and layoutRootView() reads
        // videoWidth.
        this.courseMode = courseMode;
        this.videoWidth = videoWidth;

        bindViews();
    }

    public void setPresenter(RecommendPresenter presenter) {

        this.presenter = presenter;
    }

    private void bindViews() {

        endTitle = (TextView) rootView.findViewById(R.id.text_end_title);
        endSubTitle = (TextView) rootView.findViewById(R.id.text_end_sub_title);

        courseLayout = rootView.findViewById(R.id.layout_recommend_course);

        subjectText = (TextView) rootView.findViewById(R.id.text_course_subject);
        titleText = (TextView) rootView.findViewById(R.id.text_course_title);
        timeText = (TextView) rootView.findViewById(R.id.text_course_time);
        teacherText = (TextView) rootView.findViewById(R.id.text_course_teacher);

        // Clicks come to this class's onClick, so setPresenter() must be called before the card
        // can be tapped.
        courseLayout.setOnClickListener(this);

        rootView.findViewById(R.id.layout_recommend_course_page)
                .setOnClickListener(new SwitchModeClickListener(this));
        if (courseMode == 8
                || courseMode == 11) {
            layoutRootView();
        }
    }

    public void layoutRootView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // The log shows the full-width 16:9 height, but the applied height first subtracts 20;
        // e.g. videoWidth 1280 logs 720 and sets (1260*9)/16 = 708 after integer division.
        LogUtils.d(TAG, "getMainVideoWidth %s", (videoWidth * 9) / 16);
        layoutParams.height = ((videoWidth - 20) * 9) / 16;
        layoutParams.width = videoWidth;
        rootView.setLayoutParams(layoutParams);
        // Outline clipping needs Lollipop; older devices get the resize without clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyClipOutline();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyClipOutline() {
        RecommendOutlineProvider outlineProvider = new RecommendOutlineProvider(this);
        rootView.setClipToOutline(true);
        rootView.setOutlineProvider(outlineProvider);
    }


    public void show(boolean isLive) {

        rootView.setVisibility(View.VISIBLE);
        endTitle.setText(isLive ? R.string.recommend_course_end_title_live : R.string.recommend_course_end_title_playback);
        endSubTitle.setVisibility(isLive ? View.VISIBLE : View.GONE); //回放时不显示副标题

        Bundle data = new Bundle();
        data.putBoolean("isShow", true);
        data.putBoolean("isChange", true);
        // isChange is sent only when showing; hide() sends isShow false alone.
        EventMgr.getInstance().notify("ev_recommend_display", data);
    }

    public void hide() {

        rootView.setVisibility(View.GONE);

        Bundle data = new Bundle();
        data.putBoolean("isShow", false);
        EventMgr.getInstance().notify("ev_recommend_display", data);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_recommend_course) {
            presenter.enterCourseDetailPage();
        }
    }

    private void bindCourseInfo(String subject, String title, String time, String teacher) {

        // An empty title hides the whole card and leaves the other labels untouched; this is the
        // path taken for an empty response.
        if (TextUtils.isEmpty(title)) {
            LogUtils.e(TAG, "course title is empty");
            courseLayout.setVisibility(View.GONE);
            return;
        }

        // Packages always hide the subject label this way, since showPackageInfo() passes an empty
        // subject.
        if (TextUtils.isEmpty(subject)) {
            subjectText.setVisibility(View.GONE);
        } else {
            subjectText.setText(subject);
        }

        titleText.setText(title);
        timeText.setText(time);
        teacherText.setText(teacher);

        courseLayout.setVisibility(View.VISIBLE);
    }

    public void showPackageInfo(String title, int saleCount) {

        // Packages have no subject or time, so the formatted sale count fills the teacher slot.
        bindCourseInfo("", title, "", formatSaleCount(saleCount));
    }

    private String formatSaleCount(int saleCount) {

        Context context = rootView.getContext();
        String format = context.getString(R.string.recommend_course_package_sale_count);

        // The resource string is the format pattern, with saleCount as its only argument.
        return String.format(format, saleCount);
    }

    public void showCourseInfo(int subject, String title, String time, List<String> teachers) {

        bindCourseInfo(subjectWording(subject), title, time, joinTeachers(teachers));
    }

    private String subjectWording(int subject) {

        // A negative subject, as sent for an empty response, gives empty wording without creating
        // CourseDataMgr.
        if (subject < 0) {
            return "";
        }

        // Created on the first non-negative subject and reused afterwards.
        if (courseDataMgr == null) {
            courseDataMgr = new CourseDataMgr();
        }

        String wording = courseDataMgr.getWordingBySubject(String.valueOf(subject));
        // Only the first character is kept, e.g. a three-character wording becomes a single
        // character.
        if (wording.length() > 1) {
            return wording.substring(0, 1);
        }

        return wording;
    }

    private String joinTeachers(List<String> teachers) {

        if (teachers == null || teachers.isEmpty()) {
            return "";
        }

        StringBuilder ret = new StringBuilder();

        // Joins at most the first three names; e.g. [A, B, C, D] gives "A,B,C" after the trailing
        // comma is removed.
        for (int i = 0; i < 3 && i < teachers.size(); ++i) {
            ret.append(teachers.get(i));
            ret.append(",");
        }

        // Drops the comma appended after the last name.
        if (ret.length() > 0) {
            ret.delete(ret.length() - 1, ret.length());
        }

        return ret.toString();
    }
}
