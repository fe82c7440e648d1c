/*
 * Drives the to-do tab of the course task calendar: it inflates a pull-to-refresh list, requests
 * today's lessons and the user's unfinished tasks at the same time, and rebuilds the list only
 * once both replies are in. fetchTodayLesson and fetchUnfinishTask each clear their result and
 * flag, then pass this controller to a callback object; the results and flags are written from
 * outside the class, and onFetchComplete returns early until both flags are true. onFetchComplete
 * then chooses between two long-lived adapters: the single empty-state adapter, or a sectioned
 * adapter whose two child adapters are rebuilt on every completion. createUI must run first,
 * because the completion path uses the list view and adapters it sets up without creating them.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo$LessonInfoRsp;
import com.tencent.pblessoninfo.PbLessonInfo$PlayBackVideoInfo;

import java.util.Calendar;
import java.util.Date;

public class CourseTaskTodoController
{
    /**
     * Taken from the view passed to createUI; used for inflation and for constructing every
     * adapter.
     */
    private Context context;
    /**
     * The freshly inflated to-do layout that createUI returns, not the view passed into createUI.
     */
    private ViewGroup rootView;
    private PullToRefreshListView listView;
    /**
     * Adapter currently attached to the list, null until the first completion with data; compared
     * by identity so setAdapter is only called when the adapter kind changes.
     */
    private HelperSectionListAdapter currentAdapter;
    /**
     * Both top-level adapters are created once in initListView and reused on every refresh; only
     * their data and child adapters change.
     */
    private NotEmptySectionListAdapter notEmptyAdapter;
    private EmptyBothSectionListAdapter emptyBothAdapter;

    /**
     * Package-private results and completion flags shared with the fetch callbacks. The fetch
     * methods reset them to null and false before each request; nothing in this class sets a
     * response or true, so they are filled from outside it and read by onFetchComplete.
     */
    PbLessonInfo$LessonInfoRsp lessonInfo;
    PbCourseTaskInfo$UserUnfinishTaskListRsp unfinishTaskList;
    boolean lessonFetched;
    boolean taskFetched;
    private long lastFetchTimeMillis = 0;

    enum ViewType
    {
        SECTIONHEADER,
        TODAYLIVE,
        UNFINISHTASK,
        TODAYLIVEEMPTY,
        UNFINISHTASHEMPTY,
        ALLEMPTY,
    }

    /**
     * Only the context comes from the passed view; the returned view is a new inflation with no
     * parent, so the caller has to attach it. initListView runs before fetchData because
     * onFetchComplete dereferences listView and both adapters.
     */
    public View createUI(View rootView)
    {
        LogUtils.i("CourseTaskTodo", "createUI");
        context = rootView.getContext();
        this.rootView = (ViewGroup) View.inflate(context, R.layout.coursetaskcalendar_todo, null);
        initListView();
        // 自动获取数据
        fetchData();
        return this.rootView;
    }

    /**
     * 初始化ListView
     */
    private void initListView()
    {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.coursetaskcalendar_listview);
        // Pull gestures go to PullRefreshListener, which is handed this controller.
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setShowIndicator(false);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 只可以下拉刷新
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新...");
        // A 12dp blank header view gives the first row some top spacing; as a header it sits
        // outside the adapter's rows, so the adapters' section and item counts are unaffected.
        View headerPadding = new View(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                0, Utils.dp2px(12));
        headerPadding.setLayoutParams(lp);
        listView.getRefreshableView().addHeaderView(headerPadding);

        // Created here, not in onFetchComplete, so that the same instances are reused and the
        // identity check there can skip setAdapter.
        notEmptyAdapter = new NotEmptySectionListAdapter(context);
        emptyBothAdapter = new EmptyBothSectionListAdapter(context);
    }

    /**
     * 刷新 listView
     * 重新获取数据
     */
    public void refreshListView()
    {
        LogUtils.i("CourseTaskTodoController", "refreshListView");
        fetchData();
        notifyCourseTableRefresh();
    }

    /**
     * 刷新 listView
     * 不重新获取数据
     */
    public void refreshWithOutFetcchData()
    {
        LogUtils.i("CourseTaskTodoController", "refreshWithOutFetcchData");
        if (currentAdapter != null)
        {
            currentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both requests start back to back and their replies may arrive in either order, which is why
     * onFetchComplete waits for both flags.
     */
    private void fetchData()
    {
        fetchTodayLesson();
        fetchUnfinishTask();
    }

    /**
     * 获取今天的课程
     */
    private void fetchTodayLesson()
    {
        LogUtils.i("CourseTaskTodoController", "fetchTodayLesson");
        // The day comes from KernelUtil.currentTimeMillis() read through Calendar.getInstance(),
        // so it is the day in the device's default time zone.
        Date dateTime = new Date(KernelUtil.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        // Clearing the result and flag first means onFetchComplete will not rebuild from the
        // previous reply while this request is pending.
        lessonInfo = null;
        lessonFetched = false;

        // 拉取真实数据
        CourseLessonMgr.fetchLessonInfosInDay(true,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new LessonFetchCallback(this));
    }

    /**
     * 获取未完成的课程
     */
    private void fetchUnfinishTask()
    {
        LogUtils.i("CourseTaskTodoController", "fetchUnfinishTask");
        // Same reset as for lessons: until this request reports back, onFetchComplete sees
        // taskFetched false and returns early.
        unfinishTaskList = null;
        taskFetched = false;

        // 拉去真实数据
        CourseTaskInfoMgr.fetchUserUnfinishTaskList(new UnfinishTaskFetchCallback(this));
    }

    /**
     * Stops the pull-to-refresh spinner once both replies are in, even if one of them brought no
     * data; in that case it returns before touching adapters, so a failed refresh leaves the
     * previous list on screen.
     */
    final void onFetchComplete()
    {
        // Guards against a call arriving before initListView has set the list view.
        if (listView == null)
        {
            LogUtils.i("CourseTaskTodoController", "mListView is null");
            return;
        }
        if (!lessonFetched || !taskFetched)
        {
            LogUtils.i("CourseTaskTodoController", "onFetchComplete, not complete");
            return;
        }
        LogUtils.i("CourseTaskTodoController", "onFetchComplete completeed");
        // The spinner is stopped before the null check below so that a refresh whose reply has no
        // data still ends.
        if (listView.isRefreshing())
        {
            listView.onRefreshComplete();
        }
        // A null result here means that reply brought no data; the list is not rebuilt from
        // partial data.
        if (lessonInfo == null ||
                unfinishTaskList == null)
        {
            return;
        }
        LogUtils.i("CourseTaskTodoController", "onFetchComplete success");
        HelperSectionListAdapter adapter;
        // The empty-state adapter is used only when there are no lessons today, no unfinished
        // tasks and no valid next lesson. Example: no lessons and no tasks but a next lesson with
        // a nonzero course id gives the sectioned adapter with two empty child adapters.
        if (isAllEmpty() && !hasNextLive())
        {
            // empty todo
            emptyBothAdapter.setData(lessonInfo, unfinishTaskList);
            adapter = emptyBothAdapter;
        } else
        {
            // normal todo
            HelperSectionListAdapter todayLiveAdapter;
            HelperSectionListAdapter unfinishAdapter;
            // Each section independently gets an empty or a filled child adapter, giving four
            // combinations, and new child objects are created on every completion.
            if (isTodayLiveEmpty())
            {
                todayLiveAdapter = new EmptyTodayLiveSectionListAdapter(context);
            }else
            {
                todayLiveAdapter = new NotEmptyTodayLiveSectionListAdapter(context);
            }

            if (isUnfinishTaskEmpty())
            {
                unfinishAdapter = new EmptyUnfinishSectionListAdapter(context);
            } else
            {
                unfinishAdapter = new NotEmptyUnfinishSectionListAdapter(context);
            }
            notEmptyAdapter.setChildAdapter(todayLiveAdapter, unfinishAdapter);
            notEmptyAdapter.setData(lessonInfo, unfinishTaskList);
            adapter = notEmptyAdapter;
        }
        // setAdapter runs only when switching between the empty-state and sectioned adapters; when
        // the same adapter is reused it is only notified below.
        if (currentAdapter != adapter)
        {
            currentAdapter = adapter;
            listView.setAdapter(adapter);
        }

        // Notifies in both branches, which is what makes a reused adapter show the data just
        // passed to setData.
        refreshWithOutFetcchData();
    }

    /**
     * 判断当天是否有课程
     */
    private boolean isTodayLiveEmpty()
    {
        // A null response counts as no lessons today.
        return lessonInfo == null
                || lessonInfo.rpt_lessons.isEmpty();
    }

    /**
     * 是否有下节课
     */
    private boolean hasNextLive()
    {
        // True only when next is present (has()) and carries a nonzero course id; a present next
        // whose course id is 0 counts as no next lesson.
        return lessonInfo != null
                && lessonInfo.next != null
                && lessonInfo.next.has()
                && lessonInfo.next.uint32_course_id.get() != 0;
    }

    /**
     * 是否有未完成的
     */
    private boolean isUnfinishTaskEmpty()
    {
        // Empty when the response is null or has no course entries; a course entry with zero tasks
        // still makes this false.
        return unfinishTaskList == null ||
                unfinishTaskList.courses.isEmpty();
    }

    /**
     * 今日内容无, 未完成内容无
     */
    private boolean isAllEmpty()
    {
        // With both responses null this is also true.
        return isTodayLiveEmpty() && isUnfinishTaskEmpty();
    }

    /**
     * 通知课表刷新事件
     */
    private void notifyCourseTableRefresh()
    {
        // Posts the named event with a null payload through the EventMgr singleton.
        EventMgr.getInstance().notify("ev_coursetable_fetchdata", null);
    }

    /**
     * Builds a complete unfinished-task response locally, with no request: seven courses with
     * eight tasks between them, each task carrying playback entries, and has_task set at the end.
     * Times use System.currentTimeMillis(), not KernelUtil, so every task is in progress at the
     * moment of the call.
     */
    private PbCourseTaskInfo$UserUnfinishTaskListRsp buildMockUnfinishTaskList()
    {
        PbCourseTaskInfo$UserUnfinishTaskListRsp mockRsp = new PbCourseTaskInfo$UserUnfinishTaskListRsp();
        {
            // first
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(7547);
            course1.uint32_term_id.set(2000000546);
            course1.string_course_name.set("课程0，有录播课");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(42000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EEEE00);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(41256);
                task1.string_lesson_name.set("有录播课第0节，还有录播课第0节，总有录播课第0节");
                task1.uint32_lesson_index.set(2);
                // Times are in seconds, one hour either side of now; with now at 1,000,000,000 ms
                // the begin is 996,400 and the end 1,003,600.
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("r1412kiqpbe");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    // Entries are appended in block order, so playback_video index 0 holds the
                    // first block's entry.
                    task1.playback_video.add(vodInfo);
                }
                {
                    // second
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("82001");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                // The task is added to the course only after all its playback entries are in
                // place.
                course1.tasks.add(task1);
            }
            {
                // second
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(33000);
                task1.string_lesson_name.set("有录播课第1节，还有录播课第1节，总有录播课第1节");
                task1.uint32_lesson_index.set(3);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("83000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // second
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("83001");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // third
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("83002");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            // The course is appended after all its tasks, so courses keeps block order.
            mockRsp.courses.add(course1);
        }
        {
            // second
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程1");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第2节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // second
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84001");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // third
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84002");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // forth
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("82003");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                {
                    // fifth
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("82004");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        {
            // third
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程2");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第3节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        {
            // forth
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程3");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第4节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        {
            // fifth
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程4");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第5节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        {
            // sixth
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程5");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第6节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        {
            // seventh
            PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask course1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask();
            course1.uint32_course_id.set(70604);
            course1.uint32_term_id.set(23000);
            course1.string_course_name.set("课程6");
            course1.string_teacher_name.set("神行太保");
            course1.uint64_teacher_id.set(43000);
            course1.uint32_course_type.set(1);
            course1.uint32_show_color.set(0x00EE00EE);
            {
                // first
                PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo task1 = new PbCourseTaskInfo$UserUnfinishTaskListRsp$CourseTask$TaskInfo();
                task1.uint64_lesson_id.set(34000);
                task1.string_lesson_name.set("第7节");
                task1.uint32_lesson_index.set(4);
                task1.uint64_lesson_bgtime.set(System.currentTimeMillis()/1000 - 3600);
                task1.uint64_lesson_endtime.set(System.currentTimeMillis()/1000 + 3600);
                task1.uint32_task_type.set(1);
                {
                    // first
                    PbLessonInfo$PlayBackVideoInfo vodInfo = new PbLessonInfo$PlayBackVideoInfo();
                    vodInfo.uint32_download_state.set(0);
                    vodInfo.string_vid.set("84000");
                    vodInfo.uint64_size.set(123456);
                    vodInfo.uint32_new_flag.set(0);
                    vodInfo.uint64_file_size.set(123456);
                    task1.playback_video.add(vodInfo);
                }
                course1.tasks.add(task1);
            }
            mockRsp.courses.add(course1);
        }
        // has_task is set to the number of courses, 7 here, not the number of tasks, which is 8.
        mockRsp.has_task.set(mockRsp.courses.size());
        return mockRsp;
    }

}
