/*
 * Shows a course's lesson page: a loading layout first, then, after the first successful
 * lesson-list fetch, a scrolling list with a cover header and tabs for chapters, notes and, for
 * system courses, a class-info web page. Each onResume starts a fetch through CourseTaskInfoMgr.
 * onFetchComplete swaps in the real layout once, formats the response into nodes in
 * CourseLessonListDataMgr, rebinds the list, fetches notes per lesson and pre-downloads slides for
 * lessons near their live window. The inner LessonListAdapter reads tabMode, lessonListDataMgr,
 * noteDataMgr and webView to decide row count, row types and binding. Three event observers are
 * registered in onCreate and removed in onDestroy.
 */
package com.tencent.k12.module.courselesson;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.RecyclerListView.RecycleVerticalListView;
import com.tencent.k12.commonview.widget.RecyclerListView.RecyclerListAdapter;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.introduce.IntroduceShareUtil;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadReferenceItemWrapper;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadVideoItemWrapper;
import com.tencent.k12.module.homework.HomeworkListItem;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Page state lives in fields shared with the inner adapter: tabMode picks what the list shows,
 * courseLessonListRsp holds the last response, and viewStage guards the one-time swap from the
 * loading layout to the real one.
 */
public class CourseLessonActivity extends CommonActionBarActivity {
    public static final String TAG = "CourseLessonActivity";

    /**
     * Key of the int that readStudyReportTipFlag reads asynchronously from UserDB.
     */
    private static final String STUDY_REPORT_TIP_KEY = "kHasCloseStudyReportTipKey";

    /**
     * Parsed from the "courseid" intent extra with a default of 0, so a missing or unparseable id
     * turns into 0 and that 0 is passed to every fetch.
     */
    int courseId;
    // 服务端返回的协议数据。
    PbCourseTaskInfo.CourseLessonListRsp courseLessonListRsp;

    // views
    CommonActionBar actionBar;

    private static final String STUDY_REPORT_URL
            = "https://tutor.example/study_report.html?_bid=2379&overlay=1&uid=%s&course_id=%s&startTime=%s";
    /**
     * Values of tabMode: chapter rows come from the lesson nodes, note mode shows one row per
     * lesson with notes (at least one row), and class mode shows a single web row.
     */
    private static final int MODE_CHAPTER = 0;
    private static final int MODE_NOTE = 1;
    private static final int MODE_CLASS = 2;
    private ImageView studyReportIcon;
    CourseStudyReportDialog studyReportDialog;

    RecycleVerticalListView lessonListView = null;
    /**
     * Set after the first auto-scroll attempt, whether or not it found a lesson, so later
     * refreshes keep the user's scroll position.
     */
    private boolean hasScrolledToCurrent = false;

    CourseWebView webView;

    private CommonShare commonShare;

    private TextView loadingTextView;
    LessonListAdapter listAdapter = null;

    // 课程章节的管理器。
    private CourseLessonListDataMgr lessonListDataMgr = null;

    private EventObserver webBuyObserver;
    private EventObserver examTaskUpdateObserver;

    private EventObserver userIdentityObserver;

    // 后续会有异步等待过程，我们需要知道现在是在哪个阶段上，以避免重复加载、以及弄清楚什么时候显示正常的View。
    // 0：初始状态，需要显示一个Loading页面。
    // 1：正常状态。
    private int viewStage = 0;

    private CourseDetailTabSwitcher.OnTabSwitchedListener tabSwitchedListener = null;
    /**
     * Starts on chapters; getCount, getItemType, scrollToCurrentLesson and loadClassInfoPage all
     * branch on it.
     */
    int tabMode = MODE_CHAPTER;

    // 笔记模块
    CourseNoteDataMgr noteDataMgr = null;
    private View emptyNoteView = null;

    /**
     * Compared with both the "qinagjitype" intent extra, which turns on simple mode, and the
     * response's course type, which adds the class tab.
     */
    private static final int COURSE_TYPE_SYSTEM = 1;

    CourseDetailTabSwitcher tabSwitcher = null;
    private CourseLessonNoteContainView.OnNoteDataDeleteListener noteDataDeleteListener = null;
    private CourseLessonNoteContainView.OnNoteViewClickListener noteViewClickListener = null;

    /**
     * Gets onResume and onStop forwarded from the activity; note container views created by the
     * adapter are added here, each instance once.
     */
    private ArrayList<ICourseLessonActivityLifeCircleChanged> lifeCircleListeners = new ArrayList<>();
    /**
     * Note containers bound since the last refreshAllViews, which clears this list before the
     * rebind adds them again.
     */
    ArrayList<CourseLessonNoteContainView> noteContainViews = new ArrayList<>();

