/*
 * Refreshes the task list on a timer: each run logs, calls notifyDataSetChanged on the list view,
 * then reposts itself to the UI thread 300000 ms (five minutes) later.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class AutoRefreshTask implements Runnable {
    final TaskListView listView;

    AutoRefreshTask(TaskListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        LogUtils.i("TaskListView", "auto refresh, fetchTodayLessonInfo, calendar");
        this.listView.notifyDataSetChanged();
        ThreadMgr.postToUIThread(this, 300000L);
    }
}
