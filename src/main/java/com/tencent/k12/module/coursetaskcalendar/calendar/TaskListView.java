/*
 * Shows a day's calendar tasks in a pull-to-refresh list. The constructor creates a
 * CourseLessonListDataMgr and an adapter over it, and posts AutoRefreshTask to the UI thread after
 * five minutes; onActivityDestroy removes that callback. updateContent lets the data manager turn
 * a lesson response and a calendar into nodes, then refreshes the list. The adapter maps each
 * node's view type to a calendar lesson row, an exam row, a gray filler or a placeholder shown
 * when there are no nodes.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.RecyclerListView.PullToRefreshRecycleVerticalListView;
import com.tencent.k12.commonview.widget.RecyclerListView.RecyclerListAdapter;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.courselesson.TaskExaminationItemView;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Calendar;

public class TaskListView extends PullToRefreshRecycleVerticalListView {
    /**
     * 5 * 60 * 1000 = 300000 ms, the delay used when refreshTask is posted.
     */
    private final int refreshInterval = 5 * 60 * 1000;
    private View emptyView = null;

    private RecyclerListAdapter adapter = null;
    private CourseLessonListDataMgr dataMgr = null;
    /**
     * Created together with this view; the same instance is posted and later removed, and
     * removeCallbacks only matches that instance.
     */
    private Runnable refreshTask = new AutoRefreshTask(this);

    public TaskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    private void setupAdapter() {
        dataMgr = new CourseLessonListDataMgr();
        adapter = new TaskListAdapter();
        setListAdapter(adapter);
        // Posted once here; whether it runs again is up to AutoRefreshTask.
        ThreadMgr.postToUIThread(refreshTask, refreshInterval);
    }

    /**
     * The placeholder is inflated once and reused; its text is set again on each call.
     */
    private View getEmptyBothItem() {
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), R.layout.task_todo_empty_both_item, null);
        }
        TextView title = (TextView) emptyView.findViewById(R.id.textview);
        title.setText("你还没有购买过课程");
        return emptyView;
    }

    /**
     * Returns the node count from formatCalendarTaskList, or 0 when there is no data manager.
     */
    public int updateContent(PbLessonInfo.LessonInfoRsp taskInfoRsp, java.util.Calendar calendar) {
        int nodeCount = 0;
        if (dataMgr != null) {
            nodeCount = dataMgr.formatCalendarTaskList(taskInfoRsp, calendar);
            notifyDataSetChanged();
        }
        return nodeCount;
    }

    private class TaskListAdapter extends RecyclerListAdapter {
        /**
         * Also the view type of the single placeholder row shown when there are no nodes.
         */
        private final static int ITEM_TYPE_EMPTY = 1;

        @Override
        public int getCount() {
            // With no nodes the list still reports one row, which getItemType maps to the
            // placeholder.
            int count = dataMgr.getNodeCount();
            if (count == 0) {
                return 1;
            }
            return count;
        }

        @Override
        public View getView(int viewType, ViewGroup parent) {
            View view = null;
            // The 8dp bottom gap is set once when the view is created; top gaps are set on every
            // bind in updateView.
            if (viewType == 10) {
                CalendarTaskItemView itemView = new CalendarTaskItemView(TaskListView.this.getContext());
                itemView.setBottomGap(Utils.dp2px(8));
                view = itemView;
            } else if (viewType == 9) {
                TaskExaminationItemView taskExamItemView = new TaskExaminationItemView(TaskListView.this.getContext());
                taskExamItemView.setBottomGap(Utils.dp2px(8));
                view = taskExamItemView;
            } else if (viewType == ITEM_TYPE_EMPTY) {
                view = getEmptyBothItem();
            } else if (viewType == 12288) {
                view = new View(TaskListView.this.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.parseColor("#f3f3f3"));
            } else {
                view = new View(TaskListView.this.getContext());
            }
            return view;
        }

        @Override
        public void updateView(View view, int position, int viewType) {
            // Only calendar and exam rows are bound here; placeholder and filler views keep what
            // getView gave them, and nodes of the wrong class are skipped.
            if (viewType == 10) {
                if (view instanceof CalendarTaskItemView) {
                    CalendarTaskItemView itemView = (CalendarTaskItemView) view;
                    CourseLessonListDataMgr.TaskNode node = dataMgr.getNode(position);
                    if (node instanceof CourseLessonListDataMgr.CalendarNode) {
                        itemView.updateState((CourseLessonListDataMgr.CalendarNode) node);
                        // Only the first row gets an 8dp top gap; setting 0 for other positions
                        // clears a gap left on a reused view that was bound at position 0.
                        if (position == 0) {
                            itemView.setTopGap(Utils.dp2px(8));
                        } else {
                            itemView.setTopGap(0);
                        }
                    }
                }
            } else if (viewType == 9) {
                if (view instanceof TaskExaminationItemView) {
                    TaskExaminationItemView taskExamItemView = (TaskExaminationItemView) view;
                    CourseLessonListDataMgr.TaskNode node = dataMgr.getNode(position);
                    if (node instanceof CourseLessonListDataMgr.ExaminationNode) {
                        taskExamItemView.updateState((CourseLessonListDataMgr.ExaminationNode) node, 2);

                        if (position == 0) {
                            taskExamItemView.setTopGap(Utils.dp2px(8));
                        } else {
                            taskExamItemView.setTopGap(0);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemType(int position) {
            // Must agree with getCount: an empty manager yields exactly one row of type
            // ITEM_TYPE_EMPTY.
            if (dataMgr.getNodeCount() == 0) {
                return ITEM_TYPE_EMPTY;
            }
            return dataMgr.getNodeViewType(position);
        }

        @Override
        public boolean hasFooter() {
            return true;
        }
    }

    public void onActivityDestroy() {
        // Removes the pending refresh through the same Runnable instance; without this call it
        // stays queued on the UI thread after the activity is destroyed.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(refreshTask);
    }

    /**
     * Does nothing until the base class has created mListView.
     */
    public void setListViewBackground(int color) {
        if (mListView != null) {
            mListView.setBackgroundColor(color);
        }
    }
}
