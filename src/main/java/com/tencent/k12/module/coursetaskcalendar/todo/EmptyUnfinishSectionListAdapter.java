/*
 * Renders the unfinished-task section when it has no task rows, as one section holding one cached
 * message view. The message depends on getUnfinishTaskCount from the base adapter, so it follows
 * whatever data was last passed to setData.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;

public class EmptyUnfinishSectionListAdapter extends HelperSectionListAdapter
{
    private View emptyView;
    public EmptyUnfinishSectionListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent)
    {
        // The header is reused or inflated; the more button is hidden and the title cleared, but
        // the title is left visible.
        View sectionView = obtainSectionView(convertView);
        View moreBtn = sectionView.findViewById(R.id.btn_show_more);

        TextView title = (TextView) sectionView.findViewById(R.id.section_title);
        moreBtn.setVisibility(View.GONE);
        title.setText("");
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
        return getEmptyUnfinishView();
    }

    @Override
    public int getItemViewType(int section, int position)
    {
        // Marks the single item as EMPTYUNFINISHTASH for the wrapping adapter's type count.
        return HelperSectionListAdapter.ViewType.EMPTYUNFINISHTASH.ordinal();
    }

    private View getEmptyUnfinishView()
    {
        // Inflated once and reused; convertView from the list is never used for the item.
        if (emptyView == null) {
            emptyView = View.inflate(context, R.layout.view_empty_todo_unfinish, null);
        }

        TextView description = (TextView) emptyView.findViewById(R.id.is_empty_describe);

        // Only an exact count of 0 shows the all-tasks-completed text; a count of -1 (no data) or
        // any other value shows the no-current-tasks text.
        if (getUnfinishTaskCount() == 0) {
            description.setText("学习任务已全部完成");
        } else {
            description.setText("当前没有任务");
        }

        return emptyView;
    }
}
