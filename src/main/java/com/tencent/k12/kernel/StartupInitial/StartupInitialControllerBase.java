/*
 * Drives app startup through ordered stages: prepare tasks, splash tasks, delay tasks and a
 * one-time home task. initController must run first to fill the task lists;
 * doStartupInitPrepareStage and doStartupInitSplashStage then call each task's init in list order
 * on the calling thread. The splash stage starts a timeout monitor that logs every splash task's
 * state every two seconds. It then posts the delay tasks to the UI thread 30 seconds later. The
 * splash list is static, so the static finished checks can query task states without an instance.
 */
package com.tencent.k12.kernel.StartupInitial;

import android.content.Context;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.StartupInitial.DelayStage.NoteDelayTask;
import com.tencent.k12.kernel.StartupInitial.DelayStage.PlaybackTimeSliceAndSignalDelayTask;
import com.tencent.k12.kernel.StartupInitial.PrepareStage.StartupInitPrepare;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitAutoResumeDownload;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitCheckUpdate;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitDownload;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitFetchAppConfig;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitGetAccountStatus;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitHttpDns;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitIMSDK;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitImageLoader;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitKingCardSDK;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitKingKong;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitNtp;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitQAPM;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitQbSdk;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitReportLastData;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitEduComponet;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitLogin;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitPush;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitRNandWebView;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitReport;
import com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask.StartupInitTiny;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

public abstract class StartupInitialControllerBase {

    private static final String TAG = "StartupInitialControllerBase";

    private static final int INITIAL_CAPACITY = 50;
    private static final int DEFAULT_THREAD_COUNT = 1;

    /**
     * Package-private so DelayStageRunnable can pass it to the delay tasks.
     */
    Context context;

    /**
     * Created on the first splash stage and reused after that.
     */
    private StartupInitialTimeoutMonitor timeoutMonitor; // 启动超时监控管理器

    private ArrayList<StartupInitialBase> prepareTasks = new ArrayList<>();
    /**
     * Static, so it is shared by every controller instance and can be read by the static status
     * queries.
     */
    private static ArrayList<StartupInitialBase> splashTasks = new ArrayList<>();
    /**
     * Package-private because DelayStageRunnable runs these tasks.
     */
    ArrayList<StartupInitialBase> delayTasks = new ArrayList<>();

    private TaskStatusObserver statusObserver = new TaskStatusObserver();

    /**
     * Runs at most once per controller, guarded by homeStageStarted.
     */
    private StartupInitRNandWebView homeStageTask = new StartupInitRNandWebView();
    private boolean homeStageStarted = false; // 初始化标志

    public StartupInitialControllerBase(Context context) {
        this.context = context;
    }

    /**
     * 重新执行启动初始化流程
     */
    public void redoAppInitial() {
        // The monitor is stopped first; the splash stage then starts a fresh one. The task lists
        // are not cleared, so the same task objects run init again.
        Log.i("jdoe", "redoAppInitial");
        stopTimeoutMonitor();
        doStartupInitPrepareStage();
        doStartupInitSplashStage();
    }

    public void initController() {
        // The event observers are added only while the shared splash list is still empty, which is
        // the first initController call in the process.
        if (splashTasks.isEmpty()) {
            statusObserver.start();
        }

        // The order in which tasks are registered is the order in which they run.
        registerPrepareTasks();
        registerSplashTasks();
    }

    private void registerPrepareTasks() {
        prepareTasks.add(new StartupInitPrepare());
    }

    private void registerSplashTasks() {
        registerEarlySplashTasks();
        registerLateSplashTasks();
    }

    /**
     * Sets the module name to the simple class name, so StartupInitLogin reports as
     * "StartupInitLogin" in events and logs.
     */
    private void registerSplashTask(StartupInitialBase task) {
        splashTasks.add(task);
        task.setModuleName(task.getClass().getSimpleName());
    }

    /**
     * Delay tasks get the same class-name naming as splash tasks.
     */
    private void registerDelayTask(StartupInitialBase task) {
        delayTasks.add(task);
        task.setModuleName(task.getClass().getSimpleName());
    }

