/*
 * Holds process-wide app state behind a lazily created singleton: the Application instance, a weak
 * reference to one current Activity, foreground flags and an init-finished flag. setK12Application
 * starts app-state tracking with an AppStateListener. prepared() subscribes four observer objects
 * to EventMgr for login, logout, background and foreground events. Those observers and the
 * PendingTask are all built with this instance, and the observers also share one
 * EventObserverHost. The current-Activity slot is guarded by canSetCurrentActivity:
 * setCurrentActivity fills it once, and only setCurrentActivityHasStop for an Activity of the same
 * class reopens it.
 */
package com.tencent.k12.kernel;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;

import com.tencent.k12.K12Application;
import com.tencent.k12.common.applife.ApplicationLife;
import com.tencent.k12.common.applife.ApplicationStateTacker;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 应用运行时的全局状态.
 */
public final class AppRunTime {
    private final static String TAG = "AppRunTime";

    /**
     * Stays null until setK12Application is called, so getK12Application and getApplication return
     * null before then.
     */
    private K12Application k12Application = null;
    private ApplicationLife appLife = null;
    /**
     * volatile so that the double-checked getInstance never hands another thread a reference
     * before construction has finished.
     */
    private volatile static AppRunTime sInstance;
    /**
     * One host object is passed to every event observer built in this class.
     */
    private EventObserverHost observerHost = new EventObserverHost();
    /**
     * Weak so the recorded Activity can still be garbage-collected; every reader must handle get()
     * returning null.
     */
    private WeakReference<Activity> activityRef;
    boolean appForeground = true;
    private boolean initFinished = false;
    /**
     * True means the next setCurrentActivity call is accepted; the constructor sets it true so the
     * first Activity is always recorded.
     */
    private boolean canSetCurrentActivity;

    private AppRunTime() {
        appLife = new ApplicationLife();
        canSetCurrentActivity = true;
    }

    /********
     * 设置全局 Application 实例
     *
     * @param application
     */
    public void setK12Application(K12Application application) {
        k12Application = application;
        ApplicationStateTacker.track(k12Application, new AppStateListener(this));
    }

    /********
     * 返回全局 Application 实例
     */
    public K12Application getK12Application() {
        return k12Application;
    }

    /********
     * 返回全局 Application 实例.
     */
    public Application getApplication() {
        return k12Application;
    }

    /********
     * 设置当前活动的 Activity.
     * 只有在上一个记录的 Activity 停止后才会被替换.
     *
     * @param curAc
     */
    public void setCurrentActivity(Activity curAc) {
        // Later calls are ignored until the slot is reopened: if A is recorded and B arrives
        // before A stops, A stays recorded.
        if (canSetCurrentActivity) {
            activityRef = new WeakReference<Activity>(curAc);
            canSetCurrentActivity = false;
        }
    }

    /**
     * 记录的 Activity 停止后，允许重新设置当前 Activity.
     *
     * @param ac
     */
    public void setCurrentActivityHasStop(Activity ac) {
        // A null argument or an already collected Activity returns here and leaves
        // canSetCurrentActivity unchanged.
        if ((activityRef == null || activityRef.get() == null) || ac == null) {
            LogUtils.i(TAG, (ac == null) ? "ac is null" : "curAc is null");
            return;
        }
        // Compares classes, not instances, so any stopped Activity of the recorded Activity's
        // class reopens the slot.
        if (activityRef.get().getClass() == ac.getClass()) {
            canSetCurrentActivity = true;
        }
    }

    /********
     * 是否存在当前的 Activity.
     */
    public boolean isHasCurrentActivity() {
        // Also false when the recorded Activity has been collected, even though activityRef itself
        // is set.
        if (activityRef == null || activityRef.get() == null) {
            return false;
        }
        return true;
    }

    /*************
     * 返回当前 激活的 Activity.
     */
    public Activity getCurrentActivity() {
        Activity mCurrentActivity = null;
        try {
            if (activityRef != null) {
                mCurrentActivity = activityRef.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "currentActivity is null");
            mCurrentActivity = null;
        } catch (Throwable e) {

        }
        return mCurrentActivity;
    }

    /***********
     * 某个进程是否运行起来
     *
     * @param processName
     */
    public boolean isProcessRunning(String processName) {
        boolean isProcessRunning = false;
        // The recorded Activity is only needed to reach ActivityManager; without a live one the
        // method returns false without querying.
        if (activityRef == null || activityRef.get() == null) {
            LogUtils.e(TAG, "currentActivity is null");
            return isProcessRunning;
        }
        ActivityManager am = (ActivityManager) activityRef.get().
                getSystemService(activityRef.get().ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // Matches the exact process name and stops at the first match.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.processName.equals(processName)) {
                isProcessRunning = true;
                break;
            }
        }
        return isProcessRunning;
    }

    /**
     * 判断当前的 activity 是不是还活着
     *
     * @param ac
     */
    public static boolean isActivityExist(Activity ac) {
        // Only null and isFinishing are checked to decide whether the Activity is alive.
        if (ac == null) {
            return false;
        } else if (ac.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /*************
     * 第一次爬起来需要准备好的东西.
     */
    public void prepared() {
        // The observers are field initializers, which run during construction, so they are already
        // non-null when this registers them.
        EventMgr mBus = EventMgr.getInstance();
        mBus.addEventObserver(KernelEvent.EV_LOGIN, loginObserver);
        mBus.addEventObserver(KernelEvent.EV_LOGIN_OUT, logoutObserver);
        mBus.addEventObserver(KernelEvent.EV_IN_BACKGROUND, backgroundObserver);
        mBus.addEventObserver(KernelEvent.EV_IN_FOREGROUND, foregroundObserver);
    }

    private LoginObserver loginObserver = new LoginEventObserver(this, observerHost);

    private LogoutObserver logoutObserver = new LogoutEventObserver(this, observerHost);

    /**
     * Package-private and starting true, so helper classes in this package that are built with
     * this instance, such as PendingTask, can read and write them.
     */
    boolean trackerForeground = true;
    boolean activeFlag = true;
    Runnable pendingTask = new PendingTask(this);

    /************
     * app 切换到后台时的 event 观察者.
     */
    private EventObserver backgroundObserver = new BackgroundEventObserver(this, observerHost);

    /************
     * app 切换到前台时的 event 观察者.
     */
    private EventObserver foregroundObserver = new ForegroundEventObserver(this, observerHost);

    /**
     * 获取单例
     */
    public static AppRunTime getInstance() {
        // The unsynchronized check keeps the common path lock-free; the second check inside the
        // lock stops two threads that both saw null from each creating an instance. The TAG string
        // serves as the lock.
        if (null == sInstance) {
            synchronized (TAG) {
                if (null == sInstance) {
                    sInstance = new AppRunTime();
                }
            }
        }
        return sInstance;
    }

    /**
     * @brief 返回 ApplicationLife 实例
     */
    public ApplicationLife getAppLife() {
        return appLife;
    }

    public boolean getInitFinished() {
        return initFinished;
    }

    /**
     * Plain non-volatile field with no synchronization in this class.
     */
    public void setInitFinished(boolean fininshed) {
        initFinished = fininshed;
    }

    public AccountMgr.AccountData getCurrentAccountData() {
        // Delegates to AccountMgr on every call; nothing is cached here.
        return AccountMgr.getInstance().getCurrentAccountData();
    }

    public boolean isAppForeGround() {
        return appForeground;
    }

    public boolean ismIsAppForeGroundTacker() {
        return trackerForeground;
    }

    public boolean isInMultiWindow() {
        return false;
    }
}
