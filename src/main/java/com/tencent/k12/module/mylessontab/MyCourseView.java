/*
 * Shows the My Courses list along with a header selector that starts hidden and a floating filter
 * panel. init creates MyCourseDataMgr if it does not exist yet, sets its two listeners, then
 * starts fetches for the subject and type ids, today's lessons, the course list and the
 * per-condition counts, the last two with the "all" ids. It then wires the list adapter,
 * pull-to-refresh, the filter panel, which shares the same data manager, and a scroll listener.
 * Login events are observed only while the view is attached to a window. The empty view is
 * inflated once and reused.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.commonview.widget.RecyclerListView.PullToRefreshRecycleVerticalListView;
import com.tencent.k12.commonview.widget.RecyclerListView.RecyclerListAdapter;
import com.tencent.k12.kernel.login.observer.LoginObserver;

/**
 * MyCourseView
 * <p>
 * 主要处理顶部 [ 全部科目 ] [ 全部类型 ]切换栏和列表的关系
 */
public class MyCourseView extends FrameLayout {

    private static final String TAG = "MyCourseView";

    private static final int TAB_SUBJECT = 1;
    private static final int TAB_TYPE = 2;

    PullToRefreshRecycleVerticalListView listView = null;
    private RecyclerListAdapter listAdapter = null;
    MyCourseDataMgr dataMgr = null;
    private View emptyView = null;

    MyCourseSelectAreaView selectAreaView = null;
    CourseSelectorView selectorView = null;

    private EventObserverHost eventObserverHost = new EventObserverHost();
    int selectedIndex = -1;
    CourseSelectorView headerSelectorView = null;

    boolean hasPendingRefresh = false;
    boolean autoRefreshEnabled = true;

    /**
     * Built when the view is constructed, with the shared observer host; it is registered and
     * unregistered by the attach and detach callbacks.
     */
    private LoginObserver loginObserver = new LoginStateObserver(this, eventObserverHost);

    public MyCourseView(Context context) {
        super(context);
        init(context);
    }

    public MyCourseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void onResume() {}

    private void init(Context context) {
        if (context != null) {
            setBackgroundColor(Color.parseColor("#f3f3f3"));

            LayoutInflater.from(context).inflate(2130903115, this);
            headerSelectorView = (CourseSelectorView) this.findViewById(2131624267);
            // The header selector starts hidden.
            headerSelectorView.setVisibility(GONE);
            listView = (PullToRefreshRecycleVerticalListView) this.findViewById(2131624266);

            if (dataMgr == null) {
                dataMgr = new MyCourseDataMgr();
            }

            // Both listeners are set before any fetch is started, so they are in place before any
            // fetch begins.
            dataMgr.setOnFetchSuccessListener(new FetchSuccessListener(this));
            dataMgr.setOnSubjectTypeNumFetchedListener(new SubjectTypeNumListener(this));
            dataMgr.fetchSubjectAndType2IDInfo();
            dataMgr.fetchTodayLessonInfo();
            // The first list and count fetches use the "all subjects" and "all types" ids, so
            // nothing is filtered on first load.
            dataMgr.fetchUserCourseDataOriginal(dataMgr.getIdForSubjectAll(),
                    dataMgr.getIdForTypeAll());
            dataMgr.fetchConditionNum(dataMgr.getIdForSubjectAll(), dataMgr.getIdForTypeAll());

            // 设置list和adapter
            listAdapter = new MyCourseListAdapter(this);
            listView.setListAdapter(listAdapter);

            // 设置下拉刷新
            listView.setOnRefreshListener(new RefreshListener(this));

            selectAreaView = new MyCourseSelectAreaView(this.getContext());
            selectAreaView.setOnDropDownItemClickListener(new DropDownClickListener(this));
            // The panel gets this same data manager, so it reads the same last-checked values and
            // counts that this view fetched.
            selectAreaView.setCourseDataMgr(dataMgr);
            selectAreaView.setOnTouchListener(new SelectAreaTouchListener(this));

            listView.addOnScrollListener(new ScrollListener(this));
        }
    }

    /**
     * Each call attaches new button listeners and sets both button texts from the last checked
     * subject and type.
     */
    final void updateSelectorText() {
        if (headerSelectorView != null) {
            headerSelectorView.setSubjectBtnClickListener(new MyCourseSubjectBtnListener(this));
            headerSelectorView.setTypeBtnClickListener(new MyCourseTypeBtnListener(this));
            headerSelectorView.setSubjectBtnText(dataMgr.getWordingBySubject(dataMgr.getLastCheckSubject()));
            headerSelectorView.setTypeBtnText(dataMgr.getWordingByType(dataMgr.getLastCheckType()));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so login events reach this view only
        // while it is attached.
        EventMgr.getInstance().addEventObserver("ev_Login", this.loginObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventMgr.getInstance().delEventObserver("ev_Login", this.loginObserver);
    }

    /**
     * 没有课程时显示的空视图
     */
    final View getEmptyBothItem() {
        // Inflated only on the first call; the text and the button listener are applied again on
        // every call.
        if (emptyView == null) {
            emptyView = View.inflate(getContext(), 2130903185, null);
        }

        /*无课程按钮*/
        TextView tv = (TextView) emptyView.findViewById(2131624461);
        tv.setText("你还没有购买过课程");
        Button btn = (Button) emptyView.findViewById(2131624498);
        btn.setOnClickListener(new EmptyBtnClickListener(this));
        return emptyView;
    }
}
