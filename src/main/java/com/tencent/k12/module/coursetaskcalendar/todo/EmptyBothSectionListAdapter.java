/*
 * Adapter for the state with neither lessons today nor unfinished tasks: one section whose title
 * and end divider are hidden, holding a single row that is always the same cached empty-state
 * view. The row's subtitle text and button listener are set again each time the row is requested.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.k12.R;

public class EmptyBothSectionListAdapter extends HelperSectionListAdapter {

    /**
     * Inflated once on first use and reused; getItemView ignores convertView and always returns
     * this view.
     */
    private View emptyView;

    public EmptyBothSectionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        convertView = super.obtainSectionView(convertView);
        TextView title = (TextView) convertView.findViewById(R.id.billing_item_title);
        title.setText("");
        title.setVisibility(View.GONE);
        convertView.findViewById(R.id.section_divider_end).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getItemCount(int section) {
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        return buildEmptyView();
    }

    @Override
    public int getItemViewType(int section, int position) {
        return ViewType.EMPTYBOTH.ordinal();
    }

    private View buildEmptyView() {
        if (null == emptyView) {
            emptyView = View.inflate(context, R.layout.coursetaskcalendar_todo_empty, null);
        }
        TextView subTip = (TextView) emptyView.findViewById(R.id.coursetaskcalendar_todo_empty_subtip);
        // A zero unfinished-task count shows the all-tasks-completed message; any other count
        // shows the no-course-purchased message.
        if (getUnfinishTaskCount() == 0) {
            subTip.setText("学习任务已全部完成");
        } else {
            subTip.setText("你还没有购买过课程");
        }
        Button enter = (Button) emptyView.findViewById(R.id.coursetaskcalendar_todo_enter_tablelist);
        // A new listener is attached on every call, replacing the previous one on the cached
        // button.
        enter.setOnClickListener(new EmptyButtonClickListener(this));
        return emptyView;
    }

}
