/*
 * Fills the course cover header from a CourseLessonListRsp: course name, schedule text, a QQ group
 * line, teacher avatars, and the tab bar for chapter, note and, for system courses, class content.
 * setCoverViewGroup must run first, because it looks up every child view, adds the first two tabs
 * and attaches listeners. updateUI and hideTime use those views without null checks. updateUI
 * stores the response in courseRsp, and the private helpers read it to decide what to show. Type 1
 * (COURSE_TYPE_SYSTEM) adds the class tab and hides the teacher area and group line; other types
 * can show them.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RoundImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

import java.util.List;

/**
 * Wrapper 课程封面区域
 */

public class CourseLessonCoverWrapper {
    private static final String TAG = "CourseLessonCoverWrapper";
    private static final int COURSE_TYPE_SYSTEM = 1;


    /**
     * Holds the last response passed to updateUI. It is null until then, and every helper checks
     * it before reading.
     */
    PbCourseTaskInfo.CourseLessonListRsp courseRsp;
    //*************course cover********************************
    private Context context = null;
    private ViewGroup coverViewGroup = null;
    private TextView courseTimeView = null;//课程时间
    private ImageView tabArrowView = null;//tab箭头
    private TextView courseNameView = null;//课程名称
    private TextView courseGroupView = null;//课程QQ群
    /**
     * Stored only once tabSwitcher exists. The tab bar itself reports to CourseCoverTabListener,
     * not to this field directly.
     */
    CourseDetailTabSwitcher.OnTabSwitchedListener tabSwitchedListener = null;

    //****************teacher********************************
    private FrameLayout teacherInfoContainer = null;//存放老师信息的控件集合
    private LinearLayout singleTeacherContainer = null;//单个老师
    private LinearLayout multipleTeacherContainer = null;//多个老师容器
    private TextView teacherNameView = null;//老师名称
    private RoundImageView teacherFaceView = null;//老师头像
    CourseDetailTabSwitcher tabSwitcher = null;//tabview

    CourseLessonCoverWrapper(Context context) {
        this.context = context;
    }

    public View getCoverViewGroup() {
        return coverViewGroup;
    }

    public void setOnTabSwitchedListener(CourseDetailTabSwitcher.OnTabSwitchedListener listener) {
        // Before setCoverViewGroup the listener is dropped rather than kept for later, so call
        // this after the cover view is set.
        if (null == tabSwitcher) {
            return;
        }
        tabSwitchedListener = listener;
    }

    public void setCoverViewGroup(ViewGroup viewGroup) {
        coverViewGroup = viewGroup;
        tabSwitcher = (CourseDetailTabSwitcher)coverViewGroup.findViewById(R.id.switch_tab_bar);
        // The chapter tab is index 0 and starts selected, and the note tab is index 1. A class tab
        // added later by addClassTab becomes index 2.
        tabSwitcher.addTab(viewGroup.getContext().getString(R.string.tabtitle_chapter), true);
        tabSwitcher.addTab(viewGroup.getContext().getString(R.string.tabtitle_note), false);
        tabSwitcher.setOnTabSwitchedListener(new CourseCoverTabListener(this));
        courseNameView = (TextView)coverViewGroup.findViewById(R.id.coursename);
        courseTimeView = (TextView)coverViewGroup.findViewById(R.id.coursetime);
        tabArrowView = (ImageView)coverViewGroup.findViewById(R.id.tab_arrow);
        courseGroupView = (TextView)coverViewGroup.findViewById(R.id.coursegroup);
        teacherNameView = (TextView)coverViewGroup.findViewById(R.id.teachername);
        teacherFaceView = (RoundImageView)coverViewGroup.findViewById(R.id.teacher_face);
        teacherFaceView.setHeightSize(36);
        teacherFaceView.setWidthSize(36);
        teacherInfoContainer = (FrameLayout)coverViewGroup.findViewById(R.id.teacherInfoContainer);
        singleTeacherContainer = (LinearLayout)coverViewGroup.findViewById(R.id.singleTeacherContainer);
        multipleTeacherContainer = (LinearLayout)coverViewGroup.findViewById(R.id.multipleTeacherContainer);
        // The whole cover is clickable; hideTime later replaces this listener with a
        // CoverClickListener.
        coverViewGroup.setOnClickListener(new CourseCoverDetailClickListener(this));
    }

    public void updateUI(PbCourseTaskInfo.CourseLessonListRsp rsp) {
        if (null == rsp) {
            return;
        }
        courseRsp = rsp;
        // The text views are still null if setCoverViewGroup has not run, so these calls would
        // throw.
        courseNameView.setText(rsp.string_course_name.get());
        courseTimeView.setText(rsp.time_plan_v2_string.get());
        // All three helpers read courseRsp, which is why it must be assigned above first.
        addClassTab();
        updateTeacherInfo();
        updateGroupInfo();
    }

