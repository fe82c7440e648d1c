/*
 * Pull-to-refresh lesson list. Both constructors run init, which hides overscroll and dividers,
 * blocks scrolling while refreshing, attaches a LessonAdapter and sets the pull, release and
 * refreshing labels. updateContent stores the newest response and notifies the adapter.
 */
package com.tencent.k12.module.coursetaskcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.pblessoninfo.PbLessonInfo$LessonInfoRsp;

public class TaskListView extends PullToRefreshListView {
    /**
     * The adapter receives this list when it is created.
     */
    private BaseAdapter adapter = new LessonAdapter(this);
    PbLessonInfo$LessonInfoRsp lessonInfo;

    public TaskListView(Context context) {
        super(context);
        init();
    }

    public TaskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getRefreshableView().setOverScrollMode(OVER_SCROLL_NEVER);
        getRefreshableView().setDividerHeight(0);
        setScrollingWhileRefreshingEnabled(false);
        setAdapter(adapter);
        getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
        getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
        getLoadingLayoutProxy().setPullLabel("下拉刷新...");
    }

    public void updateContent(PbLessonInfo$LessonInfoRsp rsp) {
        lessonInfo = rsp;
        // Makes the list rebind its rows after lessonInfo is replaced.
        adapter.notifyDataSetChanged();
    }
}
