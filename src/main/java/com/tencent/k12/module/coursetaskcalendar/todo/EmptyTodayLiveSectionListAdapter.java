/*
 * Renders the today-live section when there is no live lesson today, as one section with a hidden
 * header and a single placeholder item. The placeholder view is inflated once and reused, and each
 * render refreshes it from the lessonInfo set through setData. A next-course preview and an enter
 * button appear only when the next lesson carries the needed fields.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reports its single item as EMPTYTODAYLIVE, so a wrapping adapter can tell it apart from real
 * lesson rows.
 */
public class EmptyTodayLiveSectionListAdapter extends HelperSectionListAdapter
{
    private View.OnClickListener clickListener = new EmptyButtonClickListener(this);
    private View emptyView;

    public EmptyTodayLiveSectionListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        // The header is reused or inflated, then its title is cleared and hidden so no stale text
        // from a recycled view shows.
        View sectionView = obtainSectionView(convertView);

        TextView title = (TextView) sectionView.findViewById(R.id.section_title);
        title.setText("");
        title.setVisibility(View.GONE);

        View moreBtn = sectionView.findViewById(R.id.btn_show_more);
        moreBtn.setVisibility(View.GONE);

        return sectionView;
    }

    @Override
    public int getItemCount(int section)
    {
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored; the cached placeholder is returned for every call.
        return getEmptyTodayView();
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        return HelperSectionListAdapter.ViewType.EMPTYTODAYLIVE.ordinal();
    }

    private View getEmptyTodayView()
    {
        // Inflated lazily on first use and kept for the adapter's lifetime, so every later call
        // updates the same view in place.
        if (emptyView == null) {
            emptyView = View.inflate(context, R.layout.view_empty_is_todo_today, null);
        }

        emptyView.findViewById(R.id.is_empty_describe);

        View horizontalLine = emptyView.findViewById(R.id.is_todo_today_hline);
        View nextCourseSection = emptyView.findViewById(R.id.is_todo_today_section);
        TextView nextCourseName = (TextView) emptyView.findViewById(R.id.is_todo_today_next_name);
        TextView nextCourseStart = (TextView) emptyView.findViewById(R.id.is_todo_today_next_start);
        TextView buttonEnter = (TextView) emptyView.findViewById(R.id.get_into_the_class);

        // The preview is shown only when a next lesson exists and has a course id above zero; an
        // id of 0 counts as no next course.
        if (lessonInfo != null && lessonInfo.next != null && lessonInfo.next.has() &&
                lessonInfo.next.uint32_course_id.has() && lessonInfo.next.uint32_course_id.get() > 0)
        {
            horizontalLine.setVisibility(View.VISIBLE);
            nextCourseSection.setVisibility(View.VISIBLE);

            nextCourseName.setText(String.format("", lessonInfo.next.string_course_name.get()));
            nextCourseStart.setText(formatStartTime());
        } else {
            horizontalLine.setVisibility(View.GONE);
            nextCourseSection.setVisibility(View.GONE);
        }

        // The enter button shows only when the next lesson has material_info with a non-empty
        // string_file_url.
        if (lessonInfo == null || !lessonInfo.next.has() ||
                !lessonInfo.next.get().material_info.has() ||
                TextUtils.isEmpty(lessonInfo.next.get().material_info.get().string_file_url.get()))
        {
            buttonEnter.setVisibility(View.GONE);
        } else {
            buttonEnter.setVisibility(View.VISIBLE);
        }

        // The listener is attached on each render; it is the one instance created with the field.
        buttonEnter.setOnClickListener(clickListener);

        return emptyView;
    }

    /**
     * Returns an empty string when no lesson data has been set.
     */
    private String formatStartTime()
    {
        if (lessonInfo == null) {
            return "";
        }

        Locale.setDefault(Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        // uint32_start_time is in seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, since a value such as 1,700,000,000 times 1000 would overflow an int.
        calendar.setTimeInMillis(lessonInfo.next.uint32_start_time.get() * 1000L);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives an index from 0 to
        // 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        return String.format("", month, day, (new char[]{})[week], hour, min);
    }
}
