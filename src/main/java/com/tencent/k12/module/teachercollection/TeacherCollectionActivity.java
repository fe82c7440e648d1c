/*
 * Shows the user's followed teachers in a pull-to-refresh list. onCreate builds the action bar and
 * the list, and each onResume asks TeacherCollectionDataMgr for the list.
 * TeacherCollectionFetchCallback then fills the adapter and ends the refresh animation. Pulling
 * down goes through TeacherCollectionRefreshListener into refreshListView, which fetches again
 * with the loading indicator shown.
 */
package com.tencent.k12.module.teachercollection;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

public class TeacherCollectionActivity extends CommonActionBarActivity {
    /**
     * Created with the field so it exists before initListView attaches it. Until data arrives its
     * list is null and it shows one blank row.
     */
    TeacherCollectionAdapter adapter = new TeacherCollectionAdapter();
    PullToRefreshListView listView;
    /**
     * True only between onCreate and the first onResume, so the spinner shows on first display but
     * not when the user returns to the screen.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_collection);

        needRefresh = true;

        initActionBar();

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume refetches; the flag only decides whether the pull-down spinner is shown
        // while it does.
        fetchData(needRefresh);
        needRefresh = false;
    }

    private void initActionBar() {
        CommonActionBar commonActionBar = new CommonActionBar(this);
        commonActionBar.setTitle(MiscUtils.getString(R.string.title_activity_teacher_collection));
        setActionBar(commonActionBar);
        commonActionBar.setLeftImageView(R.drawable.commonactionbar_back);
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(new TeacherCollectionRefreshListener(this));
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setShowIndicator(false);
        // Only pulling from the top is enabled; there is no load-more at the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
        listView.setAdapter(adapter);
    }

    public void refreshListView() {
        LogUtils.i("CourseTaskTodoController", "refreshListView");
        fetchData(true);
    }

    private void fetchData(boolean isShowLoadingView) {
        LogUtils.i("CourseTaskTodoController", "fetchData");
        if (isShowLoadingView) {
            // The spinner started here is stopped by onRefreshComplete in the fetch callback,
            // which runs whether or not the fetch succeeded.
            listView.setRefreshing();
        }
        TeacherCollectionDataMgr.fetchUserCollectionTeachers(new TeacherCollectionFetchCallback(this));
    }
}
