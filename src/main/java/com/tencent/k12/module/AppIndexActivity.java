/*
 * Hosts the app's home screen: a course-task calendar fills the content container, an action bar
 * sits on top, and a personal-center panel slides down over the calendar. The launch intent and
 * any later intent both go through onNewIntent, which can open or close that panel, select a
 * calendar day or fetch a lesson. Calendar item callbacks only set refreshOnResume, and onResume
 * consumes that flag to reload the list once. Two event observers are registered in onCreate and
 * removed with the same instances in onDestroy, while the static sCreated flag records whether an
 * instance is currently alive.
 */
package com.tencent.k12.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.coursetaskcalendar.calendar.CourseTaskCalendarController;
import com.tencent.k12.module.coursetaskcalendar.calendar.ITaskListViewItemNotifyForAvtivity;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.personalcenter.HomePageMyHomeLayoutView;

import java.util.Date;

public class AppIndexActivity extends CommonActionBarActivity implements ITaskListViewItemNotifyForAvtivity {
    private static final String TAG = "AppIndexActivity";

    /**
     * True from onCreate until onDestroy; static so isCreated can be read without holding the
     * activity.
     */
    private static boolean sCreated = false;

    // 顶部的 ActionBar 的上各个元素
    private CommonActionBar actionBar;

    // 显示主界面的容器，根 View
    private ViewGroup contentContainer;

    // 我的个人中心的容器
    private FrameLayout myHomeContainer;

    // 个人中心的视图
    HomePageMyHomeLayoutView myHomeView;

    /**
     * Owns the calendar view; its UI is created in onCreate before the launch intent is applied,
     * so a date extra can already select a day.
     */
    CourseTaskCalendarController taskCalendarController = new CourseTaskCalendarController();

    /**
     * Target state of the personal-center panel; setMyHomeVisible acts only when asked for a
     * different state, and the back key closes the panel before anything else.
     */
    boolean myHomeShown = false;

    // 启动参数要求打开个人中心时置位
    private boolean openPersonalCenterOnResume = false;

    // 任务项被点击后置位，在 onResume 中刷新列表
    boolean refreshOnResume = false;

