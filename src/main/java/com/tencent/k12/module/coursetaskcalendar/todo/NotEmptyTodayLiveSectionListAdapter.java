/*
 * Renders the today-live section when lessons exist: one item per entry in lessonInfo.rpt_lessons,
 * shown through a TaskTodoTodayListViewItem. The header shows the lesson count and a visible more
 * button that gets a fresh MoreClickListener on each bind.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.Locale;

public class NotEmptyTodayLiveSectionListAdapter extends HelperSectionListAdapter
{
    public NotEmptyTodayLiveSectionListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        View sectionView = obtainSectionView(convertView);

        TextView sectionTitle = (TextView) sectionView.findViewById(R.id.section_title);
        View butShowMore = sectionView.findViewById(R.id.btn_show_more);

        butShowMore.setVisibility(View.VISIBLE);
        // A new listener is made on every header bind, replacing the one on a recycled view.
        butShowMore.setOnClickListener(new MoreClickListener(this));

        sectionTitle.setText(String.format(Locale.CHINESE, "", getTodayLessonCount()));
        sectionTitle.setVisibility(View.VISIBLE);

        return sectionView;
    }

    @Override
    public int getItemCount(int section)
    {
        // Zero until setData supplies lessonInfo, so no items are requested before data exists.
        return getTodayLessonCount();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        TaskTodoTodayListViewItem view = obtainItemView(convertView);

        if (lessonInfo != null) {
            // position indexes rpt_lessons directly, which holds because getItemCount returns that
            // list's size.
            view.updateUI(lessonInfo.rpt_lessons.get(position));
        }

        return view;
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        return HelperSectionListAdapter.ViewType.TODAYLIVE.ordinal();
    }

    private TaskTodoTodayListViewItem obtainItemView(View convertView)
    {
        TaskTodoTodayListViewItem item;

        if (convertView == null) {
            item = new TaskTodoTodayListViewItem(context);
        } else {
            // A recycled view of another class, such as a header or a placeholder, is not reused;
            // a new item is built instead.
            if (!TaskTodoTodayListViewItem.class.isInstance(convertView)) {
                item = new TaskTodoTodayListViewItem(context);
            } else {
                item = (TaskTodoTodayListViewItem) convertView;
            }
        }

        return item;
    }

    private int getTodayLessonCount()
    {
        return lessonInfo == null ? 0 : lessonInfo.rpt_lessons.size();
    }
}
