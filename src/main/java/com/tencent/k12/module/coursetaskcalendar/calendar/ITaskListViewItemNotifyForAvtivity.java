/*
 * Callbacks by which task-list items tell the hosting activity how to refresh.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

public interface ITaskListViewItemNotifyForAvtivity {
    //列表的Item被点击了
    void onTaskItemClicked();

    // 列表的Item被点击了，且需要从网络重新拉取数据
    void onTaskItemClickedAndNeedRefreshFreshFromNetwork();
}