    /**
     * Becomes true when the intent marks the course type as 1; it hides the share icon, the
     * cover's time info and the live card's time and entry.
     */
    private Boolean isSimpleMode = false;
    /**
     * Starts hidden; updateShareButton sets it from the course identity check, and initActionBar
     * reads it when building the bar.
     */
    private boolean shareHidden = true;
    private View.OnClickListener shareClickListener = new ActivityActionClickListener(this);
    /**
     * Re-reads course id and simple mode from the new intent; the onResume that follows fetches
     * with the updated courseId.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * The order here matters: the intent must be read before the identity fetch and the note
     * manager, which both take courseId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOverLay(true);
        super.onCreate(savedInstanceState);

        // The loading layout comes first; showNormalView replaces it after the first successful
        // fetch.
        showLoadingView();

        handleIntent(getIntent());

        initActionBar();

        commonShare = new CommonShare(this);

        // Observers are kept in fields so onDestroy can unregister exactly these instances.
        EventMgr.getInstance().addEventObserver("web_buy_course", webBuyObserver = new WebBuyCourseObserver(this, null));
        EventMgr.getInstance().addEventObserver("ev_exam_task_update", examTaskUpdateObserver = new ExamTaskUpdateObserver(this, null));
        EventMgr.getInstance().addEventObserver("event_user_identity", userIdentityObserver = new UserIdentityObserver(this, null));

        UserIdentityMgr.getInstance().fetchUserIdentity(courseId);

        noteDataMgr = new CourseNoteDataMgr(courseId);
        noteDataMgr.setOnDataChangedListener(new NoteDataChangedListener(this));
        // Created before the adapter because the adapter constructor hands tabSwitchedListener to
        // the cover wrapper; with the two lines swapped the wrapper would get null.
        tabSwitchedListener = new CourseLessonTabListener(this);
        listAdapter = new LessonListAdapter();
        lessonListDataMgr = new CourseLessonListDataMgr();
        noteDataDeleteListener = new CourseLessonNoteDeleteListener(this);
        noteViewClickListener = new CourseLessonNoteClickListener(this);
        // The empty note view is inflated once here and reused for every type 7 row.
        ensureEmptyView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list exists only after the first successful fetch; before that there is nothing to
        // rebind.
        if (lessonListView != null) {
            lessonListView.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 刷新页面。
        startLoading();

        // Exposure report for the syllabus list, submitted on every resume along with the refetch
        // above.
        Report.k12Builder()
                .setModuleName("syllabus")
                .setAction(Report.Action.EXPOSURE)
                .setCourseId(courseId)
                .setTarget("all")
                .submit("coursetask_list_expoure");

        if (noteDataMgr != null) {
            // CourseLessonResumeTask is posted to a worker thread on every resume.
            ThreadMgr.postToSubThread(new CourseLessonResumeTask(this));
        }

        // Iterates by index and skips null entries; each registered note container receives the
        // resume.
        for (int i = 0; i < lifeCircleListeners.size(); i++) {
            ICourseLessonActivityLifeCircleChanged listener = lifeCircleListeners.get(i);
            if (listener != null) {
                listener.onResume();
            }
        }
        checkShareReward();
    }

    @Override
    public void onDestroy() {
        // Removes the same observer instances that onCreate registered under each event name.
        EventMgr.getInstance().delEventObserver("web_buy_course", webBuyObserver);
        EventMgr.getInstance().delEventObserver("ev_exam_task_update", examTaskUpdateObserver);
        EventMgr.getInstance().delEventObserver("event_user_identity", userIdentityObserver);
        if (webView != null) {
            // Web view teardown runs in order: children removed, paused, destroyed, then the field
            // cleared; the list's children are only removed on this branch, when a web view had
            // been created.
            webView.removeAllViews();
            webView.onPause();
            webView.destroy();
            webView = null;

            if (lessonListView != null) {
                lessonListView.removeAllViews();
            }

            System.gc();
        }

        super.onDestroy();
    }

    /**
     * 根据课程身份更新分享按钮的显示
     */
    final void updateShareButton() {
        // The identity check uses the "display_share_btn" key for this course: when it fails the
        // icon is hidden even in simple mode, when it passes the icon is shown only outside simple
        // mode.
        if (UserIdentityMgr.getInstance().checkCourseIdentity(courseId, "display_share_btn")) {
            shareHidden = false;
            if (!isSimpleMode && actionBar != null) {
                actionBar.setRightImageView(R.drawable.share_gray);
            }
        } else {
            shareHidden = true;
            if (actionBar != null) {
                actionBar.hideRightImageView();
            }
        }
    }

    /**
     * 显示loading页面。
     */
    private void showLoadingView() {
        LogUtils.i(TAG, "loadLoadingView");

        // Resets viewStage to 0 so the next showNormalView call swaps in the real layout.
        setContentView(R.layout.course_task_courselesson_loading);
        viewStage = 0;

        loadingTextView = (TextView) findViewById(R.id.textView);
        findViewById(R.id.clickView).setOnClickListener(new CourseLessonClickListener(this));
    }

    private void ensureEmptyView() {
        // Inflated once with no parent; each type 7 row gets new layout params in getView.
        if (emptyNoteView == null) {
            emptyNoteView = LayoutInflater.from(this).inflate(R.layout.note_empty_item, null);
        }
    }

    /**
     * 显示正常的页面。
     */
    private void showNormalView() {
        LogUtils.i(TAG, "loadNormalView");

        // Runs at most once: viewStage goes from 0 to 1 here, and later successful fetches only
        // refresh the existing views.
        if (viewStage > 0) {
            return ;
        }
        viewStage++;

        setContentView(R.layout.course_task_courselesson);

        tabSwitcher = (CourseDetailTabSwitcher) findViewById(R.id.float_switch_tab_bar);
        // If the layout has no floating switcher the list is never wired up and lessonListView
        // stays null, which makes refreshAllViews return early.
        if (tabSwitcher == null) {
            return;
        }
        // The chapter tab starts selected and the note tab unselected, matching the initial
        // MODE_CHAPTER; initClassTab adds the class tab later.
        tabSwitcher.addTab(getString(R.string.tabtitle_chapter), true);
        tabSwitcher.addTab(getString(R.string.tabtitle_note), false);
        tabSwitcher.setOnTabSwitchedListener(new TabSwitchListener(this));

        lessonListView = (RecycleVerticalListView) findViewById(R.id.lesson_list);
        // The layout params are edited in place so the list's top margin equals the status bar
        // height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lessonListView.getLayoutParams();
        int statusbar_height = WindowCompat.getStatusBarHeight(CourseLessonActivity.this);
        layoutParams.topMargin = statusbar_height;
        lessonListView.setHasFixedSize(true);

        lessonListView.setListAdapter(listAdapter);
        lessonListView.setOnTouchListener(new NoteContainTouchListener(this));
        lessonListView.addOnScrollListener(new LessonScrollListener(this));

    }

