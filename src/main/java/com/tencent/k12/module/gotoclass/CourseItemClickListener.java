/*
 * Records which list item was tapped so that CourseFetchCallback can later refresh just that card.
 * A tap on a CourseCardView stores its position and view and sets resumedFlag to true; a tap on
 * any other item resets them to -1, null and false.
 */
package com.tencent.k12.module.gotoclass;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.commonview.widget.RecyclerListView.RecycleVerticalListView;
import com.tencent.k12.module.gotoclass.widget.CourseCardView;

/**
 * 点击课程item时，记录被点击的课程item
 */
class CourseItemClickListener implements RecycleVerticalListView.OnItemClickListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    CourseItemClickListener(CourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // 记录选中课程Item的位置
        if (viewHolder.itemView instanceof CourseCardView) {
            courseView.selectedIndex = position;
            courseView.resumedFlag = true;
            courseView.contentView = viewHolder.itemView;
        } else {
            courseView.selectedIndex = -1;
            courseView.contentView = null;
            courseView.resumedFlag = false;
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {

    }
}
