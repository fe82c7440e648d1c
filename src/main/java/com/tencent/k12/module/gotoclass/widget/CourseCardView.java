/*
 * Fills an inflated course card with a styled title, a plan line, a study count with a progress
 * bar, and a row of teacher avatars and labels built in code. setTeacherInfos first removes the
 * avatar views from the last call, then picks a layout for one, two, or three or more teachers, or
 * just the first teacher when the course mode is 11. Because of that, setCourseMode must be called
 * before it. The generated views are placed by RelativeLayout rules against ids from the inflated
 * layout and against each other's ids.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.BkgImageSpan;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.pblessonsummary.pblessonsummary;

import java.util.List;

public class CourseCardView extends RelativeLayout
{
    private TextView courseNameView;
    private TextView coursePlanView;

    /**
     * 单个老师使用
     */
    TextView teacherName;
    TextView classType;
    private TextView studyProgressView;
    private ProgressBar studyProgressBar;
    /**
     * 显示多个老师信息
     */
    TextView teacherNamesView;

    /**
     * 显示两个老师信息使用
     */
    TextView teacherName1;
    TextView classType1;


    private View separateLine;
    private View blankView;
    /**
     * These are the avatars for the one- and two-teacher layouts; after removeTeacherViews they
     * still refer to the detached views.
     */
    RoundImageView teacherFace, teacherFace1;
    /**
     * 显示多个老师信息使用
     */
    RoundImageView teacherFaceLeft, teacherFaceMiddle, teacherFaceRight;
    /**
     * courseId and qiangJiType are package-visible, and this class only writes them, through their
     * setters.
     */
    int courseId = 0;
    int qiangJiType = 0;
    /**
     * Only setTeacherInfos reads this value, so a change affects the next call to it and not the
     * row already shown.
     */
    @EduCourseMode private int courseMode = 0;

    public CourseCardView(Context context)
    {
        super(context);
        initView(context);
    }

    public CourseCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        // inflate the layout
        if (context == null)
            return;

        // The layout is inflated straight into this card, so the findViewById calls below find its
        // children. The generated teacher views later refer to its separate_line and
        // item_course_plan.
        LayoutInflater.from(context)
                .inflate(R.layout.view_course_info_item, this);

        courseNameView = findViewById(R.id.item_course_name);
        coursePlanView = findViewById(R.id.item_course_plan);
        studyProgressView = findViewById(R.id.item_study_progtx);
        studyProgressBar = findViewById(R.id.item_study_progress);
        separateLine = findViewById(R.id.separate_line);
        blankView = findViewById(R.id.blank_view);
        // Click handling goes to a separate listener object that holds this card.
        setOnClickListener(new CourseCardClickListener(this));
    }

    public void setQiangJiType(int qiangJiType)
    {
        this.qiangJiType = qiangJiType;
    }


    public void setCourseId(int id)
    {
        courseId = id;
    }

    public void setCourseTitle(String title, String subject)
    {
        // This is null only when the card was built with a null context, in which case initView
        // returns before inflating.
        if (null == courseNameView)
            return;
        // title and subject reach buildCourseTitle as its teacherName and courseName parameters,
        // in that order.
        courseNameView.setText(buildCourseTitle(title, subject));
    }

    public void setCoursePlan(String coursePlan)
    {
        if (null == coursePlanView)
            return;
        coursePlanView.setText(coursePlan);
    }

    public void setTeacherInfos(List<pblessonsummary.TeachersInfo> list) {
        // A null or empty list still clears the previous avatar row.
        if (list == null || list.size() == 0) {
            removeTeacherViews();
            return;
        }

        // The row is always cleared first, so a repeat call replaces it instead of adding a second
        // one.
        removeTeacherViews();
        int size = list.size();

        // 课程模式11时只显示第一个老师
        if (size >= 1 && courseMode == 11) {
            addSingleTeacher(list.get(0));
        } else if (size == 1) {
            addSingleTeacher(list.get(0));
        } else if (size == 2) {
            addTwoTeachers(list);
        } else {
            addThreeTeachers(list);
        }
    }

    public void setCourseMode(int mode) {
        this.courseMode = mode;
    }

    /**
     * Each field is null until its layout has been built once, and removing it does not reset the
     * field.
     */
    private void removeTeacherViews() {
        if (null != teacherFace) {
            removeView(teacherFace);
        }
        if (null != teacherName) {
            removeView(teacherName);
        }
        if (null != classType) {
            removeView(classType);
        }
        if (null != teacherFace1) {
            removeView(teacherFace1);
        }
        if (null != teacherName1) {
            removeView(teacherName1);
        }
        if (null != classType1) {
            removeView(classType1);
        }
        if (null != teacherFaceLeft) {
            removeView(teacherFaceLeft);
        }
        if (null != teacherFaceMiddle) {
            removeView(teacherFaceMiddle);
        }
        if (null != teacherFaceRight) {
            removeView(teacherFaceRight);
        }
        if (null != teacherNamesView) {
            removeView(teacherNamesView);
        }
    }

    // 单个老师
    private void addSingleTeacher(pblessonsummary.TeachersInfo info) {

        // The avatar sits 14dp below the plan line and 16dp from the left. Both text views hang to
        // its right from the separator upward: the type label sits just above separate_line, and
        // the name sits above the type label.
        teacherFace = new RoundImageView(getContext(), Utils.dp2px(28f), Utils.dp2px(28f));
        teacherFace.setId(R.id.teacher_face);
        LayoutParams imageLayoutParams = new LayoutParams(Utils.dp2px(28f), Utils.dp2px(28f));
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageLayoutParams.leftMargin = Utils.dp2px(16f);
        imageLayoutParams.topMargin = Utils.dp2px(14f);
        imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.item_course_plan);
        addView(teacherFace, imageLayoutParams);

        classType = new TextView(getContext());
        classType.setId(R.id.class_type);
        classType.setTextColor(Color.parseColor("#BBBBBB"));
        classType.setTextSize(10);
        LayoutParams typeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        typeLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.teacher_face);
        typeLayoutParams.addRule(RelativeLayout.ABOVE, R.id.separate_line);
        typeLayoutParams.topMargin = Utils.dp2px(4f);
        typeLayoutParams.leftMargin = Utils.dp2px(6f);
        addView(classType, typeLayoutParams);

        teacherName = new TextView(getContext());
        teacherName.setId(R.id.teacher_name);
        teacherName.setTextColor(Color.parseColor("#777777"));
        teacherName.setTextSize(12);
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.teacher_face);
        nameLayoutParams.addRule(RelativeLayout.ABOVE, R.id.class_type);
        nameLayoutParams.leftMargin = Utils.dp2px(6f);
        addView(teacherName, nameLayoutParams);

        // 异步加载老师头像
        if (TextUtils.isEmpty(info.url.get())) {
            // An empty URL shows the bundled default avatar without calling the loader.
            teacherFace.setImageResource(R.drawable.icon_teacher_default_image);
        } else {
            EduImageLoader.getInstance().load(info.url.get()).apply(getPicOpt()).displayHeadView(teacherFace);
        }
        teacherName.setText(info.name.get());
        teacherName.setMaxLines(1);
        teacherName.setEllipsize(TextUtils.TruncateAt.END);
        // Long names are cut to one line with an ellipsis at 96dp, which also limits how far right
        // the second teacher's avatar can start.
        teacherName.setMaxWidth(Utils.dp2px(96f));

        // Type 1 gets the first label; every other value, including 0, gets the second.
        classType.setText(info.type.get() == 1 ? "授课" : "辅导");
    }

    // 两个老师
    private void addTwoTeachers(List<pblessonsummary.TeachersInfo> list) {
        // The first teacher reuses the single layout, which also provides the teacher_name id that
        // the second avatar is placed against.
        addSingleTeacher(list.get(0));
        teacherFace1 = new RoundImageView(getContext(), Utils.dp2px(28f), Utils.dp2px(28f));
        teacherFace1.setId(R.id.teacher_face1);
        LayoutParams itemLayoutParams = new LayoutParams(Utils.dp2px(28f), Utils.dp2px(28f));
        // The second avatar starts 20dp right of the first name, so its position follows that
        // name's width.
        itemLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.teacher_name);
        itemLayoutParams.addRule(RelativeLayout.BELOW, R.id.item_course_plan);
        itemLayoutParams.leftMargin = Utils.dp2px(20f);
        itemLayoutParams.topMargin = Utils.dp2px(14f);
        itemLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(teacherFace1, itemLayoutParams);

        classType1 = new TextView(getContext());
        classType1.setId(R.id.class_type1);
        classType1.setTextColor(Color.parseColor("#BBBBBB"));
        classType1.setTextSize(10);
        LayoutParams type1LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        type1LayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.teacher_face1);
        type1LayoutParams.addRule(RelativeLayout.ABOVE, R.id.separate_line);
        type1LayoutParams.topMargin = Utils.dp2px(4f);
        type1LayoutParams.leftMargin = Utils.dp2px(6f);
        addView(classType1, type1LayoutParams);

        teacherName1 = new TextView(getContext());
        teacherName1.setId(R.id.teacher_name1);
        teacherName1.setTextColor(Color.parseColor("#777777"));
        teacherName1.setTextSize(12);
        LayoutParams name1LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        name1LayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.teacher_face1);
        name1LayoutParams.addRule(RelativeLayout.ABOVE, R.id.class_type1);
        name1LayoutParams.leftMargin = Utils.dp2px(6f);
        addView(teacherName1, name1LayoutParams);

        // 异步加载老师头像
        if (TextUtils.isEmpty(list.get(1).url.get())) {
            // As with the first teacher, an empty URL uses the default avatar without calling the
            // loader.
            teacherFace1.setImageResource(R.drawable.icon_teacher_default_image);
        } else {
            EduImageLoader.getInstance().load(list.get(1).url.get()).apply(getPicOpt()).displayHeadView(teacherFace1);
        }
        teacherName1.setText(list.get(1).name.get());
        teacherName1.setMaxLines(1);
        teacherName1.setEllipsize(TextUtils.TruncateAt.END);
        teacherName1.setMaxWidth(Utils.dp2px(96f));

        classType1.setText(list.get(1).type.get() == 1 ? "授课" : "辅导");

    }

    // 三个老师
    private void addThreeTeachers(List<pblessonsummary.TeachersInfo> list) {
        // All three avatars are created before the loop, because each pass picks one of them by
        // index.
        teacherFaceLeft = new RoundImageView(getContext(), Utils.dp2px(1f), Utils.dp2px(28f), Utils.dp2px(28f));
        teacherFaceMiddle = new RoundImageView(getContext(), Utils.dp2px(1f), Utils.dp2px(28f), Utils.dp2px(28f));
        teacherFaceRight = new RoundImageView(getContext(), Utils.dp2px(1f), Utils.dp2px(28f), Utils.dp2px(28f));

        // The loop runs from 2 down to 0, so the right avatar is added first and the left one
        // last. Later children draw on top, so the left avatar covers part of the middle one and
        // the middle covers part of the right. setTeacherInfos calls this only with three or more
        // entries, so indices 0 to 2 exist.
        for (int i = 2; i >= 0; i--) {
            LayoutParams imageParams = new LayoutParams(Utils.dp2px(30f), Utils.dp2px(30f));

            if (TextUtils.isEmpty(list.get(i).url.get())) {
                if (i == 0) {
                    teacherFaceLeft.setImageResourceWithBorder(R.drawable.icon_teacher_default_image, Utils.dp2px(1f));
                } else if (i == 1) {
                    teacherFaceMiddle.setImageResourceWithBorder(R.drawable.icon_teacher_default_image, Utils.dp2px(1f));

                } else if (i == 2) {
                    teacherFaceRight.setImageResourceWithBorder(R.drawable.icon_teacher_default_image, Utils.dp2px(1f));

                }
            } else {
                if (i == 0) {
                    EduImageLoader.getInstance().load(list.get(i).url.get()).apply(getPicOpt()).displayHeadView(teacherFaceLeft);

                } else if (i == 1) {
                    EduImageLoader.getInstance().load(list.get(i).url.get()).apply(getPicOpt()).displayHeadView(teacherFaceMiddle);

                } else if (i == 2) {
                    EduImageLoader.getInstance().load(list.get(i).url.get()).apply(getPicOpt()).displayHeadView(teacherFaceRight);

                }
            }

            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageParams.addRule(RelativeLayout.BELOW, R.id.item_course_plan);
            // The margins come out as 16, 39 and 62 dp for i = 0, 1 and 2. With 30dp-wide params,
            // neighbouring avatars overlap by 7dp.
            int leftMargin = i * 23 + 16; // 头像依次向右错开23，i == 0 时为16
            if (i == 0) {
                leftMargin = 16;
            }
            imageParams.leftMargin = Utils.dp2px(leftMargin);
            imageParams.topMargin = Utils.dp2px(16f);

            if (i == 0) {
                addView(teacherFaceLeft, imageParams);
            } else if (i == 1) {
                addView(teacherFaceMiddle, imageParams);
            } else if (i == 2) {
                addView(teacherFaceRight, imageParams);
            }

        }

        teacherNamesView = new TextView(getContext());
        teacherNamesView.setTextColor(Color.parseColor("#777777"));
        teacherNamesView.setTextSize(12);
        // The names are joined with slashes in list order, so "A", "B" and "C" give "A/B/C".
        String teacherNames = String.format("%s/%s/%s", list.get(0).name.get(), list.get(1).name.get(), list.get(2).name.get());

        teacherNamesView.setText(teacherNames);
        teacherNamesView.setMaxLines(1);
        teacherNamesView.setEllipsize(TextUtils.TruncateAt.END);

        // The names box starts at 98dp, past the last avatar's right edge (62 + 30 = 92dp), and is
        // 173dp wide; overflow is ellipsized.
        LayoutParams nameParams = new LayoutParams(Utils.dp2px(173f), LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.addRule(RelativeLayout.ABOVE, R.id.separate_line);
        nameParams.leftMargin = Utils.dp2px(98f);
        nameParams.topMargin = Utils.dp2px(22f);

        addView(teacherNamesView, nameParams);
    }

    private SpannableString buildCourseTitle(String teacherName, String courseName)
    {
        // If building the title throws, whatever was built so far is returned, which may be this
        // empty text.
        SpannableString spannableString = new SpannableString("");

        try
        {
            // 标题前半部分加背景图
            courseName = teacherName + "  " + courseName;
            spannableString = new SpannableString(courseName);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.class_item_subject_bg);
            BkgImageSpan span = new BkgImageSpan(drawable, Utils.sp2px(12f), Color.WHITE);
            // The span covers teacherName plus the first of the two spaces. For example, "Math"
            // and "Algebra" give "Math  Algebra" with the span over indices 0 to 5, "Math ". If
            // teacherName is null, length() throws after the text is built, and the plain text is
            // returned without the span.
            spannableString.setSpan(span, 0, teacherName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } catch (Exception e)
        {
            LogUtils.e("CourseCardView_spannableString", e.getMessage());
        }
        return spannableString;
    }

    public void setStudyProgress(int curPlanCnt, int allPlanCnt)
    {
        // Both views come from the inflated layout, and the method does nothing when either one is
        // missing.
        if (null == studyProgressView || null == studyProgressBar)
        {
            return;
        }

        try
        {
            // 设置已学课件数
            SpannableString spannablePlanCnt;
            if (curPlanCnt < allPlanCnt)
            {
                String planCount =
                        String.format("已学%d/%d节", curPlanCnt, allPlanCnt);
                spannablePlanCnt = new SpannableString(planCount);
                // For 3 of 10 the text is 已学3/10节, and the span runs from index 2 up to the slash,
                // colouring the digit 3.
                spannablePlanCnt.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9900")), 2, planCount.indexOf("/"),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            else
            { // 已学课件数不小于全部课件数时,显示"已学完"
                String planCount = String.format("已学完%d节", allPlanCnt);
                spannablePlanCnt = new SpannableString(planCount);
                // The span runs from index 3 up to the last character, colouring the total. For 10
                // the text has six characters and the span covers indices 3 to 5.
                spannablePlanCnt.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9900")), 3, planCount.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // 设置进度条
            int progress = (int) ((float) (curPlanCnt) / allPlanCnt * 100);
            if (progress < 0)
            {
                progress = 0;
            }
            else if (progress > 100)
            {
                progress = 100;
            }

            studyProgressBar.setProgress(progress);

            studyProgressView.setText(spannablePlanCnt);
        } catch (Exception e)
        {
            LogUtils.e("CourseCardView_spannableString", e.getMessage());
        }
    }

    public void hideSplitLine()
    {
        if (null != separateLine)
        {
            // INVISIBLE keeps the line's space, so the views placed above it keep their position.
            separateLine.setVisibility(INVISIBLE);
        }
    }

    public void showSplitLine()
    {
        if (null != separateLine)
        {
            separateLine.setVisibility(VISIBLE);
        }
    }

    public void showBlankView(boolean isShow)
    {
        if (null == blankView)
            return;
        // Unlike the split line, the blank area uses GONE here and gives up its space.
        blankView.setVisibility(isShow ? VISIBLE : GONE);
    }

    private LoaderOption getPicOpt() {
        return LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.icon_teacher_default_image) // 图片地址为空的时候
                .showImageOnFail(R.drawable.icon_teacher_default_image) // 加载失败的时候
                .cacheInMemory(true) // 是否需要支持内存cache
                .cacheOnDisk(true) // 是否需要支持disk cache
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void hideTime() {
        if (null != coursePlanView) {
            coursePlanView.setVisibility(View.GONE);
        }
    }

    public void showTime() {
        if (null != coursePlanView) {
            coursePlanView.setVisibility(View.VISIBLE);
        }
    }

    public void hideHeader() {
        // Only the teacher row is removed; a later setTeacherInfos call builds it again.
        removeTeacherViews();
    }
}
