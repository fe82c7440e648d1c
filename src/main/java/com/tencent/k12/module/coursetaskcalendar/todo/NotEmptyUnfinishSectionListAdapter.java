/*
 * Renders the unfinished-task section with one row per course in unfinishTaskList.courses, and
 * remembers which rows are expanded in a boolean array indexed by row position. The array is
 * rebuilt on each setData, so every row starts collapsed after new data. Each row's
 * MoreChildLinearLayout carries its position as a tag and reports state changes back here, which
 * stores the new state and refreshes that row's button. The header title counts playback videos
 * across all tasks of all courses.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.MoreChildLinearLayout;
import com.tencent.k12.commonview.widget.MoreChildLinearLayout$Listener;
import com.tencent.k12.commonview.widget.MoreChildLinearLayout$State;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo$LessonInfoRsp;

import java.util.Locale;

public class NotEmptyUnfinishSectionListAdapter extends HelperSectionListAdapter
        implements MoreChildLinearLayout$Listener
{
    /**
     * The length always equals the course count from the last setData; it is null before the first
     * setData, when getItemCount is still 0 and no rows are drawn.
     */
    private boolean[] expandedStates;

    public NotEmptyUnfinishSectionListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public void setData(PbLessonInfo$LessonInfoRsp lessonInfoRsp, PbCourseTaskInfo$UserUnfinishTaskListRsp unfinishTaskListRsp)
    {
        super.setData(lessonInfoRsp, unfinishTaskListRsp);
        // A new array sized to the new data resets every row to collapsed, so states never carry
        // over to a changed list.
        expandedStates = new boolean[getCourseCount()];
        for (int i = 0; i < expandedStates.length; i++) {
            expandedStates[i] = false;
        }
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent)
    {
        View sectionView = obtainSectionView(convertView);

        TextView title = (TextView) sectionView.findViewById(R.id.section_title);
        View moreBtn = sectionView.findViewById(R.id.btn_show_more);

        moreBtn.setVisibility(View.GONE);
        // The count shown sums videos, not courses or tasks.
        title.setText(String.format(Locale.CHINESE, "", getPlaybackVideoCount()));

        return sectionView;
    }

    @Override
    public int getItemCount(int position)
    {
        return getCourseCount();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        TaskTodoUnfinishListViewItem unfinishListViewItem = obtainItemView(convertView);

        // The tag ties a recycled row to its current position so onMoreStateChanged updates the
        // right slot.
        unfinishListViewItem.moreChildLayout.setTag(position);
        unfinishListViewItem.moreChildLayout.setListener(this);

        if (unfinishTaskList != null) {
            unfinishListViewItem.updateUI(unfinishTaskList.courses.get(position));
        }

        // Re-applies the stored state on every bind, because a recycled row may still show another
        // row's expansion.
        TaskTodoUnfinishListViewItem.updateMoreButton(unfinishListViewItem.moreChildLayout, expandedStates[position]);

        return unfinishListViewItem;
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        return HelperSectionListAdapter.ViewType.UNFINISHTASK.ordinal();
    }

    @Override
    public void onMoreStateChanged(MoreChildLinearLayout view, MoreChildLinearLayout$State state)
    {
        Object tag = view.getTag();
        if (tag != null) {
            // The tag set in getItemView is an Integer and unboxes here.
            int position = (int) tag;
            // The bounds check drops callbacks whose tag no longer fits the array, e.g. a row
            // tagged 5 after setData shrank the list to 3 courses.
            if (position >= 0 && position < expandedStates.length) {
                // The view's own isShowMore is stored, not the state argument.
                expandedStates[position] = view.isShowMore();

                TaskTodoUnfinishListViewItem.updateMoreButton(view, expandedStates[position]);
            }
        }
    }

    private TaskTodoUnfinishListViewItem obtainItemView(View convertView)
    {
        TaskTodoUnfinishListViewItem item;

        if (convertView == null) {
            item = new TaskTodoUnfinishListViewItem(context);
        } else {
            if (!TaskTodoUnfinishListViewItem.class.isInstance(convertView)) {
                item = new TaskTodoUnfinishListViewItem(context);
            } else {
                item = (TaskTodoUnfinishListViewItem) convertView;
            }
        }

        return item;
    }

    private int getCourseCount()
    {
        return unfinishTaskList == null ? 0 : unfinishTaskList.courses.size();
    }

    private int getPlaybackVideoCount()
    {
        int count = 0;
        if (unfinishTaskList != null) {
            // Sums playback_video sizes over every task of every course, e.g. two courses whose
            // tasks hold 1 and 2 videos give 3; null tasks or video lists add nothing.
            for (PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course : unfinishTaskList.courses.get()) {
                if (course.tasks != null) {
                    for (PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task : course.tasks.get()) {
                        if (task.playback_video != null) {
                            count += task.playback_video.size();
                        }
                    }
                }
            }
        }

        return count;
    }
}