    private EventObserver webBuyCourseObserver;
    /**
     * 上次按返回按钮的系统时间，用于在两秒内连续按返回退出， 2s 内就退出，否则就只是提示用户再按一次来退出
     */
    private long lastBackPressTime;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Either "page" equal to "me" or "open_page_name" equal to "personalcenter" opens the
        // panel; any other intent closes it if it is showing.
        if (intent != null) {
            String pageName = intent.getStringExtra("page");
            String openPageName = intent.getStringExtra("open_page_name");
            if (TextUtils.equals(pageName, "me")
                    || TextUtils.equals(openPageName, "personalcenter")) {
                openPersonalCenterOnResume = true;
                // Showing the panel is queued to the UI thread through ThreadMgr rather than done
                // inline here.
                ThreadMgr.postToUIThread(new PersonalCenterShowTask(this));
            } else {
                if (myHomeShown) {
                    setMyHomeVisible(false);
                }
            }
            // 启动参数带有日期（秒）时，选中这一天
            String date = intent.getStringExtra("date");
            if (date != null) {
                try {
                    long lngDate = Long.parseLong(date);
                    // The extra holds seconds and is multiplied by 1000 for Date's milliseconds,
                    // e.g. "60" becomes 60000 ms; non-numeric text only logs a stack trace and
                    // leaves the selection unchanged.
                    taskCalendarController.selectDate(new Date(lngDate * 1000));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            String lessonId = intent.getStringExtra("lessonid");
            if (lessonId != null) {
                // Zero, which is also the fallback passed here, skips the lesson fetch.
                long lessonIdNum = Utils.parseLong(lessonId, 0);
                if (lessonIdNum != 0) {
                    CourseLessonMgr.getFetchedLessionByID(lessonIdNum, new LessonFetchCallback(this));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCreated = true;
        this.setContentView(R.layout.app_index_activity);
        contentContainer = (ViewGroup) findViewById(R.id.content_container);

        // 创建课表日历的内容 View，放在最底层
        taskCalendarController.createUI(contentContainer);
        // Index 0 puts the calendar beneath the container's other children, such as the
        // personal-center container.
        contentContainer.addView(taskCalendarController.getParentView(), 0);

        // 创建 ActionBar 并设置左右按钮的点击事件
        actionBar = new CommonActionBar(this);
        actionBar.setCenterLogo(R.drawable.action_bar_index_icon);
        setActionBar(actionBar);
        actionBar.setRightTitle("\u53d1\u73b0");
        actionBar.getRightTitleView().setOnClickListener(new RightTitleClickListener(this));
        actionBar.setLeftImageView(R.drawable.icon_share);
        actionBar.setLeftClickedListener(new LeftBackClickListener(this));
        // 按|单击返回按钮两次退出的计时器变量清零
        lastBackPressTime = 0;
        // Runs the launch intent through the same path as later intents, so the extras behave
        // alike on first start; it needs the calendar UI built above.
        onNewIntent(getIntent());

        // 注册事件监听
        EventMgr.getInstance().addEventObserver("ev_personal_pickup", personalPickupObserver);
        // Kept in a field so onDestroy can remove the very instance that was added.
        EventMgr.getInstance().addEventObserver("web_buy_course", webBuyCourseObserver = new WebBuyCourseObserver(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 任务项被点击过，显示时刷新列表
        if (refreshOnResume) {
            refreshOnResume = false;
            taskCalendarController.refreshWithNoLoadingView();
        }
    }

    @Override
    public void onBackPressed() {
        if (myHomeShown) {
            setMyHomeVisible(false);
        } else {
            // 按|单击返回按钮两次退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getString(R.string.follow_back_quit_tip), Toast.LENGTH_SHORT).show();// 调用Toast.makeText()
                // 方法来显示提示消息
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * 设置个人主页的visibility
     */
    final void setMyHomeVisible(boolean visible) {
        if (myHomeShown != visible) {
            myHomeShown = visible;

            // Built on first toggle: the container gets the content height and a negative top
            // margin of that height, so it starts just above the visible area.
            if (myHomeView == null) {
                myHomeContainer = (FrameLayout) this.contentContainer.findViewById(R.id.my_home_container);
                myHomeView = new HomePageMyHomeLayoutView(this);
                myHomeView.onLayoutViewSelected();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, contentContainer.getHeight());
                params.topMargin = -contentContainer.getHeight();
                myHomeContainer.setLayoutParams(params);
                myHomeContainer.addView(myHomeView);
            }

            // 0 slides the panel fully into view; minus the content height slides it back out,
            // through an animated margin change.
            int margin = visible ? 0 : -contentContainer.getHeight();
            AnimateLayoutTool.AnimateChangeViewMargin(myHomeContainer, 0, margin, 0, 0, 40);
        }
    }

    @Override
    protected void onDestroy() {
        sCreated = false;
        // Removed with the same observer instances that onCreate registered.
        EventMgr.getInstance().delEventObserver("ev_personal_pickup", personalPickupObserver);
        EventMgr.getInstance().delEventObserver("web_buy_course", webBuyCourseObserver);
        taskCalendarController.onActivityDestroy();
        super.onDestroy();
    }

    public static boolean isCreated() {
        return sCreated;
    }

    /**
     * Field initializers run at construction, before onCreate, so this is non-null when onCreate
     * registers it.
     */
    private EventObserver personalPickupObserver = new PersonalPickupObserver(this);

    @Override
    public void onTaskItemClicked() {
        // Only sets a flag; the list is reloaded in onResume when the calendar is visible again.
        this.refreshOnResume = true;
        LogUtils.i(TAG, "onTaskItemClicked");
    }

    @Override
    public void onTaskItemClickedAndNeedRefreshFreshFromNetwork() {
        // refreshWithNoLoadingView fetches again, so the same flag serves.
        this.refreshOnResume = true;
    }
}
