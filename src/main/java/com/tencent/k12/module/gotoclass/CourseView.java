/*
 * Builds the class-home screen as a FrameLayout: inflates a layout, puts a status-bar-high white
 * strip on top, and fills a pull-to-refresh recycler list from a CourseDataMgr. The adapter asks
 * the data manager for a node count and a view type per index, then creates and binds live task,
 * to-do task, banner, section header, course card and bottom spacer rows from the matching node.
 * When there are no nodes, it shows loading, failed, empty or related-account rows instead. Flags
 * such as initialSelect, loadFailed, showBottomView and shownLessonCount are package-private, so
 * listener objects that are handed this view can reach them alongside the adapter. Login and
 * web-purchase observers are registered on attach and removed on detach, and the host is expected
 * to call onResume, onStop and onViewSelected.
 */
package com.tencent.k12.module.gotoclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.widget.CommonLoadingDialog;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.commonview.widget.RecyclerListView.PullToRefreshRecycleVerticalListView;
import com.tencent.k12.commonview.widget.RecyclerListView.RecyclerListAdapter;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.gotoclass.widget.BannerView;
import com.tencent.k12.module.gotoclass.widget.BottomView;
import com.tencent.k12.module.gotoclass.widget.CourseCardView;
import com.tencent.k12.module.gotoclass.widget.LiveTaskView;
import com.tencent.k12.module.gotoclass.widget.MyCourseSectionHeaderView;
import com.tencent.k12.module.gotoclass.widget.MyCourseSelectAreaView;
import com.tencent.k12.module.gotoclass.widget.TodoTaskView;
import com.tencent.k12.module.mylessontab.CourseSelectorView;
import com.tencent.pbtodotasks.pbtodotasks;

public class CourseView extends FrameLayout {
    private static final String TAG = "CourseView";
    private static final String LOADING_TEXT = "加载中，请稍候...";
    /**
     * Placeholder row types, used only while the data manager holds zero nodes; they sit well
     * below the 257–262 node types, so the two sets never collide in getView or updateView.
     */
    private static final int EMPTY_VIEW_TYPE = 1;
    private static final int LOADING_VIEW_TYPE = 2;
    private static final int LOADING_FAILED_VIEW_TYPE = 3;

    View contentView = null;
    PullToRefreshRecycleVerticalListView courseListView = null;

    private RecyclerListAdapter listAdapter = null;
    CourseDataMgr courseDataMgr = null;


    /**
     * 没有任何课程的初始空数据
     */
    private View emptyBothView = null;

    MyCourseSelectAreaView courseSelectAreaView = null;

    private EventObserver webBuyObserver;
    private EventObserverHost eventObserverHost = new EventObserverHost();

    /**
     * Set to the header row's index each time a 258 row is bound in updateView.
     */
    int clickedItemPosition = -1;
    private CourseSelectorView courseSelectorView = null;

    MyCourseSectionHeaderView sectionHeaderView = null;

    private EduCustomizedDialog loadingDialog = null;

    /**
     * While true, an empty list shows the loading row instead of the empty or failed row, and
     * onViewSelected skips its refresh; nothing in this class clears it.
     */
    boolean initialSelect = true;

    MyCourseSectionHeaderView myCourseHeaderView = null;

    LiveTaskView liveTaskView = null;  //直播任务

    TodoTaskView todoTaskView = null;  //学习任务

    CourseCardView courseCardView = null;

    BottomView bottomView = null;

    /**
     * Set just before refreshAfterSelect when the tab is reselected with a live task present.
     */
    boolean liveTaskJustSelected = false;

    int scrollOffset;

    int pendingScrollPos;

    /**
     * Compared with courseDataMgr.getLessonCount() in updateView to decide whether a course card
     * still posts a HeightAccumulator.
     */
    int shownLessonCount;

    /**
     * Chooses the failed row over the empty row when there are no nodes and initialSelect is
     * already false.
     */
    boolean loadFailed = false;

    /**
     * Read only when binding the bottom row: the spacer expands and posts a scroll reset only
     * while this is true and the first page lacks enough lessons.
     */
    boolean showBottomView = false; //是否展示底部的空白view

    private View placeholderView; // 占位视图