    /**
     * These run first in the splash stage, one after another.
     */
    private void registerEarlySplashTasks() {
        registerSplashTask(new StartupInitReport());
        registerSplashTask(new StartupInitLogin());
        registerSplashTask(new StartupInitQbSdk());
        registerSplashTask(new StartupInitTiny());
        registerSplashTask(new StartupInitHttpDns());
        registerSplashTask(new StartupInitPush());
        registerSplashTask(new StartupInitEduComponet());
    }

    /**
     * Added after the early tasks, so they start only once every early task's init has returned.
     */
    private void registerLateSplashTasks() {
        registerSplashTask(new StartupInitCheckUpdate());
        registerSplashTask(new StartupInitDownload());
        registerSplashTask(new StartupInitFetchAppConfig());
        registerSplashTask(new StartupInitImageLoader());
        registerSplashTask(new StartupInitIMSDK());
        registerSplashTask(new StartupInitKingKong());

        registerSplashTask(new StartupInitReportLastData());
        registerSplashTask(new StartupInitKingCardSDK());
        registerSplashTask(new StartupInitNtp());
        registerSplashTask(new StartupInitAutoResumeDownload());
        registerSplashTask(new StartupInitQAPM());
        registerSplashTask(new StartupInitGetAccountStatus());

    }

    /**
     * 获取到包下的所有类
     *
     * @param task
     */
    private ArrayList<Class> findClassesInPackage(Class task) {
        // Scans every class name in the app's dex file and keeps those whose name contains this
        // package name. Because the match is a substring test, classes in subpackages are kept
        // too. Names containing "$" are skipped, which excludes nested and anonymous classes. An
        // IOException or ClassNotFoundException is printed, and the classes found so far are
        // returned.
        String packageName = task.getPackage().getName();
        ArrayList<Class> classTypes = new ArrayList<Class>();
        try {
            String packageCodePath = context.getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);// 通过DexFile查找当前的APK中可执行文件
            Enumeration<String> enumeration = df.entries();// 获取df中的元素 这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                if (className.contains(packageName)) {// 判断是否是同一个包
                    if (!className.contains("$")) {
                        Class clazz = Thread.currentThread().getContextClassLoader().loadClass(
                                className);
                        classTypes.add(clazz);
                    }
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classTypes;
    }

    public void doStartupInitPrepareStage() {
        // Runs each prepare task's init on the calling thread, skipping null entries.
        for (int i = 0; i < prepareTasks.size(); i++) {
            StartupInitialBase task = prepareTasks.get(i);
            if (task != null)
                task.init(context);
        }
    }

    public void doStartupInitSplashStage() {
        // 启动timeout机制
        startTimeoutMonitor();
        // The monitor is started before the loop and runs on its own thread, so it keeps logging
        // states while these inits block.
        for (int i = 0; i < splashTasks.size(); i++) {
            StartupInitialBase task = splashTasks.get(i);
            if (task != null)
                task.init(context);
        }

        // Called after every splash init has returned, even if some tasks have not yet reached the
        // end state.
        onSplashStage();

        // Each splash stage run registers the two delay tasks again and posts another delayed run.
        scheduleDelayStage();
    }

    /**
     * 主页启动时，初始化RN&Web，目前不以后台线程的方式执行
     */
    public void doStartupInitHomeStage() {
        // 不重复执行同样的逻辑
        if (homeStageStarted) {
            return;
        }

        // The flag is set before init. Because init swallows exceptions, a failed home-stage init
        // is never retried.
        homeStageStarted = true;
        homeStageTask.init(this.context);
    }

    protected void startTimeoutMonitor() {
        // Created lazily; a later call reuses the same monitor, and its start replaces any running
        // timer.
        if (timeoutMonitor == null) {
            timeoutMonitor = new StartupInitialTimeoutMonitor();
        }
        // First tick after 2000 ms, then every 2000 ms. With no count limit, it runs until it is
        // terminated.
        timeoutMonitor.start(2 * 1000, 2 * 1000, StartupInitialTimeoutMonitor.UNLIMITED_COUNT,
                new TimeoutLogTrigger(this));
    }

