/*
 * Lists finished downloads with one row per course term. updateData pulls every finished task from
 * DownloadWrapper, groups tasks that share a course id and term id, sorts the groups by their
 * newest task date and redraws. CourseStateListener calls it again on the UI thread after any
 * download state change. Row positions from the SelectableView base class index into taskGroups,
 * so binding and deletion both depend on the order set by the last updateData.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloaded;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.offlinedownload.base.SelectableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 下载完成课程的显示控件。
 */

public class DownloadedView extends SelectableView {
    /**
     * One list per course term. Each inner list holds finished tasks with the same course id and
     * term id, and its first element stands for the row.
     */
    private List<List<DownloadTaskInfo>> taskGroups = new ArrayList<>();

    // 课程排序比较器
    private Comparator<List<DownloadTaskInfo>> groupComparator = new TaskGroupComparator(this);

    // 下载状态监听器
    private DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener
            = new CourseStateListener(this);

    public DownloadedView(Context context) {
        super(context);

        init();
    }

    public DownloadedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Called from both constructors. It inflates the list and registers the state listener, which
     * stays registered until uninit runs.
     */
    @Override
    protected void init() {
        super.init();

        // 设置Listview
        inflate(getContext(), R.layout.view_downloaded, this);
        setListView((ListView) findViewById(R.id.listview));

        // Registered under 0, 0; uninit must remove it with the same arguments to undo this.
        DownloadWrapper.getInstance().addStateChangeListener(0, 0, stateChangeListener);
    }

    public void uninit() {
        DownloadWrapper.getInstance().removeStateChangeListener(0, 0, stateChangeListener);
    }

    @Override
    public int getTotalCount() {
        return taskGroups.size();
    }

    @Override
    protected void deleteItems(List<Integer> selectedPositions) {
        // The base class runs first. Then the tasks of each selected row are collected and deleted
        // through DownloadWrapper, skipping positions past the current group count.
        super.deleteItems(selectedPositions);

        // 把要删除的对应的task加入一个List中
        List<DownloadTaskInfo> deleteTasks = new ArrayList<>();
        for (int position : selectedPositions) {
            if (position >= taskGroups.size()) {
                continue;
            }
            List<DownloadTaskInfo> taskList = taskGroups.get(position);
            if (taskList == null) {
                continue;
            }

            // Deleting one row removes every finished task of that course term.
            deleteTasks.addAll(taskList);
        }

        // 对所有要删除的任务进行删除
        for (DownloadTaskInfo task : deleteTasks) {
            DownloadWrapper.getInstance().deleteTask(task);
        }
    }

    @Override
    protected View createContentView() {
        return new DownloadedItemView(getContext());
    }

    @Override
    protected void bindContentView(View contentView, int position) {
        DownloadedItemView itemView = (DownloadedItemView) contentView;

        // Guards against positions beyond the groups built by the last updateData.
        if (position >= taskGroups.size()) {
            return;
        }
        List<DownloadTaskInfo> taskGroup = taskGroups.get(position);
        if (taskGroup.size() <= 0) {
            LogUtils.w("DownloadedView", "itemData is empty, position=%d", position);
            return;
        }

        // The row shows the group's first task, and DownloadedItemView then looks up the counts
        // for its course and term.
        itemView.setTask(taskGroup.get(0));
    }

    /**
     * Clears the groups first so each reload rebuilds them from scratch instead of adding to the
     * previous ones. It then regroups, sorts with TaskGroupComparator so the group with the newest
     * task date comes first, and calls updateUI.
     */
    @Override
    public void updateData() {
        // 从下载管理模块取得下载完成的列表
        taskGroups.clear();

        List<DownloadTaskInfo> downloadedTaskList =
                DownloadWrapper.getInstance().getAllFinishedTaskList();
        LogUtils.i("DownloadedView", "updateData, taskList count=%d", downloadedTaskList.size());

        // 根据下载数据，按课程把下载完成的项分组
        for (DownloadTaskInfo task : downloadedTaskList) {
            // Tasks are grouped by course id and term id, so tasks from different terms of one
            // course get separate groups. Each task scans all existing groups.
            boolean foundCourse = false;
            for (List<DownloadTaskInfo> taskList : taskGroups) {
                if (taskList.size() <= 0) {
                    LogUtils.d("DownloadedView", "updateData, courseTaskList is empty");
                    continue;
                }

                // Example: tasks (course 5, term 1), (5, 2), (5, 1) end up as two groups, [(5,1),
                // (5,1)] and [(5,2)], in that order before sorting.
                DownloadTaskInfo firstCourseTask = taskList.get(0);
                if (task.getCourseId() == firstCourseTask.getCourseId()
                        && task.getTermId() == firstCourseTask.getTermId()) {
                    taskList.add(task);
                    foundCourse = true;
                    LogUtils.d("DownloadedView", "updateData, found course");
                    break;
                }
            }
            if (!foundCourse) {
                LogUtils.d("DownloadedView", "updateData, not found course");
                List<DownloadTaskInfo> taskList = new ArrayList<>();
                taskList.add(task);
                taskGroups.add(taskList);
            }
        }

        // 排序
        Collections.sort(taskGroups, groupComparator);

        // 刷新UI
        updateUI();
    }
}