    /**
     * Field initializers run after super() but before the constructor body, so eventObserverHost
     * is already built when passed here and initViews sees this observer ready.
     */
    int selectedIndex = -1;

    public CourseView(Context context) {
        super(context);
        initViews(context);
    }

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private LoginObserver loginObserver = new LoginCompletedObserver(this, eventObserverHost);

    /**
     * Copied into refreshOnResume by onStop.
     */
    boolean resumedFlag = false;
    /**
     * onStop时根据resumedFlag设置，onResume据此选择刷新方式
     */
    boolean refreshOnResume = false;

    /**
     * A new web-purchase observer is created on every attach, and the field keeps it so detach
     * removes the same instance that was registered.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);

        webBuyObserver = new WebBuyCourseObserver(this, null);
        EventMgr.getInstance().addEventObserver("web_buy_course", webBuyObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("web_buy_course", webBuyObserver);
    }

    /**
     * Refreshes nothing when the network is down. After onStop saw resumedFlag, it runs the resume
     * fetch; otherwise it reloads the last tab info and the condition counts. The null check
     * covers initViews having returned early on a null context.
     */
    public void onResume() {
        Log.i("courseViewTest", "onResume: " + refreshOnResume);
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            return;
        }
        if (courseDataMgr != null) {
            if (refreshOnResume) {
                courseDataMgr.fetchCourseTabInfoForResume();
            } else {
                courseDataMgr.fetchCourseTabInfoForLast(true);
                courseDataMgr.fetchConditionNumForLast();
            }
        }

    }

    /**
     * Creates a manager and starts both fetches only when none exists yet; once initViews has
     * created one, this call does nothing.
     */
    public void fetchPreView() {
        if (courseDataMgr == null) {
            courseDataMgr = new CourseDataMgr();
            courseDataMgr.fetchCourseTabInfoForLast(true);
            courseDataMgr.fetchConditionNumForLast();
        }
    }

    /**
     * refreshOnResume simply mirrors resumedFlag at stop time, so the next onResume picks the
     * resume fetch only if resumedFlag was true.
     */
    public void onStop() {
        if (resumedFlag) {
            refreshOnResume = true;
        } else {
            refreshOnResume = false;
        }
    }

    /**
     * Order matters here: the layout must be inflated before findViewById, and courseDataMgr must
     * exist before the adapter is attached, because every adapter callback reads it.
     */
    private void initViews(Context context) {
        // With a null context, every view field and courseDataMgr stay null, which is why onResume
        // and fetchPreView check courseDataMgr.
        if (context == null) {
            return;
        }

        setBackgroundColor(Color.WHITE);

        LayoutInflater.from(context).inflate(R.layout.layout_all_my_course, this);

        // Added after the inflated layout, the strip is the last child and draws over the top
        // status-bar-height band of the FrameLayout.
        FrameLayout.LayoutParams placeHolderParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight());
        addView(createPlaceHolderView(), placeHolderParams);
        setPlaceHolderViewColor(Color.WHITE);

        sectionHeaderView = (MyCourseSectionHeaderView) findViewById(R.id.my_course_section_header);
        courseSelectorView = sectionHeaderView.courseSelector;
        // This top header starts hidden, and its selector is the one bindSelectorButtons wires;
        // the list has its own header row (type 258).
        sectionHeaderView.setVisibility(GONE);

        MyCourseSectionHeaderView temp = sectionHeaderView;
        LayoutParams lp = (LayoutParams) temp.getLayoutParams();
        // The header and list are pushed down by the same status bar height, so they start just
        // below the placeholder strip.
        lp.topMargin = getStatusBarHeight();
        temp.setLayoutParams(lp);

        courseListView = (PullToRefreshRecycleVerticalListView) findViewById(R.id.my_course_list);
        courseListView.setOnItemClickListener(new CourseItemClickListener(this));

        courseListView = (PullToRefreshRecycleVerticalListView) findViewById(R.id.my_course_list);

        LayoutParams recordLayoutParams = (LayoutParams) courseListView.getLayoutParams();
        recordLayoutParams.topMargin = getStatusBarHeight();
        courseListView.setLayoutParams(recordLayoutParams);

        if (courseDataMgr == null) {
            courseDataMgr = new CourseDataMgr();
        }
        courseDataMgr.setOnFetchSuccessListener(new CourseFetchCallback(this));

        courseDataMgr.setOnSubjectTypeNumFetchedListener(new SubjectTypeNumRefresher(this));

        listAdapter = new CourseListAdapter();
        courseListView.setListAdapter(listAdapter);
        courseListView.setOnRefreshListener(new PullRefreshListener(this));
        // The select area is created and wired to the same data manager and listeners, but it is
        // not added to this view here.
        courseSelectAreaView = new MyCourseSelectAreaView(getContext());
        courseSelectAreaView.setOnDropDownItemClickListener(new DropDownItemClickListener(this));
        courseSelectAreaView.setCourseDataMgr(courseDataMgr);
        courseSelectAreaView.setOnTouchListener(new TouchDismissListener(this));
        courseListView.addOnScrollListener(new CourseScrollListener(this));
    }

    /**
     * Shows the toast only when the network is down and the current activity is a
     * HomePageActivity, so other screens on top see nothing.
     */
    final void showNetworkErrorToast() {
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            if (AppRunTime.getInstance().getCurrentActivity() instanceof HomePageActivity) {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    /**
     * Binds the top header's three filter buttons to listeners, labels each one from the last
     * checked subject, type and state, and hides the selector when only related-account tips
     * should show. courseDataMgr is dereferenced without a check, so it must already exist.
     */
    final void bindSelectorButtons() {
        if (courseSelectorView == null) {
            return;
        }

        courseSelectorView.setSubjectBtnClickListener(new SubjectButtonClickListener(this));

        courseSelectorView.setTypeBtnClickListener(new SelectTypeClickListener(this));

        courseSelectorView.setStateBtnClickListener(new SelectStatusClickListener(this));
        courseSelectorView.setSubjectBtnText(courseDataMgr.getWordingBySubject(courseDataMgr.getLastCheckSubject()));
        courseSelectorView.setTypeBtnText(courseDataMgr.getWordingByType(courseDataMgr.getLastCheckType()));
        courseSelectorView.setStateBtnText(courseDataMgr.getWordingByState(courseDataMgr.getLastCheckState()));

        if (!courseDataMgr.shouldOnlyShowRelatedAccountTips()) {
            courseSelectorView.setVisibility(VISIBLE);
        } else {
            courseSelectorView.setVisibility(GONE);
        }
    }

    class CourseListAdapter extends RecyclerListAdapter {
        // Outer view, reachable from the filter and scroll listeners
        final CourseView courseView = CourseView.this;

        /**
         * With zero nodes and related-account tips on, index 0 is the header row (258) and index 1
         * falls through to a placeholder row. Without tips, index 0 is the placeholder row. Among
         * placeholders, initialSelect wins over loadFailed, and the empty row is the fallback.
         */
        @Override
        public int getItemType(int index) {
            if (courseDataMgr.getViewNodeCount() == 0) {
                if (index == 0 && courseDataMgr.shouldOnlyShowRelatedAccountTips()) {
                    return 258;
                }

                if (initialSelect) {
                    return LOADING_VIEW_TYPE;
                }
                if (loadFailed) {
                    return LOADING_FAILED_VIEW_TYPE;
                }
                return EMPTY_VIEW_TYPE;
            } else {
                return courseDataMgr.getViewType(index);
            }
        }

        /**
         * Keeps the row count in step with getItemType: zero nodes give 1 placeholder row, or 2
         * when the tips header is added; otherwise it is exactly the node count.
         */
        @Override
        public int getCount() {
            int count = courseDataMgr.getViewNodeCount();
            if (count == 0) {
                count++;

                if (courseDataMgr.shouldOnlyShowRelatedAccountTips()) {
                    count++;
                }
            }

            return count;
        }

        /**
         * Builds a fresh view per row type, except the empty row and the bottom spacer, which
         * reuse one instance each. Each task, banner and header view sends an exposure report when
         * it is created.
         */
        @Override
        public View getView(int viewtype, ViewGroup parent) {
            if (viewtype == EMPTY_VIEW_TYPE) {
                View item = getEmptyBothItem();

                if (courseDataMgr != null) {
                    courseDataMgr.initCourseFilter();
                }

                // With the tips header above it, the empty row is sized to the list's visible
                // height minus 33 dp; for example, a 1200 px visible area and 33 dp converting to
                // 99 px give a 1101 px row.
                if (courseDataMgr != null && courseDataMgr.shouldOnlyShowRelatedAccountTips()) {
                    Rect frame = new Rect(0, 0, 0, 0);
                    courseListView.getGlobalVisibleRect(frame);
                    int height = frame.height() - Utils.dp2px(33.0f);
                    item.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));
                } else {
                    item.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                return item;
            } else if (viewtype == LOADING_FAILED_VIEW_TYPE) {
                LoadingPageLayoutView loadingPageLayoutView = new LoadingPageLayoutView(getContext());
                loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed_NoErrorNetwork);
                loadingPageLayoutView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return loadingPageLayoutView;
            } else if (viewtype == LOADING_VIEW_TYPE) {
                LoadingPageLayoutView loadingPageLayoutView = new LoadingPageLayoutView(getContext());
                loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading);
                loadingPageLayoutView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return loadingPageLayoutView;
            } else {
                switch (viewtype) {

                    case 258: // 我的课程标题栏
                        myCourseHeaderView = new MyCourseSectionHeaderView(getContext());
                        myCourseHeaderView.updateSelectorButtonsText(courseDataMgr);
                        ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        myCourseHeaderView.setLayoutParams(headerParams);
                        CourseViewReporter.ExposeBuilder().init("app", "app", "onclass_home",
                                "my_course", true).report();

                        // Posted so TitleMarginUpdater runs after the new header has been laid
                        // out.
                        myCourseHeaderView.post(new TitleMarginUpdater(this));

                        return myCourseHeaderView;
                    case 257: // 直播任务
                        LiveTaskView view = new LiveTaskView(getContext());
                        view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        // Kept in a field so the outer view can reach the most recently created
                        // live task row.
                        liveTaskView = view;

                        CourseViewReporter.ExposeBuilder().init("app", "app",
                                "onclass_home",
                                "latest_live", true).report();

                        return view;

                    case 260: /// 任务
                        TodoTaskView todoTaskView = new TodoTaskView(getContext());
                        // The to-do view's top space is shown only when there is no live task row
                        // above it.
                        todoTaskView.showTopView(!courseDataMgr.hasLiveTask());
                        todoTaskView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        CourseView.this.todoTaskView = todoTaskView;

                        CourseViewReporter.ExposeBuilder().init("app", "app",
                                "onclass_home",
                                "learnint_task", true).report();

                        return todoTaskView;
                    case 261: // banner
                        BannerView bannerView = new BannerView(getContext());
                        bannerView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                        CourseViewReporter.ExposeBuilder().init("app", "app",
                                "onclass_home",
                                "banner", true).report();

                        return bannerView;
                    case 259:   // 课程卡片
                        CourseCardView courseCardView = new CourseCardView(getContext());
                        courseCardView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        return courseCardView;

                    // Only one spacer is ever created; every 262 row gets that same instance,
                    // starting hidden.
                    case 262: // 底部空白
                        if (bottomView == null) {
                            BottomView bottomView = new BottomView(getContext());
                            bottomView.showBottomView(false);
                            CourseView.this.bottomView = bottomView;
                        }

                        return bottomView;
                    // Unknown types get an empty View, so a new node type renders blank rather
                    // than failing.
                    default:
                        return new View(getContext());

                }
            }
        }

        @Override
        public boolean hasFooter() {
            return false;
        }

        /**
         * Binds data by node index. Each branch checks both the view class and the node class, so
         * a mismatched pair is left unbound instead of throwing a cast error.
         */
        @Override
        public void updateView(View view, int index, int viewtype) {
            if (view == null) {
                return;
            }
            if (viewtype == 257) {
                if (view instanceof LiveTaskView) {
                    LiveTaskView liveTaskView = (LiveTaskView) view;
                    CourseDataMgr.ViewNode liveTaskViewNode = courseDataMgr.getViewNode(index);
                    if (liveTaskViewNode instanceof CourseDataMgr.LiveViewNode) {
                        bindLiveTask(liveTaskView, (CourseDataMgr.LiveViewNode) liveTaskViewNode);
                    }
                }
            } else if (viewtype == 259) {
                if (view instanceof CourseCardView) {
                    CourseCardView courseInfoView = (CourseCardView) view;

                    CourseDataMgr.ViewNode courseCardViewNode = courseDataMgr.getViewNode(index);
                    if (courseCardViewNode instanceof CourseDataMgr.CourseViewNode) {
                        CourseDataMgr.CourseViewNode courseViewNode = (CourseDataMgr.CourseViewNode) courseCardViewNode;
                        bindCourseCard(courseInfoView, courseViewNode);

                        // When qiangji_course is present, its value is passed on; value 1 hides
                        // the time and header, and any other value shows the time.
                        if (courseViewNode.getCourseInfo().qiangji_course != null) {
                            courseInfoView.setQiangJiType(courseViewNode.getCourseInfo().qiangji_course.get());
                            if (courseViewNode.getCourseInfo().qiangji_course.get() == 1) {
                                courseInfoView.hideTime();
                                courseInfoView.hideHeader();
                            } else {
                                courseInfoView.showTime();
                            }
                        }
                    }

                    // The card at the second-to-last index drops its split line and is remembered
                    // for refreshAfterSelect; for example, with 6 rows the card at index 4
                    // qualifies.
                    if (index == (getCount() - 2)) {
                        courseInfoView.hideSplitLine();
                        courseCardView = courseInfoView;
                    } else {
                        courseInfoView.showSplitLine();
                    }

                    // On the first data page, when the data manager reports too few lessons and
                    // fewer than the lesson count have been measured, a HeightAccumulator is
                    // posted to run after this card is laid out.
                    if (courseDataMgr.getNowUserCourseDataPage() == 1 && !courseDataMgr.judgeLessonCountEnough() && (shownLessonCount < courseDataMgr.getLessonCount())) {
                        courseInfoView.post(new HeightAccumulator(this, courseInfoView));
                    }
                }
            } else if (viewtype == 258) {
                if (view instanceof MyCourseSectionHeaderView) {
                    MyCourseSectionHeaderView sectionHeaderView = (MyCourseSectionHeaderView) view;
                    CourseSelectorView courseSelectorView = sectionHeaderView.courseSelector;

                    // Each filter listener receives the header's index so it can act relative to
                    // that row.
                    clickedItemPosition = index;

                    courseSelectorView.setSubjectBtnClickListener(new SubjectFilterClickListener(this, index));
                    courseSelectorView.setTypeBtnClickListener(new TypeFilterClickListener(this, index));

                    courseSelectorView.setStateBtnClickListener(new StatusFilterClickListener(this, index));

                    courseSelectorView.setSubjectBtnText(courseDataMgr.getWordingBySubject(courseDataMgr.getLastCheckSubject()));
                    courseSelectorView.setTypeBtnText(courseDataMgr.getWordingByType(courseDataMgr.getLastCheckType()));
                    courseSelectorView.setStateBtnText(courseDataMgr.getWordingByState(courseDataMgr.getLastCheckState()));
                    // The selector hides and the related-account tips take over, the same rule
                    // bindSelectorButtons applies to the top header.
                    if (courseDataMgr.shouldOnlyShowRelatedAccountTips()) {
                        courseSelectorView.setVisibility(GONE);
                    } else {
                        courseSelectorView.setVisibility(VISIBLE);
                    }

                    sectionHeaderView.relatedAccountTips.updateTips(courseDataMgr.relatedAccountInfo());
                }
            } else if (viewtype == 260) {
                if (view instanceof TodoTaskView) {
                    TodoTaskView todoTaskView = (TodoTaskView) view;
                    CourseDataMgr.ViewNode todoTaskViewNode = courseDataMgr.getViewNode(index);
                    if (todoTaskViewNode instanceof CourseDataMgr.TodoTaskViewNode) {
                        CourseDataMgr.TodoTaskViewNode taskViewNode = (CourseDataMgr.TodoTaskViewNode) todoTaskViewNode;
                        bindTodoTask(todoTaskView, !courseDataMgr.hasLiveTask(), taskViewNode.getTodoTask());
                    }
                }
            } else if (viewtype == 261) {
                if (view instanceof BannerView) {
                    BannerView bannerView = (BannerView) view;
                    CourseDataMgr.ViewNode bannerViewNode = courseDataMgr.getViewNode(index);
                    if (bannerViewNode instanceof CourseDataMgr.BannerViewNode) {
                        final CourseDataMgr.BannerViewNode courseViewNode = (CourseDataMgr.BannerViewNode) bannerViewNode;
                        // The load callback and click listener both capture the adapter; the click
                        // listener also receives this banner's node.
                        bannerView.setImageUrl(courseViewNode.getBannerInfo().img_url.get(), new BannerLoadCallback(this));
                        bannerView.setOnClickListener(new BannerClickListener(this, courseViewNode));
                    }
                }
            } else if (viewtype == 262) {
                if (view instanceof BottomView) {
                    CourseDataMgr.ViewNode node = courseDataMgr.getViewNode(index);
                    if (node instanceof CourseDataMgr.BottomViewNode) {
                        // The spacer is hidden on every bind first, so it stays collapsed unless
                        // the checks below all pass.
                        if (bottomView != null) {
                            bottomView.showBottomView(false);
                        }
                        // Only on the first page with too few lessons is the spacer sized from 800
                        // dp; it then shows and posts a ScrollResetRunnable only when
                        // showBottomView is true.
                        if (bottomView != null && !courseDataMgr.judgeLessonCountEnough() && (courseDataMgr.getNowUserCourseDataPage() == 1)) {
                            bottomView.setHeightByCountHeight(Utils.dp2px(800.0f));
                            if (showBottomView) {
                                bottomView.showBottomView(true);
                                bottomView.post(new ScrollResetRunnable(this));
                            } else {
                                bottomView.showBottomView(false);
                            }
                        }
                    }
                }

            } else if (viewtype == EMPTY_VIEW_TYPE) {
                // The course filter is reset again on each rebind of the empty row, just as it is
                // when the row is created.
                if (courseDataMgr != null) {
                    courseDataMgr.initCourseFilter();
                }
            }

        }

        /**
         * A null or empty live task list returns early, leaving the view showing whatever it held
         * before.
         */
        private void bindLiveTask(LiveTaskView liveTaskView, CourseDataMgr.LiveViewNode liveTaskViewNode) {
            if (liveTaskView == null || liveTaskViewNode == null || liveTaskViewNode.getLiveTask() == null || liveTaskViewNode.getLiveTask().size() == 0) {
                return;
            }

            liveTaskView.setData(liveTaskViewNode.getLiveTask());
        }

        /**
         * Each badge turns on when its count is above zero; for example, num_exam 0 and num_notes
         * 3 leave the exam badge off and the note badge on.
         */
        private void bindTodoTask(TodoTaskView todoTaskView, boolean showTopSpace, pbtodotasks.QueryTodoTasksRsp todoTask) {

            if (todoTaskView == null || todoTask == null) {
                return;
            }

            todoTaskView.showTopView(showTopSpace);
            todoTaskView.updateLiveState(todoTask.num_watching.get() > 0);
            todoTaskView.updateExamState(todoTask.num_exam.get() > 0);
            todoTaskView.updateNoteState(todoTask.num_notes.get() > 0);
            todoTaskView.updateReportState(todoTask.num_report.get() > 0);
        }

        /**
         * Maps a subject id string to its icon drawable and returns 0 for any other id; itemId
         * must be non-null, because equals is called on it.
         */
        private int getSubjectIconRes(String itemId) {

            if (itemId.equals("6006")) {
                return R.drawable.icon_subject_biology;
            } else if (itemId.equals("6003")) {
                return R.drawable.icon_subject_chemistry;
            } else if (itemId.equals("6001")) {
                return R.drawable.icon_subject_chinese;
            } else if (itemId.equals("6005")) {
                return R.drawable.icon_subject_english;
            } else if (itemId.equals("6009")) {
                return R.drawable.icon_subject_geography;
            } else if (itemId.equals("6008")) {
                return R.drawable.icon_subject_history;
            } else if (itemId.equals("6002")) {
                return R.drawable.icon_subject_math;
            } else if (itemId.equals("6004")) {
                return R.drawable.icon_subject_physics;
            } else if (itemId.equals("6007")) {
                return R.drawable.icon_subject_politics;
            }
            return 0;
        }

        /**
         * Fills title, mode, plan, progress (study_term out of total_lesson), teachers and course
         * id from the node's course info, and skips everything when any input is null.
         */
        private void bindCourseCard(CourseCardView courseInfoView, CourseDataMgr.CourseViewNode courseViewNode) {
            if (courseInfoView == null || courseViewNode == null || courseViewNode.getCourseInfo() == null) {
                return;
            }
            courseInfoView.setCourseMode(courseViewNode.getCourseInfo().uint32_course_mode.get());
            courseInfoView.setCourseTitle(courseViewNode.getCourseInfo().subject_short.get(), courseViewNode.getCourseInfo().course_name.get());
            courseInfoView.setCoursePlan(courseViewNode.getCourseInfo().time_plan_v2_string.get());
            courseInfoView.setStudyProgress(courseViewNode.getCourseInfo().study_term.get(), courseViewNode.getCourseInfo().total_lesson.get());

            //bind teacher infos
            courseInfoView.setTeacherInfos(courseViewNode.getCourseInfo().teachers_info.get());

            courseInfoView.setCourseId(courseViewNode.getCourseInfo().course_id.get());
        }
    }


    /**
     * The empty view is inflated once and reused, and its text and button listener are set again
     * on every call.
     */
    private View getEmptyBothItem() {

        if (emptyBothView == null) {
            emptyBothView = View.inflate(getContext(), R.layout.task_todo_empty_both_item, null);
        }

        TextView fillTextView = (TextView) emptyBothView.findViewById(R.id.textview);
        fillTextView.setText("你还没有购买过课程");

        Button selectCourseBtn = (Button) emptyBothView.findViewById(R.id.go_select_course_btn);
        selectCourseBtn.setOnClickListener(new SearchCourseClickListener(this));

        return emptyBothView;
    }


    /**
     * The dialog is created on first use and reused; later calls just show it again.
     */
    final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog.createLoadingDialog(getContext(), LOADING_TEXT);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    final void dismissLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The page-view report is sent on every selection, including the first; the refresh then runs
     * only after the initial selection, and only when a live task exists.
     */
    public void onViewSelected() {
        // 上报页面浏览
        CourseViewReporter.PageViewBuilder().init("app", "app", "onclass_home", true).report();

        if (initialSelect) {
            // 如果是初始化时选中直接 return
            return;
        }

        if (!courseDataMgr.hasLiveTask()) {
            return;
        }

        liveTaskJustSelected = true;
        refreshAfterSelect();
    }

    /**
     * Shows the remembered last card's blank area when the data manager reports too few lessons,
     * hides it otherwise, resets the list scroll, and 500 ms later posts ScrollToTopTask on the UI
     * thread.
     */
    final void refreshAfterSelect() {
        if (courseCardView != null && !courseDataMgr.judgeLessonCountEnough()) {
            courseCardView.showBlankView(true);
        } else if (courseCardView != null) {
            courseCardView.showBlankView(false);
        }

        courseListView.scrollToInitState(1);

        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ScrollToTopTask(this), 500);
    }

    /**
     * 创建占位View
     */
    private View createPlaceHolderView() {
        // 创建一个占位View
        placeholderView = new View(getContext());
        // 设置背景颜色或背景图片等
        placeholderView.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置高度为状态栏的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight()
        );
        // These LinearLayout params are replaced by the FrameLayout params passed to addView in
        // initViews; the field is kept so the setters below can restyle the strip.
        placeholderView.setLayoutParams(params);
        return placeholderView;
    }

    /**
     * 占位View设置背景色
     */
    final void setPlaceHolderViewColor(int color) {
        // The strip exists only after initViews has run with a non-null context, so both setters
        // skip when it is missing.
        if (null != placeholderView) {
            placeholderView.setBackgroundColor(color);
        }
    }

    /**
     * 占位View设置背景资源
     */
    final void setPlaceHolderViewColorGradient(int drawableId) {
        if (null != placeholderView) {
            placeholderView.setBackgroundResource(drawableId);
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Uses the current activity from AppRunTime rather than this view's own context.
        return WindowCompat.getStatusBarHeight(AppRunTime.getInstance().getCurrentActivity());
    }
}
