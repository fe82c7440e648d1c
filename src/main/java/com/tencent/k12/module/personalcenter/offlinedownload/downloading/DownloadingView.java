/*
 * Lists unfinished downloads in a selectable list. It also has a button that starts or pauses them
 * all. updateData pulls the unfinished tasks from the download wrapper, sorts them oldest first
 * and redraws the rows and the button. A state-change listener registered in init keeps the list
 * in sync as tasks change, until uninit removes it. Row taps, the all button and deletion in edit
 * mode all act on the wrapper, and the view reloads from the wrapper.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
 * 正在下载界面
 */
public class DownloadingView extends SelectableView {
    /**
     * Null until the first updateData. getTotalCount reports 0 in that case.
     */
    private List<DownloadTaskInfo> taskList;
    /**
     * Orders tasks by ascending date, so the oldest task is the first row.
     */
    private Comparator<DownloadTaskInfo> comparator = new TaskDateComparator(this);
    private DownloadWrapper.ICourseDownloadStateChangeListener stateChangeListener = new DownloadStateChangeListener(this);
    private View startOrPauseAllView;
    private ImageView startOrPauseAllImageView;
    private TextView startOrPauseAllTextView;
    private OnClickListener clickListener = new StartOrPauseAllClickListener(this);

    public DownloadingView(Context context) {
        super(context);
        init();
    }

    public DownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void init() {
        super.init();
        inflate(getContext(), R.layout.view_downloading, this);
        setListView((ListView) findViewById(R.id.listview));

        startOrPauseAllView = findViewById(R.id.start_or_pause_all);
        startOrPauseAllView.setOnClickListener(clickListener);
        startOrPauseAllImageView = (ImageView) findViewById(R.id.start_or_pause_all_imageview);
        startOrPauseAllTextView = (TextView) findViewById(R.id.start_or_pause_all_textview);

        // The same two 0 arguments and listener instance are passed in uninit, which is how this
        // registration is removed.
        DownloadWrapper.getInstance().addStateChangeListener(0,
                0,
                stateChangeListener);
    }

    /**
     * Until this is called, the wrapper keeps calling back into this view.
     */
    public void uninit() {
        DownloadWrapper.getInstance().removeStateChangeListener(0, 0, stateChangeListener);
    }

    @Override
    public int getTotalCount() {
        if (taskList == null) {
            return 0;
        }
        return taskList.size();
    }

    @Override
    protected void deleteItems(List<Integer> selection) {
        // Selected indices are turned into tasks before any deletion starts. Indices past the end
        // of the list and null entries are skipped.
        super.deleteItems(selection);
        List<DownloadTaskInfo> deleteList = new ArrayList<>();
        for (int index : selection) {
            if (index >= taskList.size()) {
                continue;
            }
            DownloadTaskInfo task = taskList.get(index);
            if (task == null) {
                continue;
            }
            deleteList.add(task);
        }
        for (DownloadTaskInfo task : deleteList) {
            DownloadWrapper.getInstance().deleteTask(task);
        }
    }

    /**
     * 在选择模式下
     *    隐藏“全部开始”按钮
     */
    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        // The start-all/pause-all button is hidden while items are being selected and shown again
        // afterwards.
        startOrPauseAllView.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View createContentView() {
        return new DownloadingItemView(getContext());
    }

    @Override
    protected void bindContentView(View view, int position) {
        DownloadingItemView downloadingItemView = (DownloadingItemView) view;
        // A position past the end of taskList leaves the recycled row showing its previous task.
        if(position >= taskList.size())
        {
            return;
        }
        downloadingItemView.setTask(taskList.get(position));
    }

    @Override
    public void updateData() {
        // The fresh list replaces the old one and is sorted in place, so row positions match the
        // sorted order.
        taskList = DownloadWrapper.getInstance().getAllUnfinishedTaskList();
        LogUtils.i("DownloadingView", "updateData, taskList count=%d", taskList.size());
        Collections.sort(taskList, comparator);
        updateStartOrPauseAll();
        updateUI();
    }

    /**
     * 更新“全部开始/全部暂停”按钮的显示
     * 1. 如果没有一个处于下载/等待状态，显示“全部开始”
     * 2. 有一个处于下载/等待状态，显示“全部暂停”
     */
    final void updateStartOrPauseAll() {
        if (isAnyDownloading()) {
            showPauseAllButton();
        } else {
            showStartAllButton();
        }
    }

    final boolean isAnyDownloading() {
        return getDownloadingCount() > 0;
    }

    /**
     * Counts tasks in state 0 or 1. For example, one waiting and two paused tasks give 1, so the
     * button shows "全部暂停".
     */
    private int getDownloadingCount() {
        int downloadCount = 0;
        for (DownloadTaskInfo task : taskList) {
            int state = DownloadWrapper.getInstance().getTaskState(task);
            // 0: 等待下载, 1: 下载中
            if (state == 0
                    || state == 1) {
                downloadCount++;
            }
        }
        return downloadCount;
    }

    /**
     * 全部恢复下载
     */
    final void startAllTasks() {
        // Every listed task is started, whatever its current state. Paused and failed tasks are
        // started again.
        for (DownloadTaskInfo task : taskList) {
            DownloadWrapper.getInstance().startTask(task, false);
        }
    }

    /**
     * 全部暂停下载
     */
    final void pauseAllTasks() {
        LogUtils.e("DownloadingView","pauseAllTask");
        // Pausing goes through the wrapper's bulk call rather than looping over taskList.
        DownloadWrapper.getInstance().pauseAllTask();
    }

    /**
     * 显示“全部开始”按钮
     */
    private void showStartAllButton() {
        startOrPauseAllImageView.setBackgroundResource(R.drawable.offline_download_start);
        startOrPauseAllTextView.setText("全部开始");
    }

    /**
     * 显示“全部暂停”按钮
     */
    private void showPauseAllButton() {
        startOrPauseAllImageView.setBackgroundResource(R.drawable.offline_download_pause);
        startOrPauseAllTextView.setText("全部暂停");
    }

}
