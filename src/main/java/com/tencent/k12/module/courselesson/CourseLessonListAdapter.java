/*
 * Feeds a list view with one cover row followed by one row per task of a CourseLessonListRsp.
 * Position 0 is always the cover, backed by a single CourseLessonCoverWrapper created on first
 * use. Positions from 1 onward map to tasks.get(position - 1) and reuse recycled
 * CourseLessonListViewItem views. setData only replaces the stored response.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$CourseLessonListRsp;

public class CourseLessonListAdapter
        extends BaseAdapter {

    private PbCourseTaskInfo$CourseLessonListRsp lessonListData;
    private CourseLessonCoverWrapper coverWrapper;
    private Context context;

    CourseLessonListAdapter(Context context) {
        this.context = context;
    }


    public void setData(PbCourseTaskInfo$CourseLessonListRsp lessonListData) {
        this.lessonListData = lessonListData;
    }

    @Override
    public int getCount() {
        // The extra 1 is the cover row; for example, 3 tasks give a count of 4, and with no data
        // the count is 1.
        return 1 + getTaskCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned ordinals, 0 and 1, stay below getViewTypeCount because that count is taken
        // from the same enum.
        return position == 0 ? ViewType.COVER.ordinal() : ViewType.ITEM.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cover ignores convertView and always returns the one cached view; updateUI is called
        // even when lessonListData is still null.
        if (position == 0) {
            View view = obtainCoverView();
            coverWrapper.updateUI(lessonListData);
            return view;
        } else {
            CourseLessonListViewItem itemView = obtainItemView(convertView);
            // Rows are shifted by the cover, so position 2 shows tasks.get(1).
            itemView.updateUI(lessonListData.tasks.get(position - 1));
            return itemView;
        }
    }

    private View obtainCoverView() {
        if (coverWrapper == null) {
            coverWrapper = new CourseLessonCoverWrapper(context);
            ViewGroup coverView = (ViewGroup) View.inflate(context, 2130903095, null);
            coverWrapper.setCoverViewGroup(coverView);
        }
        return coverWrapper.getCoverViewGroup();
    }

    private CourseLessonListViewItem obtainItemView(View convertView) {
        if (convertView == null)
            return new CourseLessonListViewItem(context);
        // A recycled view of any other class is not reused, and a new row item is built in its
        // place.
        if (!CourseLessonListViewItem.class.isInstance(convertView))
            return new CourseLessonListViewItem(context);
        return (CourseLessonListViewItem) convertView;
    }

    private int getTaskCount() {
        // Null data counts as zero tasks, so only the cover row is shown.
        return lessonListData == null ? 0 : lessonListData.tasks.size();
    }


    public enum ViewType {
        COVER,
        ITEM
    }
}
