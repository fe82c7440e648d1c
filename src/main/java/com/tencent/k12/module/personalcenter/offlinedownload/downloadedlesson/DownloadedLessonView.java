/*
 * Lists the finished tasks of one course term, chosen with setId. updateData fetches that term's
 * finished tasks from DownloadWrapper, sorts them and redraws, and LessonStateListener repeats
 * this on the UI thread after state changes. The state listener is keyed by the current course and
 * term ids. It is re-registered whenever the ids change or the view is attached, and removed on
 * detach.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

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

public class DownloadedLessonView extends SelectableView {

    /**
     * Null until the first updateData; getTotalCount treats null as empty.
     */
    private List<DownloadTaskInfo> tasks;

    // 课程ID和分期ID
    private int courseId = 0;
    private int termId = 0;

    // 排序比较器
    private Comparator<DownloadTaskInfo> comparator = new LessonComparator(this);

    // 下载状态监听器
    private DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener
            = new LessonStateListener(this);

    public DownloadedLessonView(Context context) {
        super(context);
        init();
    }

    public DownloadedLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        super.init();

        inflate(getContext(), R.layout.view_downloaded_lesson, this);
        setListView((ListView) findViewById(R.id.listview));
    }

    /**
     * Drops the registration under the old ids first, then removes and adds under the new ids so
     * the listener is never registered twice under one key. Call this before updateData, which
     * queries with these ids; both start at 0.
     */
    public void setId(int courseId, int termId) {
        // 重新设置监听器
        DownloadWrapper.getInstance().removeStateChangeListener(this.courseId, this.termId, stateChangeListener);
        this.courseId = courseId;
        this.termId = termId;

        DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, stateChangeListener);
        DownloadWrapper.getInstance().addStateChangeListener(courseId, termId, stateChangeListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach repeats the remove-then-add pair, so a view that was detached and reattached
        // listens again without a duplicate.
        DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, stateChangeListener);
        DownloadWrapper.getInstance().addStateChangeListener(courseId, termId, stateChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered on detach under the ids current at that moment.
        DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, stateChangeListener);
        super.onDetachedFromWindow();
    }

    @Override
    public int getTotalCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void deleteSelected() {
        super.deleteSelected();

        // 对任务所有的删除
        for (int i = 0; i < getSelectedCount(); ++i) {
            boolean selected = isItemSelected(i);
            if (selected) {
                if (i >= tasks.size()) {
                    continue;
                }
                DownloadTaskInfo task = tasks.get(i);
                if (task != null) {
                    DownloadWrapper.getInstance().deleteTask(task);
                }
            }
        }
    }

    @Override
    protected void deleteItems(List<Integer> selectedPositions) {
        // The base class runs first. Selected tasks are all gathered before any is deleted, and
        // positions past the list or holding null entries are skipped.
        super.deleteItems(selectedPositions);

        // 把要删除的对应的task加入一个List中
        List<DownloadTaskInfo> deleteTasks = new ArrayList<>();
        for (int position : selectedPositions) {
            if (position >= tasks.size()) {
                continue;
            }
            DownloadTaskInfo task = tasks.get(position);
            if (task == null) {
                continue;
            }

            deleteTasks.add(task);
        }

        // 对所有要删除的任务进行删除
        for (DownloadTaskInfo task : deleteTasks) {
            DownloadWrapper.getInstance().deleteTask(task);
        }
    }



    @Override
    protected View createContentView() {
        return new DownloadedLessonItemView(getContext());
    }

    @Override
    protected void bindContentView(View contentView, int position) {
        DownloadedLessonItemView itemView = (DownloadedLessonItemView) contentView;

        // Positions beyond the list from the last updateData are ignored.
        if (position >= tasks.size()) {
            return;
        }
        DownloadTaskInfo task = tasks.get(position);
        itemView.setTask(task);
    }

    /**
     * Replaces the list outright with a fresh result for the current ids, so nothing needs
     * clearing. It then sorts with LessonComparator (ascending lesson index, material first on
     * ties) and redraws.
     */
    @Override
    public void updateData() {
        // 从下载管理模块取得下载完成的列表
        tasks = DownloadWrapper.getInstance().getFinishedTaskListByCourseIdAndTermId(courseId,
                                                                                     termId);
        LogUtils.i("DownloadedLessonView", "updateData, taskList count=%d", tasks.size());

        // 排序
        Collections.sort(tasks, comparator);

        // 刷新UI
        updateUI();
    }
}