    /**
     * Chooses between the floating tab switcher and the one inside the cover. Uses actionBar and
     * lessonListView without null checks, so it needs showNormalView to have run. Example: action
     * bar visible height 150px and cover tab at y=120 gives translationY 150 and VISIBLE; cover
     * tab at y=300 gives GONE.
     */
    final void updateTabSwitcherVisibility() {
        final Rect rect = new Rect(0, 0, 0, 0);
        actionBar.getContentView().getGlobalVisibleRect(rect);
        // The height of the action bar content's visible rect stands for the action bar's bottom
        // y.
        int actionBarBottom = rect.height();

        // 至顶了，显示tab，跳转到actionBar高度下面。
        if (lessonListView.isItemTotallyOutOfTop(0)) {
            if (tabSwitcher != null) {
                tabSwitcher.setTranslationY(actionBarBottom);
                tabSwitcher.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 获取cover的tab显示的y。
        float coverTableSwitchY = listAdapter.getCoverWrapperTabSwitcherY();
        // The cover's tab has moved under the action bar, so the floating copy is pinned just
        // below the bar.
        if (coverTableSwitchY < actionBarBottom) {
            if (tabSwitcher != null) {
                tabSwitcher.setTranslationY(actionBarBottom);
                tabSwitcher.setVisibility(View.VISIBLE);
            }
            return;
        }

        // 隐藏
        if (tabSwitcher != null) {
            tabSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Resets shareState and scrollPending, then builds the bar; because shareHidden starts true,
     * the share icon is normally added later by updateShareButton.
     */
    private void initActionBar() {
        shareState = 0;
        scrollPending = false;
        actionBar = new CommonActionBar(this);
        setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);

        if (!isSimpleMode && !shareHidden) {
            actionBar.setRightImageView(R.drawable.share_gray);
        }
        // The right-side click listener is attached even when no share icon is shown.
        actionBar.setRightClickedListener(shareClickListener);

        actionBar.setTitle("课程任务");
        actionBar.setScrollHeight(220);

        TextView centerTitleView = actionBar.getCenterTitleView();

        // 标题栏背景为白色，标题文字为黑色。
        View viewGroup = (View) actionBar.getContentView().getParent();
        viewGroup.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 255, 255, 255)));
        centerTitleView.setTextColor(Color.argb(255, 0, 0, 0));
        // 底部视图的背景色。
        View view = actionBar.getBottomView();
        view.setBackgroundColor(Color.argb(255, 0xb5, 0xb5, 0xb5));
    }

    int shareState;

    boolean scrollPending;

