/*
 * Builds its own ListView of downloaded courses by grouping every CourseDownloadTask from
 * DownloadWrapper by course id, one inner list per course, sorted with CourseGroupComparator. init
 * loads the records, creates the list and registers both an EventMgr observer on DownloadWrapper.d
 * and a state-change listener for (0, 0). Either signal, like an explicit notifyDataChange, posts
 * a NotifyRunnable that rebuilds the groups on the UI thread, refreshes the adapter and reports
 * emptiness to the callback. Selection lives in checkedStates, keyed by group position, and in the
 * allSelected flag. init must run before any refresh, because the runnable reads listView, and
 * uninit removes both registrations.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.download.DownloadWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadCourseView extends FrameLayout implements DownloadWrapper.ICourseDownloadStateChangeListener {
    ListView listView;
    /**
     * Each inner list holds tasks sharing one course id, and its first task is the one
     * makeCourseList compares against.
     */
    List<List<CourseDownloadTask>> courseGroups = new ArrayList<List<CourseDownloadTask>>();

    IItemStateChangeCallBack itemStateChangeCallBack;

    /**
     * Keys are group positions in courseGroups; selectAll only rewrites values of keys already
     * present and never adds an entry.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    boolean allSelected = false;
    boolean selectMode = false;
    public long courseId;
    public long termId;
    private EventObserver downloadObserver;

    public DownloadCourseView(Context context) {
        super(context);
    }

    public DownloadCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    /**
     * Built with this view passed in and used by makeCourseList to order the groups after each
     * rebuild.
     */
    private Comparator<List<CourseDownloadTask>> groupComparator = new CourseGroupComparator(this);

    public void init(int courseId, long termId) {

        DownloadWrapper.getInstance().loadAllRecordPackage();

        listView = new ListView(getContext());
        listView.setDivider(null);
        // With the divider drawable removed, the 16dp height still spaces the rows apart without
        // drawing a line.
        listView.setDividerHeight(Utils.dp2px(16.0F));
        listView.setAdapter(new CourseListAdapter(this));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);

        addView(listView);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        downloadObserver = new CourseDownloadObserver();
        EventMgr.getInstance().addEventObserver(DownloadWrapper.d, downloadObserver);
        DownloadWrapper.getInstance().addStateChangeListener(0, 0, this);// 全班级全课程的状态
    }

    /**
     * Uses the same DownloadWrapper.d key and (0, 0) pair as init, so both registrations made
     * there are removed.
     */
    public void uninit() {
        EventMgr.getInstance().delEventObserver(DownloadWrapper.d, downloadObserver);
        DownloadWrapper.getInstance().removeStateChangeListener(0, 0, this);
    }

    /**
     * Passing true marks every existing entry and the allSelected flag as selected and enables
     * delete, while false clears both; while allSelected is true, the count and delete paths treat
     * every group as chosen whatever the map holds.
     */
    public void selectAll(boolean cancelAll) {
        allSelected = cancelAll;
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            entry.setValue(cancelAll);
        }
        notifyDataChange();
        if (itemStateChangeCallBack != null) {
            itemStateChangeCallBack.setDeteleEnable(cancelAll);
        }
    }

    public void deleteSelect() {
        // The loop walks a copy, so removing groups from courseGroups does not shift the positions
        // that i and the checkedStates keys refer to.
        List<List<CourseDownloadTask>> groupList = new ArrayList<List<CourseDownloadTask>>();
        groupList.addAll(courseGroups);
        for (int i = 0; i < groupList.size(); i++) {
            List<CourseDownloadTask> list = groupList.get(i);
            Boolean value = checkedStates.get(i);
            if (allSelected || (null != value && value)) {
                if (null != value) {
                    // A chosen entry is flipped back to false once its group is removed.
                    checkedStates.put(i, !value);
                }
                courseGroups.remove(list);
                for (CourseDownloadTask task : list) {
                    // Every task of a chosen group is removed through DownloadWrapper, not just
                    // the first task.
                    DownloadWrapper.getInstance().deleteTask(task);
                }
            }
        }
    }

    public void showSelectCheckBox(boolean show) {
        selectMode = show;
        notifyDataChange();
    }

    /**
     * With allSelected set, the result is the group count; otherwise it counts true values, so
     * {0:true, 1:false, 2:true} gives 2.
     */
    public int getSelectItemCount() {
        int count = 0;
        if (allSelected) {
            count = courseGroups.size();
        } else {
            for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                count += (entry.getValue() ? 1 : 0);
            }
        }
        return count;
    }

    public int getItemCount() {
        return courseGroups == null ? 0 : courseGroups.size();
    }

    public void setItemStateChangeCallBack(IItemStateChangeCallBack callback) {
        itemStateChangeCallBack = callback;
    }

    public ListView getListView() {
        return listView;
    }

    public void notifyDataChange() {

        // Posting lets callers on any thread ask for a refresh, but courseGroups is only current
        // after the runnable has run.
        ThreadMgr.postToUIThread(new NotifyRunnable());
    }

    private class NotifyRunnable implements Runnable {
        @Override
        public void run() {
            makeCourseList();
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            int itemSize = courseGroups == null ? 0 : courseGroups.size();
            if (null != itemStateChangeCallBack) {
                // Reports true when the rebuild produced no groups.
                itemStateChangeCallBack.onEmpty(itemSize == 0);
            }
        }
    }

    final void makeCourseList() {
        // The groups are rebuilt from scratch on every refresh rather than patched.
        courseGroups.clear();
        List<CourseDownloadTask> taskList = DownloadWrapper.getInstance().getCourseDownloadTaskList();
        LogUtils.i("DownloadCourseView", "makeCourseList, taskList count=%d", taskList.size());
        // Tasks with course ids A, B, A become [A, A] and [B] before sorting; each task is matched
        // by a linear scan over the groups built so far.
        for (CourseDownloadTask download : taskList) {
            boolean found = false;
            for (List<CourseDownloadTask> courseTaskList : courseGroups) {
                if (courseTaskList.size() > 0) {
                    CourseDownloadTask firstTask = courseTaskList.get(0);
                    if (download.getCourseId().equals(firstTask.getCourseId())) {
                        courseTaskList.add(download);
                        LogUtils.d("DownloadCourseView", "makeCourseList, found course");
                        found = true;
                        break;
                    }
                } else {
                    LogUtils.d("DownloadCourseView", "makeCourseList, courseTaskList is empty");
                }
            }

            if (!found) {
                LogUtils.d("DownloadCourseView", "makeCourseList, not found course");
                List<CourseDownloadTask> courseTaskList = new ArrayList<CourseDownloadTask>();
                courseTaskList.add(download);
                courseGroups.add(courseTaskList);
            }
        }
        Collections.sort(courseGroups, groupComparator);
    }

    private class CourseDownloadObserver extends EventObserver {
        @Override
        public void onEvent(Object key, Object... params) {
            // Any event on the observed key triggers a refresh, whatever its parameters.
            notifyDataChange();
        }
    }

    @Override
    public void OnCourseDownloadStateChange(CourseDownloadTask courseTask) {
        LogUtils.d("test", "OnCourseDownloadStateChange");
        // A null task is ignored and causes no refresh.
        if (courseTask != null) {
            notifyDataChange();
        }
    }
}
