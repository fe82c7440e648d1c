/*
 * Forwards a pull-down gesture on the list to the activity's refreshListView, which fetches the
 * followed teachers again.
 */
package com.tencent.k12.module.teachercollection;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TeacherCollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TeacherCollectionActivity activity;

    TeacherCollectionRefreshListener(TeacherCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshListView();
    }
}