    protected void logTaskStates() {
        // Builds a line like "{StartupInitReport=end, StartupInitLogin=start, }", keeping the
        // trailing separator.
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        for (StartupInitialBase task : splashTasks) {
            sb.append(task.getModuleName())
                    .append("=")
                    .append(task.getTaskStateInString())
                    .append(", ");
        }
        sb.append("}");

        Log.i("jdoe", sb.toString());
        LogUtils.d(TAG, sb.toString());
    }

    protected void stopTimeoutMonitor() {
        // Terminates only a running monitor; calling this before any start or after a stop does
        // nothing.
        if (timeoutMonitor != null && !timeoutMonitor.isTerminate()) {
            timeoutMonitor.terminate();
        }
    }

    // 延迟执行的任务
    private void scheduleDelayStage() {
        // Delay tasks are registered only here, so the list is empty until the first splash stage.
        registerDelayTask(new NoteDelayTask());
        registerDelayTask(new PlaybackTimeSliceAndSignalDelayTask());

        // Posted to the UI thread 30000 ms later.
        ThreadMgr.getInstance().postToUIThread(new DelayStageRunnable(this), 30 * 1000L);
    }

    /**
     * Hook called on the UI thread after all delay tasks' init calls and the delay-stage event.
     */
    public abstract void onDelayStage();

    /**
     * Hook called synchronously after every splash task's init has returned.
     */
    public abstract void onSplashStage();

    public static boolean isAllTaskFinished() {
        // Stops at the first task not in STATE_END, logs it and returns false. Null entries are
        // skipped, and an empty list gives true.
        for (StartupInitialBase task : splashTasks) {
            if (task != null && task.getTaskState() != StartupInitialBase.STATE_END) {
                Log.i("jdoe", String.format("task: %s is not finish, status is %s", task
                        .getModuleName(), task.getTaskStateInString()));

                LogUtils.i(TAG, "task: %s is not finish, status is %s", task.getModuleName(),
                        task.getTaskStateInString());

                return false;
            }
        }

        return true;
    }

    /**
     * 获取启动流程中还没初始化完成的module
     */
    public static String getAllUnfinishedTask() {
        // No splash tasks are registered before initController, so this returns an empty string.
        if (splashTasks.isEmpty()) {
            LogUtils.d(TAG, "unfinish tasklist isEmpty");
            return "";
        }

        StringBuilder info = new StringBuilder();
        // Names are joined with no separator; for example, two pending tasks give
        // "StartupInitNtpStartupInitQAPM".
        for (StartupInitialBase task : splashTasks) {
            if (task.getTaskState() != StartupInitialBase.STATE_END) {
                info.append(task.getModuleName());
            }
        }

        return info.toString();
    }

    // 监听启动任务的开始与结束事件
    class TaskStatusObserver {
        final StartupInitialControllerBase outer = StartupInitialControllerBase.this;
        /**
         * These two instances are held in fields because end must remove the same objects that
         * start added.
         */
        private EventObserver startObserver = new TaskStartObserver(this, null);
        private EventObserver endObserver = new StartupTaskObserver(this, null);

        public TaskStatusObserver() {
        }

        /**
         * Listens for the start and end events that each StartupInitialBase posts to the UI
         * thread.
         */
        public void start() {
            Log.i("jdoe", "start");
            LogUtils.i("TaskStatusObserver", "start");
            EventMgr.getInstance().addEventObserver("ev_startup_module_init_start",
                    this.startObserver);
            EventMgr.getInstance().addEventObserver("ev_startup_module_init_end",
                    this.endObserver);
        }

        /**
         * Removes both observers registered by start.
         */
        public void end() {
            Log.i("jdoe", "end");
            LogUtils.i("TaskStatusObserver", "end");
            EventMgr.getInstance().delEventObserver("ev_startup_module_init_start",
                    this.startObserver);
            EventMgr.getInstance().delEventObserver("ev_startup_module_init_end",
                    this.endObserver);
        }
    }
}