    /*
    根据条件显示班级TAB
     */
    private void addClassTab() {//系统课且尚无班级tab时添加
        if (courseRsp != null && COURSE_TYPE_SYSTEM == courseRsp.uint32_course_type.get() && null != tabSwitcher && null != context) {
            // Checking by title keeps repeated updateUI calls from adding a second class tab.
            if (!tabSwitcher.containsTab(context.getString(R.string.tabtitle_class))) {
                tabSwitcher.addTab(context.getString(R.string.tabtitle_class), false);
            }
        }
    }

    /*
    获取课程群
     */
    private void updateGroupInfo() {
        // Only non-system courses show a group; system courses and a missing response hide the
        // line.
        if (courseRsp != null && COURSE_TYPE_SYSTEM != courseRsp.uint32_course_type.get() && null != courseGroupView) {
            String courseGroup = firstGroupId(courseRsp.rpt_course_qqgroup.get());
            if (!TextUtils.isEmpty(courseGroup) && !isCourseEnded()) {
                courseGroupView.setVisibility(View.VISIBLE);
                // Only the first group id is shown; for example, ids [12345, 67890] display as
                // "QQ交流群: 12345".
                courseGroupView.setText(String.format("QQ交流群: %s", courseGroup));
                courseGroupView.setOnClickListener(new CourseCoverQqGroupClickListener(this));
            } else {
                courseGroupView.setVisibility(View.GONE);
            }
        } else if (null != courseGroupView) {
            courseGroupView.setVisibility(View.GONE);
        }
    }

    /*
    获取是否学习结束
     */
    private boolean isCourseEnded() {
        if (courseRsp == null || COURSE_TYPE_SYSTEM == courseRsp.uint32_course_type.get()) {
            return false;
        }
        // Compares in seconds: current milliseconds divided by 1000 against the lesson end time
        // field.
        long now = KernelUtil.currentTimeMillis() / 1000;
        int taskSize = courseRsp.tasks.size();
        if (taskSize == 0) {
            return false;
        }
        // The last task's end time is taken as the course end. For example, now 5000 and last end
        // 4800 means ended, and now equal to the end also counts as ended.
        long endTime = courseRsp.tasks.get(taskSize - 1).uint64_lesson_endtime.get();
        return now >= endTime;
    }

