/*
 * Combines two child adapters into a two-section list: section 0 goes to the today-live adapter
 * and section 1 to the unfinished-task adapter. Each call is routed by section index with the
 * index passed through unchanged, and setData fans the same responses out to both children.
 * setChildAdapter must be called before setData or any render, because every routed call
 * dereferences the children.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp;
import com.tencent.pblessoninfo.PbLessonInfo$LessonInfoRsp;

public class NotEmptySectionListAdapter extends HelperSectionListAdapter
{
    private HelperSectionListAdapter todayLiveAdapter;
    private HelperSectionListAdapter unfinishAdapter;

    public NotEmptySectionListAdapter(Context context)
    {
        super(context);
    }

    /**
     * Either child may be an empty or a non-empty variant; the caller picks them.
     */
    public void setChildAdapter(HelperSectionListAdapter todayLiveAdapter, HelperSectionListAdapter unfinishAdapter)
    {
        this.todayLiveAdapter = todayLiveAdapter;
        this.unfinishAdapter = unfinishAdapter;
    }

    @Override
    public void setData(PbLessonInfo$LessonInfoRsp lessonInfoRsp, PbCourseTaskInfo$UserUnfinishTaskListRsp unfinishTaskListRsp)
    {
        super.setData(lessonInfoRsp, unfinishTaskListRsp);

        // Both children get both responses, and each reads only the part it needs.
        todayLiveAdapter.setData(lessonInfoRsp, unfinishTaskListRsp);
        unfinishAdapter.setData(lessonInfoRsp, unfinishTaskListRsp);
    }

    @Override
    public int getSectionCount()
    {
        return 2;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        View view = null;
        switch (section) {
            case 0:
                // Section numbers other than 0 and 1 fall through and return null.
                view = todayLiveAdapter.getSectionView(section, convertView, parent);
                break;
            case 1:
                view = unfinishAdapter.getSectionView(section, convertView, parent);
                break;
        }

        return view;
    }

    @Override
    public int getItemCount(int section)
    {
        int count = 0;

        switch (section) {
            case 0:
                // Unknown sections count as zero items.
                count = todayLiveAdapter.getItemCount(section);
                break;
            case 1:
                count = unfinishAdapter.getItemCount(section);
                break;
        }

        return count;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent)
    {
        View view = null;
        switch (section) {
            case 0:
                view = todayLiveAdapter.getItemView(section, position, convertView, parent);
                break;
            case 1:
                view = unfinishAdapter.getItemView(section, position, convertView, parent);
                break;
        }
        return view;
    }

    @Override
    public int getSectionViewTypeCount()
    {
        return 1;
    }

    @Override
    public int getSectionViewType(int section)
    {
        return HelperSectionListAdapter.ViewType.SECTIONHEADER.ordinal();
    }

    @Override
    public int getItemViewTypeCount()
    {
        // Five types cover the item ordinals 0 to 4, that is TODAYLIVE, UNFINISHTASK,
        // EMPTYTODAYLIVE and EMPTYUNFINISHTASH, which the children in these files return.
        return 5;
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        // The child's own ViewType ordinal is returned, so recycled views only go to rows of the
        // same kind.
        int type = 0;
        switch (section) {
            case 0:
                type = todayLiveAdapter.getItemViewType(section, position);
                break;
            case 1:
                type = unfinishAdapter.getItemViewType(section, position);
                break;
        }

        return type;
    }
}
