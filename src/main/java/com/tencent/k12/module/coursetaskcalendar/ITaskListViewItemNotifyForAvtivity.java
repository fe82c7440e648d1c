/*
 * Callback with one method for reporting a task item click.
 */
package com.tencent.k12.module.coursetaskcalendar;

public interface ITaskListViewItemNotifyForAvtivity{
    void onTaskItemClicked();
}
