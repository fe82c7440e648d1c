/*
 * Reacts to the scrolling of the course list in CourseView. A scroll-state change starts a QAPMMgr
 * inspection when the list goes idle and ends it while the list moves, unless a live task exists.
 * Each scroll step recolours the placeholder view, swaps the in-list header for the floating
 * section header once the header passes its title, forces the floating header when the item after
 * clickedItemPosition leaves the top, requests the next page at the bottom, and hides the bottom
 * view at the top.
 */
package com.tencent.k12.module.gotoclass;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.qapm.QAPMMgr;

class CourseScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    CourseScrollListener(CourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 有直播任务时，不做列表的QAPM监测
        if (courseView.courseDataMgr.hasLiveTask()) {
            return;
        }
        // Any state other than idle, whether dragging or settling, ends the inspection under the
        // same tag and id that the idle branch starts.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            QAPMMgr.getInstance().startQAPMInspect("CourseView", 128);
        } else {
            QAPMMgr.getInstance().endQAPMInspect("CourseView", 128);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 直播任务可见且有直播任务时，筛选器有展开项则占位View显示渐变背景，否则为白色
        if (courseView.liveTaskView != null && courseView.liveTaskView.getTop() > -Utils.dp2px(267.0F) && courseView.courseDataMgr.hasLiveTask() && !courseView.liveTaskJustSelected) {
            // isDefaultSelected is true only when all three selector buttons report the drop-down
            // state. If any one does not, the placeholder turns white; otherwise it gets
            // bg_gradient.
            boolean isDefaultSelected = courseView.courseSelectAreaView.getSelectView().getSubjectBtnDropDown() &&
                    courseView.courseSelectAreaView.getSelectView().getStateBtnDropDown() &&
                    courseView.courseSelectAreaView.getSelectView().getTypeBtnDropDown();
            if (!isDefaultSelected) {
                courseView.setPlaceHolderViewColor(Color.WHITE);
            } else {
                courseView.setPlaceHolderViewColorGradient(R.drawable.bg_gradient);
            }
        } else {
            courseView.setPlaceHolderViewColor(Color.WHITE);
        }
        if (courseView.myCourseHeaderView != null) {
            // 头部滑出标题区域后，隐藏头部并显示悬浮的头部
            if (courseView.myCourseHeaderView.getTop() < -(courseView.myCourseHeaderView.getTitleHeight() + courseView.scrollOffset)) {
                courseView.bindSelectorButtons();
                courseView.myCourseHeaderView.setVisibility(View.INVISIBLE);
                if (courseView.sectionHeaderView != null) {
                    courseView.sectionHeaderView.setVisibility(View.VISIBLE);
                    courseView.sectionHeaderView.showTitleView(false);
                }
            } else {
                courseView.myCourseHeaderView.setVisibility(View.VISIBLE);
                if (courseView.sectionHeaderView != null) {
                    courseView.sectionHeaderView.setVisibility(View.GONE);
                    courseView.sectionHeaderView.showTitleView(true);
                }
            }
        }

        // This check runs after the header block and can override it. When the item just after
        // clickedItemPosition has left the top, the floating section header is shown, and if it
        // exists the placeholder is set to white, whatever the earlier result was.
        if (courseView.courseListView.isItemOutOfTop(courseView.clickedItemPosition + 1)) {
            courseView.bindSelectorButtons();
            if (courseView.myCourseHeaderView != null) {
                courseView.myCourseHeaderView.setVisibility(View.INVISIBLE);
            }
            if (courseView.sectionHeaderView != null) {
                courseView.sectionHeaderView.setVisibility(View.VISIBLE);
                courseView.sectionHeaderView.showTitleView(false);
                courseView.setPlaceHolderViewColor(Color.WHITE);
            }
        }
        //已滑动到列表底部，请求下一页。
        if (courseView.courseListView.isScrollBottom() && dy > 0 && courseView.courseDataMgr != null && !courseView.courseDataMgr.isFetchLessonEnd()) {
            courseView.courseDataMgr.fetchCourseDataNextPage();
        }

        // Reaching the top hides the bottom view; this listener never shows it again.
        if (courseView.courseListView.isScrollTop()) {
            if (courseView.bottomView != null) {
                courseView.bottomView.showBottomView(false);
            }
        }
    }
}
