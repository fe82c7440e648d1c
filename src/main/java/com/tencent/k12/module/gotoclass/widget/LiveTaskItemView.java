/*
 * Shows one live lesson as a card: its time range, course name, lesson name, lesson number with
 * the first teacher's name, and that teacher's avatar. updateUI stores the task and then drives
 * four private update methods. Each method returns early on a missing view or empty value. Three
 * of them size their text views through hasTeacherUrl, which reads the stored task, so the task
 * must be stored before they run. The column widths are derived from the screen width captured
 * once at construction.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.pblessonsummary.pblessonsummary;

import java.util.Calendar;
import java.util.Locale;

public class LiveTaskItemView extends FrameLayout {

    private View root;
    private TextView timeView;
    TextView courseNameView;
    TextView lessonNameView;
    TextView lessonIndexView;
    private ImageView headView;
    /**
     * Last non-null task passed to updateUI; null until then. hasTeacherUrl reads it, so the
     * sizing in the update methods depends on it being set first.
     */
    pblessonsummary.LiveTask liveTask;

    /**
     * Screen width as returned by MiscUtils.getScreenWidth, read once in initView; later rotation
     * or resizing is not picked up.
     */
    private int screenWidth = 0;

    public LiveTaskItemView(Context context) {
        super(context);
        initView(context);
    }

    public LiveTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    private void initView(Context context) {
        setBackgroundResource(R.drawable.class_card_bg);

        LayoutInflater.from(context).inflate(R.layout.view_course_live_item, this);
        root = findViewById(R.id.root);

        timeView =  findViewById(R.id.class_time);
        courseNameView =  findViewById(R.id.course_name);
        lessonNameView =  findViewById(R.id.lesson_name);
        lessonIndexView =  findViewById(R.id.lesson_index);
        headView =  findViewById(R.id.head);

        // The listener gets this view, so a click can reach the task that updateUI stored.
        setOnClickListener(new LiveTaskItemClickListener(this));
        screenWidth = MiscUtils.getScreenWidth();
    }


    public void updateUI(pblessonsummary.LiveTask liveTask) {
        if (liveTask == null) {
            return;
        }
        // Stored before the update calls below because hasTeacherUrl, used by three of them, reads
        // this field.
        this.liveTask = liveTask;

        String teacherName = null;
        String teacherHead = null;
        // Only the first teacher is used. With no teachers both values stay null, so the index
        // line carries no name and the avatar is hidden.
        if (liveTask.teachers != null && liveTask.teachers.size() > 0) {
            teacherName = liveTask.teachers.get(0).name.get();
            teacherHead = liveTask.teachers.get(0).url.get();
        }

        updateTime(liveTask.bgtime.get(), liveTask.endtime.get());
        updateCourseName(liveTask.course_name.get());
        updateLessonName(liveTask.name.get());
        updateLessonIndexAndHead(liveTask.sub_id.get(), teacherName, teacherHead);
    }


    private void updateTime(long start, long end) {
        if (timeView == null) {
            return;
        }

        // Times arrive in seconds (multiplied by 1000 below). A zero value or a non-increasing
        // range leaves the label with whatever text it already had.
        if (start == 0 || end == 0 || start >= end) {
            return;
        }

        Locale locale = Locale.CHINESE;
        // This replaces the default locale for the whole process, not just this view.
        Locale.setDefault(locale);
        // Calendar.getInstance uses the device's default time zone, so the hours shown are local
        // wall-clock hours.
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(start * 1000);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(end * 1000);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = calendar.get(Calendar.MINUTE);

        // Each field is zero-padded to two digits; a lesson from 9:05 to 10:30 renders as
        // "09:05-10:30".
        String timeText = String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute);
        timeView.setText(timeText);
    }

    private void updateCourseName(String courseName) {
        if (courseNameView == null) {
            return;
        }
        // An empty name returns before the width and text-size changes, so both keep their
        // previous values.
        if (TextUtils.isEmpty(courseName)) {
            return;
        }

        courseNameView.setText(courseName);

        int maxNumInLine;
        if (hasTeacherUrl()) {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) courseNameView.getLayoutParams();
            // Integer division runs before the multiply. A 1080-pixel screen gives 1080/360*154 =
            // 462 minus sp2px(24), while a 1000-pixel screen truncates to 2*154 = 308.
            params.width = screenWidth / 360 * 154 - Utils.sp2px(24);
            courseNameView.setLayoutParams(params);
            // This estimates how many 20sp characters fit in 154dp. At equal dp and sp scale of 3
            // that is 462/60 = 7 characters.
            maxNumInLine = Utils.dp2px(154) / Utils.sp2px(20);
        } else {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) courseNameView.getLayoutParams();
            // -1 is MATCH_PARENT, so without a teacher avatar the name spans the full row.
            params.width = -1;
            courseNameView.setLayoutParams(params);
            // With no avatar the usable width is 326dp less 32dp of padding. At equal scale that
            // is 294/20 = 14 characters per line.
            maxNumInLine = (Utils.dp2px(326) - Utils.dp2px(32)) / Utils.sp2px(20);
        }

        // Names that fit on one estimated line stay at 20sp; longer ones drop to 16sp. setTextSize
        // takes sp by default.
        if (courseName.length() <= maxNumInLine) {
            courseNameView.setTextSize(20);
        } else {
            courseNameView.setTextSize(16);
        }
    }

    private void updateLessonName(String lessonName) {
        if (lessonNameView == null) {
            return;
        }
        if (TextUtils.isEmpty(lessonName)) {
            return;
        }

        lessonNameView.setText(lessonName);

        if (hasTeacherUrl()) {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) lessonNameView.getLayoutParams();
            // Same truncating formula as the course name but with a 138 base, e.g. 3*138 = 414
            // minus sp2px(24) on a 1080-pixel screen.
            params.width = screenWidth / 360 * 138 - Utils.sp2px(24);
            lessonNameView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lessonNameView.getLayoutParams();
            params.width = -1;
            lessonNameView.setLayoutParams(params);
        }
    }

    private void updateLessonIndexAndHead(long index, String teacherName, String headUrl) {
        if (lessonIndexView == null) {
            return;
        }

        // sub_id is zero-based, so 0 displays as lesson 1. A non-empty teacher name is appended
        // after a single space.
        String indexText = String.format("第%d节", index + 1);
        if (! TextUtils.isEmpty(teacherName)) {
            indexText = String.format("%s %s", indexText, teacherName);
        }
        lessonIndexView.setText(indexText);
        if (hasTeacherUrl()) {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) lessonIndexView.getLayoutParams();
            params.width = screenWidth / 360 * 138 - Utils.sp2px(24);
            lessonIndexView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) lessonIndexView.getLayoutParams();
            params.width = -1;
            lessonIndexView.setLayoutParams(params);
        }

        // The avatar is shown only for a non-empty URL. Load failures go to a listener that holds
        // this view; otherwise the avatar is removed from the layout with GONE.
        if (!TextUtils.isEmpty(headUrl)) {
            EduImageLoader.getInstance().load(headUrl).loadingFailed(new LiveTaskItemLoadFailedListener(this)).displayHeadView(headView);
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
    }


    private Options getPicOpt(){
        return new RequestOptions().disallowHardwareConfig().getOptions();
    }

    /**
     * True only when the stored task has a non-null first teacher whose url is non-empty. The same
     * avatar condition chooses between the narrow widths and MATCH_PARENT.
     */
    private boolean hasTeacherUrl() {
        if (liveTask != null && liveTask.teachers != null && liveTask.teachers.size() > 0
                && liveTask.teachers.get(0) != null &&
                !TextUtils.isEmpty(liveTask.teachers.get(0).url.get())){
            return true;
        }

        return false;
    }

    /**
     * Only the time label is hidden; the other fields stay as they are.
     */
    public void hideTimeAndIsEnter() {
        if (timeView != null){
            timeView.setVisibility(View.GONE);
        }
    }
}
