/*
 * Gives every to-do section adapter a shared base: it holds the lesson and unfinished-task
 * responses passed to setData and supplies one-section, zero-item defaults. Subclasses override
 * the item methods and build headers through obtainSectionView. ViewType ordinals are the type ids
 * that the subclasses and the wrapping adapter return.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.BaseSectionListAdapter;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp;
import com.tencent.pblessoninfo.PbLessonInfo$LessonInfoRsp;

public abstract class HelperSectionListAdapter extends BaseSectionListAdapter
{
    protected Context context;
    /**
     * Both response fields stay null until setData is called, and subclasses guard against that
     * null.
     */
    protected PbLessonInfo$LessonInfoRsp lessonInfo;
    protected PbCourseTaskInfo$UserUnfinishTaskListRsp unfinishTaskList;

    public HelperSectionListAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Only stores references; nothing is redrawn here, so the caller is expected to refresh the
     * list afterwards.
     */
    public void setData(PbLessonInfo$LessonInfoRsp lessonInfoRsp, PbCourseTaskInfo$UserUnfinishTaskListRsp unfinishTaskListRsp)
    {
        lessonInfo = lessonInfoRsp;
        unfinishTaskList = unfinishTaskListRsp;
    }

    @Override
    public int getSectionCount()
    {
        return 1;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        return null;
    }

    @Override
    public int getItemCount(int section)
    {
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        return null;
    }

    @Override
    public int getSectionViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getSectionViewType(int section)
    {
        return ViewType.SECTIONHEADER.ordinal();
    }

    @Override
    public int getItemViewTypeCount()
    {
        // Zero item types by default; only the wrapping adapter reports a real count.
        return 0;
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    protected View obtainSectionView(View convertView)
    {
        // Reuses any non-null convertView as-is, so it assumes recycled header views come from the
        // same section layout.
        return convertView == null ? View.inflate(context, R.layout.view_todo_section_view, null) : convertView;
    }

    protected int getUnfinishTaskCount()
    {
        // -1 means no data: the list is null, or neither has_task nor courses is set.
        int count = -1;

        if (unfinishTaskList != null) {
            // has_task wins when present; otherwise the course count is used, e.g. no has_task and
            // 3 courses gives 3.
            if (unfinishTaskList.has_task.has()) {
                count = unfinishTaskList.has_task.get();
            } else if (unfinishTaskList.courses.has()) {
                count = unfinishTaskList.courses.size();
            }
        }

        return count;
    }

    public enum ViewType {
        SECTIONHEADER,
        TODAYLIVE,
        UNFINISHTASK,
        EMPTYTODAYLIVE,
        EMPTYUNFINISHTASH,
        EMPTYBOTH,
    }
}