    /**
     * Stores createNew in scrollPending, then posts two 20ms-delayed tasks to the UI handler:
     * TitleAlphaRunnable, then onFetchComplete(createNew). Both have the same delay and are posted
     * in this order, so the title task runs first.
     */
    void postDelayedRefresh(final boolean createNew) {
        scrollPending = createNew;
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new TitleAlphaRunnable(this), 20);
        // The fetch result reaches the page on the UI thread.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(() -> onFetchComplete(createNew), 20);
    }

    /**
     * Does nothing until a response has been loaded.
     */
    final void shareCourse() {
        if (courseLessonListRsp == null) {
            return;
        }

        CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();
        shareInfo.title = courseLessonListRsp.string_course_name.get();
        shareInfo.content = "我在示例学堂上这门好课，快来报名跟我一起学习吧~！";
        shareInfo.url = MiscUtils.makeCourseDetailUrl(courseLessonListRsp.uint32_course_id.get());

        shareInfo.coverUrl = courseLessonListRsp.course_logo.get();
        shareInfo.teacherFaceUrl = courseLessonListRsp.string_teacher_big_face.get();

        // The four %s slots take the title, the promo content, the course detail URL and the
        // download_link string.
        shareInfo.shareText = String.format("《%s》-%s%s下载示例学堂查看更多%s @示例学堂，让学习变得简单！",
                shareInfo.title, shareInfo.content, shareInfo.url, getString(R.string.download_link));
        // Replaces the course logo set above, so the shared cover is the teacher's large face
        // image.
        shareInfo.coverUrl = shareInfo.teacherFaceUrl;
        commonShare.share(shareInfo);
    }

    /**
     * A null intent leaves courseId and simple mode as they were.
     */
    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }

        // 保存courseId
        String courseid_str = IntentUtils.safeGetStringFromIntent("courseid", intent);
        if (Integer.valueOf(IntentUtils.safeGetIntFromIntent("qinagjitype", 0, intent)) == COURSE_TYPE_SYSTEM) {
            isSimpleMode = true;
        }
        // Utils.parseInt is given 0 as its fallback, so the id read above becomes 0 when absent.
        courseId = Utils.parseInt(courseid_str, 0);
    }


    /**
     * Field initializers run when the activity is constructed, before onCreate, so this callback
     * exists by the first fetchLessonList in onResume.
     */
    private CourseTaskInfoMgr.ICourseLessonListCallback lessonListCallback = new LessonListFetchCallback(this);

    /**
     * 开始布局/刷新加载中布局。
     */
    final void startLoading() {
        // loadingTextView is non-null only while the loading layout shows; after a successful
        // fetch it is cleared, so refreshes on later resumes fetch without touching any text.
        if (loadingTextView != null ) {
            loadingTextView.setText("加载中...");

        }

        fetchLessonList();
    }

    final void fetchLessonList() {
        // The result is reported to lessonListCallback.
        CourseTaskInfoMgr.fetchCourseLessonList(courseId, lessonListCallback);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards onStop to each non-null registered note container.
        for (int i = 0; i < lifeCircleListeners.size(); i++) {
            ICourseLessonActivityLifeCircleChanged listener = lifeCircleListeners.get(i);
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 数据加载完成之后的回调函数。
     * 失败的话展示失败的提示；成功则刷新布局。
     * @param ret success / fail
     */
    final void onFetchComplete(boolean ret) {
        // On success, the layout must exist before refreshAllViews, which returns early while
        // lessonListView is null, and the data manager must be formatted before the refresh
        // because the adapter's counts and node types come from it.
        LogUtils.i(TAG, "onFetchComplete, success=%s", ret);

        if (ret) {
            showNormalView();

            // 关闭加载请求loading
            if (loadingTextView != null) {
                // Dropping the reference keeps startLoading and the failure branch away from the
                // loading text, which the real layout has replaced.
                loadingTextView = null;
            }
            // 课次排序。
            lessonListDataMgr.formatCourseLessonTaskList(courseLessonListRsp, isSimpleMode);
            // 页面刷新。
            refreshAllViews();
            // 笔记。
            fetchNotes();

            // 预下载课中课次的PPT。
            downloadLessonPPTs(courseLessonListRsp.tasks.get());
        }else {
            // loading 请求失败，需要使用者不断重试。
            if (loadingTextView !=null) {
                // Only reachable before the first success; after it loadingTextView is null, and a
                // failed refresh leaves the current list as it is.
                loadingTextView.setText("加载失败，请点击重试。");
            }
        }
    }

    /**
     * 分享成功后的逻辑处理
     */
    private void checkShareReward() {
        // Reads the static IntroduceShareUtil.lastShareType and lastShareTime. Example: a share
        // 30s ago posts ShareRewardPopupRunnable after 2000ms; a share 90s ago resets the type to
        // -1 and shows nothing.
        int timeSpan = 3000;
        // When ClickUtil.isDoubleRun(3000) reports true, the whole check is skipped.
        if (ClickUtil.isDoubleRun(timeSpan)) {
            LogUtils.d(TAG, "checkShareReward double run, interval = 3000");
            return;
        }
        // 检查是否存在分享行为
        if (IntroduceShareUtil.lastShareType >= 0) {
            long shareTimeDelta = System.currentTimeMillis() - IntroduceShareUtil.lastShareTime;
            if (shareTimeDelta > 60000) {
                // 分享已经超过1分钟, 不作触发
                IntroduceShareUtil.lastShareType = -1;
            } else {
                ThreadMgr.postToUIThread(new ShareRewardPopupRunnable(this), 2000);
            }
        }
    }

    /**
     * Needs a loaded response; exam tasks are skipped, and every other lesson triggers a note
     * fetch by lesson id and index, with changes reported back through NoteDataChangedListener.
     */
    private void fetchNotes() {
        for (int i = 0; i < courseLessonListRsp.tasks.size(); i++) {
            PbLessonInfo.LessonInfo lessonInfo = courseLessonListRsp.tasks.get(i);
            if (lessonInfo.msg_examination_task.has()) {
                continue;
            }

            long lessonId = lessonInfo.uint64_lesson_id.get();
            int index = lessonInfo.uint32_lesson_index.get();
            noteDataMgr.fetchNote(lessonId, index);
        }
    }

    /**
     * 刷新界面的所有的布局样式。
     */
    private void refreshAllViews() {
        // Needs both the response and the list view; before the normal layout exists this does
        // nothing.
        if (courseLessonListRsp == null)  {
            return;
        }

        if (lessonListView == null)  {
            return;
        }

        // The icon add guards against duplicates, while the tip flag is read again on each
        // refresh.
        if (hasStudyReport()) {
            addStudyReportIcon();
            showStudyReportTip();
        }

        // Cleared because the notifyDataSetChanged below rebinds, and binding adds the note
        // containers back.
        noteContainViews.clear();

        initClassTab();

        lessonListView.notifyDataSetChanged();

        // Only the first refresh scrolls; hasScrolledToCurrent stops later ones.
        scrollToCurrentLesson();

    }

    /**
     * A non-zero uint32_has_study_report decides on its own: value 1 plus a non-empty encrypted
     * uid gives true, and any other non-zero value gives false. If the field is absent or 0, the
     * first non-exam lesson decides, and it is true once server time in seconds is past that
     * lesson's end. Example: end 1000, now 1001 gives true; no non-exam lesson gives false.
     */
    private boolean hasStudyReport() {
        if (courseLessonListRsp == null) {
            return false;
        }

        LogUtils.i(TAG, "Has study report: " + courseLessonListRsp.uint32_has_study_report.get()
                + ", encrypted uid: " + courseLessonListRsp.string_encrypted_uid.get());

        if (courseLessonListRsp.uint32_has_study_report.has() && courseLessonListRsp.uint32_has_study_report.get() != 0) {
            return courseLessonListRsp.uint32_has_study_report.get() == 1
                    && !TextUtils.isEmpty(courseLessonListRsp.string_encrypted_uid.get());
        } else {
            for (PbLessonInfo.LessonInfo lessonInfo : courseLessonListRsp.tasks.get()) {
                if (!lessonInfo.msg_examination_task.has()) {
                    return (KernelUtil.currentTimeMillis() / 1000L) > lessonInfo.uint64_lesson_endtime.get();
                }
            }

            return false;
        }
    }

    /**
     * Added once per activity even though refreshAllViews calls it on each refresh; index 0 puts
     * it before the other right-side views, as a 24dp square with a 24dp right margin.
     */
    private void addStudyReportIcon() {
        if (studyReportIcon != null) {
            return;
        }

        LinearLayout rightViewContainer = actionBar.getRightViewContainer();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2px(24), Utils.dp2px(24));
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = Utils.dp2px(24);
        studyReportIcon = new ImageView(this);
        studyReportIcon.setLayoutParams(lp);
        studyReportIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        studyReportIcon.setBackgroundResource(R.drawable.icon_study_report);
        studyReportIcon.setOnClickListener(new StudyReportUrlClickListener(CourseLessonActivity.this));

        rightViewContainer.addView(studyReportIcon, 0);
    }

    private void showStudyReportTip() {
        if (courseLessonListRsp == null) {
            return;
        }


        readStudyReportTipFlag(new StudyReportTipReadCallback(CourseLessonActivity.this));
    }

    // 异步读取学习报告提示是否已关闭。
    private void readStudyReportTipFlag(IReadDBCallback iReadDBCallback) {
        // The async int read goes through DbBooleanResultCallback before it reaches the given
        // callback.
        UserDB.readIntValueAsync(new DbBooleanResultCallback(this, iReadDBCallback), STUDY_REPORT_TIP_KEY);
    }

    /**
     * Single attempt: scans nodes in order, skips null nodes and exam tasks, and scrolls to the
     * first lesson inside isLessonOngoing's window. Every exit marks the attempt done, including
     * when the page is not on the chapter tab, so the scroll is not retried later.
     */
    private void scrollToCurrentLesson() {
        if (hasScrolledToCurrent) {
            return;
        }

        // 从0开始，一个数字一个数字的去检查，如果进行中的，中断检测，并且把这个位置滚动上去。
        if (tabMode != MODE_CHAPTER || lessonListDataMgr == null) {
            hasScrolledToCurrent = true;
            return;
        }

        for (int i = 0; i < lessonListDataMgr.getNodeCount(); i++) {

            CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(i);
            if (taskNode == null) {
                continue;
            }

            PbLessonInfo.LessonInfo lessonInfo = taskNode.lessonInfo;
            if (lessonInfo.msg_examination_task.has()) {
                continue;
            }
            if (isLessonOngoing(lessonInfo)){
                if (lessonListView != null) {
                    this.moveToPosition(lessonListView.getLayoutManager(), lessonListView, i);
                    hasScrolledToCurrent = true;
                    return;
                }
            }
        }

        hasScrolledToCurrent = true;
    }

    /**
     * Does nothing for a null manager or one that is not a LinearLayoutManager.
     */
    public  void moveToPosition(RecyclerView.LayoutManager mLayoutManager, RecyclerView mRecyclerView, int n) {
        if (null == mLayoutManager) {
            return;
        }
        if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mLayoutManager;
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();
            // At or above the first visible item, scrollToPosition brings it in at the top; below
            // the last, scrollToPosition scrolls only until it is visible.
            if (n <= firstItem) {
                mRecyclerView.scrollToPosition(n);
            } else if (n <= lastItem) {
                // n - firstItem is the index among attached children; scrolling by that child's
                // top moves item n to the top edge. Example: first 3, n 5 takes child 2, and a top
                // of 400px gives scrollBy(0, 400).
                int top = mRecyclerView.getChildAt(n - firstItem).getTop();
                mRecyclerView.scrollBy(0,top);
            } else {
                mRecyclerView.scrollToPosition(n);
            }
        }
    }



    /**
     * 课次是否在课中或者课前半小时
     */
    private boolean isLessonOngoing(PbLessonInfo.LessonInfo lessonInfo) {
        if (lessonInfo == null) {
            return false;
        }

        long beginTime = lessonInfo.uint64_lesson_bgtime.get();
        long endTime = lessonInfo.uint64_lesson_endtime.get();
        long serverTime = KernelUtil.currentTimeMillis() / 1000L;

        boolean isBeforeLesson = (serverTime < beginTime - 1800);
        boolean isAfterLesson = (serverTime > endTime);
        boolean isAfter1HourLesson = (serverTime > (endTime + 3600));
        boolean isLiveTaskInClass = lessonInfo.msg_live_task.has() &&
                lessonInfo.msg_live_task.uint32_be_in_class.get() == 1;
        // In effect true from 30 minutes before begin until the end, and between the end and one
        // hour after it only when the live task reports be_in_class 1. Example: begin 10000, end
        // 13600: now 8300 gives true, now 14000 needs be_in_class, and now 17300 gives false.
        return !isBeforeLesson && (!isAfterLesson || isAfter1HourLesson || isLiveTaskInClass) && !isAfter1HourLesson;
    }


    /**
     * 初始化系统课班级Tab。
     */
    private void initClassTab() {
        // Applies only when the response's course type is 1. It runs on every refresh, so
        // containsTab keeps a single class tab; the cover is updated from the response and the
        // class page is loaded.
        if (courseLessonListRsp != null && courseLessonListRsp.uint32_course_type.get() == COURSE_TYPE_SYSTEM) {
            LogUtils.i(TAG, "system course, add tab class and init class view");
            // 为系统课添加“班级信息”Tab并准备相应内容。
            if (tabSwitcher != null && !tabSwitcher.containsTab(getString(R.string.tabtitle_class))) {
                tabSwitcher.addTab(getString(R.string.tabtitle_class), false);
            }
            if (listAdapter != null && listAdapter.coverWrapper != null) {
                listAdapter.coverWrapper.updateUI(courseLessonListRsp);
            }
            loadClassInfoPage();
        }
    }

    /**
     * Creates the web view once and keeps it for the activity's life, with a software layer and a
     * long-click listener.
     */
    private void loadClassInfoPage() {
        if (webView == null) {
            webView = new CourseWebView(this);
            webView.setOnLongClickListener(new WebImageLongClickListener(CourseLessonActivity.this));
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The class id falls back to the term id when it is 0; with no response both are 0.
        int classId = courseLessonListRsp == null ? 0 : courseLessonListRsp.uint32_class_id.get();
        if (classId == 0) {
            classId = courseLessonListRsp == null ? 0 : courseLessonListRsp.uint32_term_id.get();
        }
        String url = String.format("https://tutor.example/class_info.html?_bid=2379&course_id=%d&class_id=%d&&startTime=%d",
                courseId, classId, KernelUtil.currentTimeMillis());
        // The URL carries course id, class id and the current time in ms, and it is only loaded
        // while the class tab is not the one showing, so a refresh on that tab keeps the current
        // page.
        if (tabMode != MODE_CLASS) {
            webView.loadUrl(url);
        }
    }

    /**
     * Only the class tab is rebuilt, because its row height comes from screen size; any exception
     * is logged and swallowed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (tabMode == MODE_CLASS) {
                refreshAllViews();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * In the condition, && binds tighter than ||: 10103 is forwarded only with a non-zero result
     * and non-null data, while 10104 is always forwarded to Tencent.onActivityResultData. The base
     * class still receives every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 交给QQ SDK处理回调结果。
        if (requestCode == 10103
                && (resultCode != 0 && null != data) || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener(CourseLessonActivity.this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row count, type and binding all switch on tabMode, and type 8192 is the cover header. Rows
     * are built fresh in getView, except the cover, the empty note view and the web view, which
     * are single shared instances.
     */
    class LessonListAdapter extends RecyclerListAdapter {
        // Outer activity, reachable from the row touch listener
        final CourseLessonActivity activity = CourseLessonActivity.this;
        /**
         * Created at field initialization, before the constructor body gives it its inflated
         * layout.
         */
        public CourseLessonCoverWrapper coverWrapper = new CourseLessonCoverWrapper(CourseLessonActivity.this);

        public LessonListAdapter() {
            // Inflated without attaching; getView returns this same view group for every header
            // request.
            ViewGroup coverLayout = (ViewGroup) LayoutInflater.from(CourseLessonActivity.this).inflate(R.layout.course_task_courselessoncover, lessonListView, false);

            coverWrapper.setCoverViewGroup(coverLayout);
            coverWrapper.setOnTabSwitchedListener(tabSwitchedListener);
        }


        /**
         * Returns 0 without a cover wrapper. In updateTabSwitcherVisibility that value is below
         * any positive action bar bottom, which pins the floating switcher.
         */
        public float getCoverWrapperTabSwitcherY() {
            if (coverWrapper != null) {
                return coverWrapper.getTabSwitcherY();
            }
            return 0;
        }



        /**
         * Any type not listed falls through to a blank View.
         */
        @Override
        public View getView(int viewID, ViewGroup parent) {
            // cover Layout。
            if (viewID == 8192) {
                return coverWrapper.getCoverViewGroup();
            }

            // 直播课次。
            if (viewID == 1) {
                CourseLessonLiveCard liveCard = new CourseLessonLiveCard(CourseLessonActivity.this);
                liveCard.setTopGapShow(false, 0);
                liveCard.setBottomGapShow(true, Utils.dp2px(0.5f), 0);
                return liveCard;
            }

            // 资料下载。
            if (viewID == 2) {
                TaskDownloadReferenceItemWrapper taskDownloadInfoWrapper = new TaskDownloadReferenceItemWrapper();
                taskDownloadInfoWrapper.initUI(parent, R.drawable.task_material_download);
                taskDownloadInfoWrapper.setProgressIcon(R.drawable.task_material_download);
                // The wrapper is stored as the root's tag so updateView can get it back from a
                // recycled view; the playback row below does the same.
                taskDownloadInfoWrapper.getViewRoot().setTag(taskDownloadInfoWrapper);
                return taskDownloadInfoWrapper.getViewRoot();
            }

            // 回放下载。
            if (viewID == 3) {
                TaskDownloadVideoItemWrapper playBackWrapper = new TaskDownloadVideoItemWrapper();
                playBackWrapper.initUI(parent, R.drawable.task_vod_download);
                playBackWrapper.getViewRoot().setTag(playBackWrapper);
                playBackWrapper.setProgressIcon(R.drawable.task_vod_download);
                return playBackWrapper.getViewRoot();
            }

            // 习题。
            if (viewID == 4) {
                return new HomeworkListItem(CourseLessonActivity.this);
            }

            // 课后评价。
            if (viewID == 5) {
                return new CourseLessonRatingView(CourseLessonActivity.this);
            }

            // 考试。
            if (viewID == 9) {
                TaskExaminationItemView examinationItem = new TaskExaminationItemView(CourseLessonActivity.this);
                examinationItem.setTopGap(0);
                examinationItem.setBottomGap(Utils.dp2px(8));
                return examinationItem;
            }

            // 笔记容器。
            if (viewID == 6) {
                CourseLessonNoteContainView noteContainerView = new CourseLessonNoteContainView(CourseLessonActivity.this);
                ViewGroup.LayoutParams layoutParams
                        = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                noteContainerView.setLayoutParams(layoutParams);
                noteContainerView.setOnNoteDataChangedListener(CourseLessonActivity.this.noteDataDeleteListener);
                noteContainerView.setOnNoteViewClickListener(CourseLessonActivity.this.noteViewClickListener);
                // The contains check keeps each container registered once for lifecycle callbacks.
                if (!lifeCircleListeners.contains(noteContainerView)) {
                    lifeCircleListeners.add(noteContainerView);
                }
                return noteContainerView;
            }
            // 无笔记时的空页面。
            if (viewID == 7) {
                // Height is the list's visible height minus the cover tab's bottom. Example:
                // 1600px visible and tab bottom 500 gives a 1100px empty view.
                Rect rect = new Rect(0, 0, 0, 0);
                lessonListView.getGlobalVisibleRect(rect);
                int height = rect.height();
                float coverWrapperTabSwitcherBottom = coverWrapper.getTabSwitcherBottom();
                ViewGroup.LayoutParams layoutParams
                        = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (height - coverWrapperTabSwitcherBottom)
                );
                emptyNoteView.setLayoutParams(layoutParams);
                return emptyNoteView;
            }
            // 班级信息页面。
            if (viewID == 8) {
                // Creates and loads the page on demand if initClassTab has not made the web view
                // yet.
                if (webView == null) {
                    loadClassInfoPage();
                }
                // Height here is screen height minus the cover tab bottom, while updateView later
                // resizes with the display-metrics height.
                int screenHeight = MiscUtils.getScreenHeight();
                float coverWrapperTabSwitcherBottom = coverWrapper.getTabSwitcherBottom();
                ViewGroup.LayoutParams layoutParams
                        = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (screenHeight - coverWrapperTabSwitcherBottom)
                );
                webView.setLayoutParams(layoutParams);
                webView.setOnTouchListener(new CourseLessonTouchListener(this));
                return webView;
            }
            return new View(parent.getContext());
        }

        /**
         * Reports a header row; the cover view is the one built and bound under type 8192.
         */
        @Override
        public boolean hasHeader() {
            return true;
        }

        /**
         * Note mode returns 1 when no lesson has notes, leaving a row for the empty view: 0
         * lessons gives 1, 3 lessons give 3. Any other mode gives 0.
         */
        @Override
        public int getCount() {
            if (tabMode == MODE_CHAPTER) {
                return lessonListDataMgr.getNodeCount();
            } else if (tabMode == MODE_NOTE) {
                int nodeCount = noteDataMgr.getLessonIdList().size();
                return nodeCount == 0 ? 1 : nodeCount;
            } else if (tabMode == MODE_CLASS) {
                // 显示Web页面
                return 1;
            }

            return 0;
        }

        /**
         * In note mode every row gets the single type from noteDataMgr, and class mode always
         * gives 8, the web row.
         */
        @Override
        public int getItemType(int i) {
            if (tabMode == MODE_CHAPTER) {
                return lessonListDataMgr.getNodeViewType(i);
            } else if (tabMode == MODE_NOTE) {
                return noteDataMgr.getNoteViewType();
            } else if (tabMode == MODE_CLASS) {
                return 8;
            }

            return 0;
        }

        /**
         * Each type checks both the view class and the node class before binding, so a mismatch
         * leaves the row untouched.
         */
        @Override
        public void updateView(View targetView, int position, int viewType) {
            if (viewType == 8192) {
                // 更新封面信息。
                coverWrapper.updateUI(courseLessonListRsp);
                // 简版模式下，隐藏时间等信息。
                if (isSimpleMode) {
                    coverWrapper.hideTime();
                    coverWrapper.hideViewToB();
                }
                return;
            }

            if (viewType == 1) {
                if (targetView instanceof CourseLessonLiveCard) {
                    CourseLessonLiveCard liveCard = (CourseLessonLiveCard) targetView;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);

                    CourseLessonListDataMgr.LiveCoverNode liveCoverNode = null;

                    if (taskNode instanceof CourseLessonListDataMgr.LiveCoverNode) {
                        liveCoverNode = (CourseLessonListDataMgr.LiveCoverNode) taskNode;
                    }

                    // 获取节点的数据来更新课次。
                    if (liveCoverNode != null) {
                        // Index is shown 1-based with two digits and two spaces: index 4 gives "05
                        // " followed by the lesson name.
                        String indexStr = String.format("%02d  ", liveCoverNode.index + 1);
                        String fullName = indexStr + liveCoverNode.lessonName;

                        liveCard.setTeacherName(liveCoverNode.teacherName);
                        liveCard.setLessonId(liveCoverNode.lessonId);
                        liveCard.setCourseId(liveCoverNode.courseId);
                        liveCard.setLessonName(fullName);
                        liveCard.setCourseType(liveCoverNode.courseType);
                        liveCard.setSubject(courseLessonListRsp != null ? courseLessonListRsp.subject.get() : 0);
                        // 简版模式下，不显示Live Card里的时间和入场
                        if (isSimpleMode) {
                            liveCard.hideTimeAndIsEnter(liveCoverNode.lessonInfo, liveCoverNode.startTime);
                        } else {
                            // A liveState of 1 becomes the last flag passed to the card.
                            liveCard.setLessonTime(liveCoverNode.startTime, liveCoverNode.endTime, true, liveCoverNode.liveState == 1);
                        }
                    }
                }
                return;
            }

            if (viewType == 2) {
                Object tagItem = targetView.getTag();

                if (tagItem instanceof TaskDownloadReferenceItemWrapper) {
                    TaskDownloadReferenceItemWrapper taskItem = (TaskDownloadReferenceItemWrapper) tagItem;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);
                    if (taskNode instanceof CourseLessonListDataMgr.CourseReferenceNode) {
                        CourseLessonListDataMgr.CourseReferenceNode referenceNode
                                = (CourseLessonListDataMgr.CourseReferenceNode)taskNode;
                        taskItem.update(referenceNode, true);
                    }
                }

                return;
            }

            if (viewType == 3) {
                Object tagItem = targetView.getTag();

                if (tagItem instanceof TaskDownloadVideoItemWrapper) {
                    TaskDownloadVideoItemWrapper taskItem = (TaskDownloadVideoItemWrapper) tagItem;

                    boolean playBackOver = false;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);
                    if (taskNode instanceof CourseLessonListDataMgr.PlayBackNode) {
                        CourseLessonListDataMgr.PlayBackNode playBack = (CourseLessonListDataMgr.PlayBackNode) taskNode;

                        // 当前时间是否已经超过结束时间。
                        long currentTime = KernelUtil.currentTimeMillis()/1000L;

                        // Times are in seconds. Example: endTime 1000 and now 1001 means the
                        // playback is over; the last argument is true when it is over or when a
                        // video or record URL exists.
                        if (currentTime > playBack.endTime) {
                            playBackOver = true;
                        }
                        taskItem.update(playBack.lessonInfo, playBack.playBackVideoInfo,
                                playBackOver || !isPlayBackEmpty(playBack));
                    }

                }

                return;
            }

            if (viewType == 4) {
                if (targetView instanceof HomeworkListItem) {
                    HomeworkListItem homeworkListItem = (HomeworkListItem) targetView;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);

                    if (taskNode instanceof CourseLessonListDataMgr.ExamNode) {
                        homeworkListItem.updateState((CourseLessonListDataMgr.ExamNode) taskNode);
                    }
                }
                return;
            }

            if (viewType == 5) {
                if (targetView instanceof CourseLessonRatingView) {
                    CourseLessonRatingView ratingView = (CourseLessonRatingView) targetView;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);

                    if (taskNode instanceof CourseLessonListDataMgr.CommentNode) {
                        CourseLessonListDataMgr.CommentNode commentNode = (CourseLessonListDataMgr.CommentNode) taskNode;

                        ratingView.setLessonInfo(commentNode.lessonInfo);
                        ratingView.setRatingViewState(commentNode);
                    }

                }

                return;
            }

            if (viewType == 9) {
                if (targetView instanceof TaskExaminationItemView) {
                    TaskExaminationItemView examinationItem = (TaskExaminationItemView) targetView;

                    CourseLessonListDataMgr.TaskNode taskNode = lessonListDataMgr.getNode(position);

                    if (taskNode instanceof CourseLessonListDataMgr.ExaminationNode) {
                        examinationItem.updateState((CourseLessonListDataMgr.ExaminationNode) taskNode, 3);
                    }
                }

                return;
            }

            if (viewType == 6) {
                if (targetView instanceof CourseLessonNoteContainView) {
                    int lessonIdSize = noteDataMgr.getLessonIdList().size();
                    // Guards positions past the lesson id list, which occurs when getCount reports
                    // the placeholder row with no lesson ids.
                    if (position >= lessonIdSize) {
                        LogUtils.e(TAG, "lessonIdSize:%s, position:%s", lessonIdSize, position);
                        return;
                    }

                    CourseLessonNoteContainView noteContainerView = (CourseLessonNoteContainView) targetView;

                    long lessonId = noteDataMgr.getLessonIdList().get(position);

                    noteContainerView.setNoteCollection(noteDataMgr.getNoteDataCollection(lessonId));

                    // Checked so each container is kept once in noteContainViews across rebinds.
                    if (!noteContainViews.contains(targetView)) {
                        noteContainViews.add(noteContainerView);
                    }

                    noteContainerView.hidemNoteNoticeView();
                }
                return;
            }

            if (viewType == 8) {
                // Nothing to size until the web view exists.
                if (webView == null) {
                    return;
                }

                // Example: 2000px display height and tab bottom 600 gives a 1400px web view.
                int displayHeight = getResources().getDisplayMetrics().heightPixels;
                float coverWrapperTabSwitcherBottom = coverWrapper.getTabSwitcherBottom();
                ViewGroup.LayoutParams layoutParams
                        = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (displayHeight - coverWrapperTabSwitcherBottom)
                );
                webView.setLayoutParams(layoutParams);
                return;
            }


        }

        /**
         * True only when both the video URL and the record URL are null or empty.
         */
        private boolean isPlayBackEmpty(CourseLessonListDataMgr.PlayBackNode playBack) {
            return TextUtils.isEmpty(playBack.videoUrl) && TextUtils.isEmpty(playBack.recordUrl);
        }

    }

    /**
     * Only lessons inside isLessonOngoing's window are fetched; each call passes term id, lesson
     * id and the slide URL with a null callback.
     */
    private void downloadLessonPPTs(List<PbLessonInfo.LessonInfo> lessonInfos) {
        if (lessonInfos == null || lessonInfos.isEmpty()) {
            return;
        }

        for (PbLessonInfo.LessonInfo lessonInfo : lessonInfos) {
            if (!isLessonOngoing(lessonInfo)) {
                continue;
            }

            // 下载PPT
            PPTOptMgr.getInstance().downloadPPT(lessonInfo.uint32_term_id.get(),
                    lessonInfo.uint64_lesson_id.get(), lessonInfo.ppt_download_url.get(), null);
        }
    }

}