    /*
    获取老师信息
     */
    private void updateTeacherInfo() {
        // This method only ever hides teacherInfoContainer, so for a system course or a missing
        // response it stays gone.
        if (courseRsp != null && COURSE_TYPE_SYSTEM != courseRsp.uint32_course_type.get() && null != teacherInfoContainer) {
            // With zero or one teacher, the multi-teacher row is hidden. The single layout is
            // filled only when there is exactly one teacher with a non-empty name; a nameless
            // single teacher leaves that layout's visibility as it was.
            if (!hasMultipleTeachers()) {//无老师或者老师数量为1
                multipleTeacherContainer.setVisibility(View.GONE);
                List<PbCourseTaskInfo.TeacherInfo> teachers = courseRsp.rpt_teacher_info.get();
                if (teachers.size() == 1) {
                    PbCourseTaskInfo.TeacherInfo teacher = teachers.get(0);
                    if (!TextUtils.isEmpty(teacher.string_teacher_name.get())) {
                        singleTeacherContainer.setVisibility(View.VISIBLE);
                        teacherNameView.setText(teacher.string_teacher_name.get());
                        String teacherIconUri = teacher.string_teacher_icon.get();
                        // The avatar is loaded only for a non-empty uri; otherwise the image view
                        // keeps what it showed before.
                        if (teacherIconUri != null && !teacherIconUri.isEmpty()) {
                            EduImageLoader.getInstance().load(teacherIconUri).display(teacherFaceView);
                        }
                        singleTeacherContainer.setOnClickListener(new TeacherClickListener(this, teacher));
                    }
                } else {
                    singleTeacherContainer.setVisibility(View.GONE);
                }
            } else {//有多老师
                singleTeacherContainer.setVisibility(View.GONE);
                multipleTeacherContainer.setVisibility(View.VISIBLE);
                // The multi-teacher row is built once, so later updates with a different teacher
                // list keep the first set of cards. The removeAllViews below therefore only runs
                // on an empty row.
                if (multipleTeacherContainer.getChildCount() > 0) {
                    return;
                }
                multipleTeacherContainer.removeAllViews();
                int addTeacherCount = 0;
                for (PbCourseTaskInfo.TeacherInfo teacherInfo : courseRsp.rpt_teacher_info.get()) {
                    // The counter rises before the null check, so a teacher with an empty name
                    // still uses one of the three slots. For example, teachers [A, unnamed, B, C]
                    // show only A and B.
                    if (addTeacherCount >= 3) {//最多添加3个老师
                        return;
                    }
                    addTeacherCount++;
                    LinearLayout teacherView = createTeacherView(teacherInfo);
                    if (teacherView != null) {
                        multipleTeacherContainer.addView(teacherView, new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        teacherView.setOnClickListener(new TeacherCardClickListener(this, teacherInfo));
                    }
                }
            }
        } else if (null != teacherInfoContainer) {
            teacherInfoContainer.setVisibility(View.GONE);
        }
    }

    /*
    创建单个老师View
    注意老师头像，以及图片大小都是写死的
     */
    private LinearLayout createTeacherView(PbCourseTaskInfo.TeacherInfo teacherInfo) {
        // Returns null for a missing teacher, an empty name or no context, and the caller skips
        // null results.
        if (teacherInfo == null || TextUtils.isEmpty(teacherInfo.string_teacher_name.get()) || context == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        // A right padding of 10dp separates this card from whatever follows it.
        int padding = Utils.dp2px(10);
        layout.setPadding(0, 0, padding, 0);

        RoundImageView imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView, new LinearLayout.LayoutParams(Utils.dp2px(36), Utils.dp2px(36)));
        // The margins are set by editing, after addView, the LayoutParams object that was passed
        // to it.
        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        imageViewParams.leftMargin = Utils.dp2px(10);
        imageViewParams.rightMargin = Utils.dp2px(10);


        String teacherIconUri = teacherInfo.string_teacher_icon.get();
        if (teacherIconUri != null && !teacherIconUri.isEmpty()) {
            EduImageLoader.getInstance().load(teacherIconUri)
                    .display(imageView);
        }

        TextView textView = new TextView(context);
        textView.setText(teacherInfo.string_teacher_name.get());
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The name sits below the 36dp avatar with 10dp of top padding, centred across the card's
        // width.
        textView.setPadding(0, Utils.dp2px(10), 0, 0);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /*
    判断是否多个老师
     */
    private boolean hasMultipleTeachers() {
        // has() guards the repeated field before its size is read; two or more teachers count as
        // multiple.
        return courseRsp != null && courseRsp.rpt_teacher_info.has() && courseRsp.rpt_teacher_info.size() > 1;
    }

    public void setTabSelected(int index) {
        if (null != tabSwitcher) {
            tabSwitcher.setTabSelected(index);
        }
    }

    /**
     * getBottom is in pixels relative to the parent, not the screen. The result is 0 when
     * setCoverViewGroup has not run.
     */
    public float getTabSwitcherBottom() {
        if (null == tabSwitcher) {
            return 0f;
        }
        return tabSwitcher.getBottom();
    }

    public float getTabSwitcherY() {
        if (null == tabSwitcher) {
            return 0f;
        }
        Rect rect = new Rect(0, 0, 0, 0);
        // Fills rect with the visible bounds in global coordinates of the view hierarchy, so the
        // returned top is not relative to the parent.
        tabSwitcher.getGlobalVisibleRect(rect);
        return rect.top;
    }


    private String firstGroupId(List<Long> lst) {
        // Returns null for a null or empty list, which updateGroupInfo's isEmpty check treats as
        // no group.
        return ((lst != null) && (lst.size() > 0)) ? String.valueOf(lst.get(0)) : null;
    }


    /**
     * Only hides views; a later updateUI can make the group line or the teacher layouts visible
     * again.
     */
    public void hideViewToB() {
        if (null != courseGroupView) {
            courseGroupView.setVisibility(View.GONE);
        }
        if (null != singleTeacherContainer) {
            singleTeacherContainer.setVisibility(View.GONE);
        }
        if (null != multipleTeacherContainer) {
            multipleTeacherContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏课节时间
     */
    public void hideTime() {
        // Needs setCoverViewGroup first, and replaces the detail click listener attached there.
        courseTimeView.setVisibility(View.GONE);
        tabArrowView.setVisibility(View.GONE);
        coverViewGroup.setOnClickListener(new CoverClickListener(this));
    }

    /**
     * 获取课程类型
     */
    private String courseTypePrefix(int type) {
        // Type 1 gives the system course prefix and type 2 the topic course prefix; any other type
        // gives an empty prefix.
        if (type == 1) {
            return "系统课 • ";
        } else if (type == 2) {
            return "专题课 • ";
        }
        return "";
    }
}
