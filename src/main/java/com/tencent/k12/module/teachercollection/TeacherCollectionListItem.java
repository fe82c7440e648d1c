/*
 * One row of the followed-teacher list, showing the avatar, name, grade and subject, course count
 * and a red point. fillData binds a TeacherInfo and compares its latest course time with a value
 * stored for that teacher under a key built from the uid. When the comparator reports the time as
 * newer, the red point is shown, placed according to how many digits the course count has.
 * teacherInfo, redPoint and timeStampComparator are package-visible because
 * TeacherItemClickListener reads them on a tap to build the page link, save the time and hide the
 * red point.
 */
package com.tencent.k12.module.teachercollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.TimeStampComparator;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.pbteachercollection.PbTeacherCollection;

import java.util.Locale;

public class TeacherCollectionListItem extends FrameLayout {
    private ImageView icon;
    private TextView teacherName;
    private TextView grade;
    private TextView courseCount;
    private View courseCountParent;
    /**
     * Package-visible so the click listener can read its visibility and hide it.
     */
    View redPoint;

    PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo teacherInfo;
    /**
     * Built lazily for the bound uid and reset when the row is rebound to a different teacher.
     */
    TimeStampComparator timeStampComparator = null;
    private View.OnClickListener clickListener = new TeacherItemClickListener(this);

    public TeacherCollectionListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_teachercollection_listitem, this);
        icon = (ImageView) findViewById(R.id.icon);
        teacherName = (TextView) findViewById(R.id.teachername);
        grade = (TextView) findViewById(R.id.grade);
        courseCount = (TextView) findViewById(R.id.coursecount);
        courseCountParent = findViewById(R.id.coursecountparent);
        redPoint = findViewById(R.id.redpoint);

        setOnClickListener(clickListener);
    }

    public static TeacherCollectionListItem makeView(View convertView, Context context) {
        TeacherCollectionListItem teacherCollectionListItem = null;
        // convertView is reused only when it is already a list item; otherwise a new row is
        // inflated, since the adapter's placeholder and empty views can come back as convertView.
        if (convertView != null && TeacherCollectionListItem.class.isInstance(convertView)) {
            teacherCollectionListItem = (TeacherCollectionListItem) convertView;
        } else {
            teacherCollectionListItem = new TeacherCollectionListItem(context, null);
        }
        return teacherCollectionListItem;
    }

    public void fillData(PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo info) {
        // A recycled row may be rebound to another teacher. Dropping the comparator makes the step
        // below create one keyed to the new uid, while rebinding the same uid keeps the existing
        // one.
        if (teacherInfo != null && teacherInfo.uint64_uid.get() != info.uint64_uid.get()) {
            timeStampComparator = null;
        }
        teacherInfo = info;
        loadIcon(info.string_face.get());
        teacherName.setText(info.string_name.get());
        grade.setText(String.format("%s·%s", info.string_grade.get(), info.string_subject.get()));
        courseCount.setText(String.valueOf(info.uint32_cnum.get()));
        // The count area is hidden when the count is 0, but its text is still set, and
        // showRedPoint depends on the length of that text.
        courseCountParent.setVisibility(info.uint32_cnum.get() > 0 ? View.VISIBLE : View.GONE);

        if (timeStampComparator == null) {
            // For example, uid 359438117 gives the key latestcoursetime_359438117.
            timeStampComparator = new TimeStampComparator(String.format(Locale.CHINA, "latestcoursetime_%s", info.uint64_uid.get()));
        }

        timeStampComparator.setTimeStarmp(info.uint64_latest_course_time.get());

        // A time of 0 never shows the red point, whatever isNewer returns.
        if (timeStampComparator.getTimeStamp() != 0 && timeStampComparator.isNewer()) {
            showRedPoint();
        } else {
            hideRedPoint();
        }
    }

    private void showRedPoint() {
        // Left margin (dp) of the red point by digit count of the course number
        int[] arry = new int[]{
                10,
                17,
                24,
                31};
        // The digit count picks the margin. A count of 7 has one digit and uses index 0, giving 10
        // dp; a count of 123 uses index 2, giving 24 dp.
        int idx = courseCount.getText().length();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redPoint.getLayoutParams();
        // Counts with more than four digits fail this check and hide the red point instead.
        if (layoutParams != null && idx <= arry.length) {
            layoutParams.leftMargin = Utils.dp2px(arry[idx - 1]);
            redPoint.setLayoutParams(layoutParams);
            redPoint.setVisibility(View.VISIBLE);
        } else {
            hideRedPoint();
        }
    }

    final void hideRedPoint() {
        redPoint.setVisibility(View.GONE);
    }

    private void loadIcon(String url) {
        // Loading, an empty URL and a failed load all show the default head image, and images are
        // cached both in memory and on disk.
        EduImageLoader.getInstance().load(url).apply(
                getPicOpt()
        ).display(icon);
    }

    private String getIconTag(ImageView imageView) {
        Object tag = icon.getTag();
        if (!String.class.isInstance((tag))) {
            return "";
        }
        return (String) tag;
    }

    private void setIconTag(ImageView imageView, String url) {
        imageView.setTag(url);
    }

    private static LoaderOption getPicOpt() {

        LoaderOption option = LoaderOption.builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();


        return option;
    }

}
