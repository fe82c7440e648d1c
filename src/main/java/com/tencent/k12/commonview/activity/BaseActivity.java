/*
 * Base activity that ties each lifecycle callback to app-wide tracking. Every callback logs, then
 * dispatches the event to weakly held LifeCycleListener objects and to AppRunTime's app-life
 * tracker. Report timers measure setup time from onCreate to the first onResume, and stay time
 * from each onResume to the next onPause. Permission checks share one lazily created
 * PermissionManager. A flag set by modifyPermission is saved with the instance state, so a
 * recreated activity restarts the app from the splash screen. finish sends the user to the home
 * page when it closes the last activity in the stack.
 */
package com.tencent.k12.commonview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.applife.ILifeCycleListener;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.applife.LifeCycleType;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.misc.ViewServer;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.permission.PermissionTipsDialog;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;
import com.tencent.k12.module.imageloader.EduImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements ILifeCycleListener {
    private static final String TAG = "ActivityLife";

    /**
     * Listeners are wrapped in WeakReference so registering does not keep them alive. Entries
     * whose referent has been cleared are dropped during the next dispatch.
     */
    private ArrayList<WeakReference<LifeCycleListener>> mLifeCycleListenerList = new ArrayList<WeakReference<LifeCycleListener>>();

    private boolean mIsDestroyed = false;
    private boolean mBOverLay = false;
    private Integer mViewStayReportId = 0;
    /**
     * Holds the activity_setup_time timer id from onCreate; 0 means the setup time is already
     * reported.
     */
    private Integer mViewStartReportId = 0;

    PermissionManager mPermissionManager;
    private long mActivityCreateElapsedTime = 0;

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.k(TAG, "%s onStart.", getClass().getSimpleName());

        KernelConfig.checkDebugStatus(this);
        onLifeCycleEvent(LifeCycleType.Start);
        AppRunTime.getInstance().getAppLife().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.k(TAG, "%s onStop.", getClass().getSimpleName());
        onLifeCycleEvent(LifeCycleType.Stop);
        AppRunTime.getInstance().getAppLife().onActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.k(TAG, "%s onPause.", getClass().getSimpleName());
        onLifeCycleEvent(LifeCycleType.Pause);

        String strName = getClass().getName();
        Map<String, String> info = new HashMap<String, String>();
        info.put("name", strName);
        // Closes the stay timer opened by the latest onResume, tagged with the activity class
        // name.
        Report.endReportElapse(mViewStayReportId, true, info);

        AppRunTime.getInstance().getAppLife().onActivityPause(this);
        AppRunTime.getInstance().setCurrentActivityHasStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.k(TAG, "%s onResume.", getClass().getSimpleName());
        onLifeCycleEvent(LifeCycleType.Resume);

        // The splash activity runs startup itself. Any other activity that resumes before every
        // startup task has finished re-runs initialisation, which covers a process that reached
        // this page without the splash screen.
        if (!(this instanceof SplashActivity) && !StartupInitialController.isAllTaskFinished()) {
            StartupInitialController.getInstance(AppRunTime.getInstance().getApplication().getApplicationContext()).redoAppInitial();
            LogUtils.i("StartupInitial", "app经过不明路径跳过了闪屏页，补充初始化操作");
        }

        if (KernelConfig.DebugConfig.viewServerMode == 1) {
            ViewServer.get(this).setFocusedWindow(this);
        }

        if (BuildDef.debug) {
            LogUtils.d(TAG, getClass().getName() + " onResume");

            // Logs creation-to-first-resume time in debug builds, then resets to 0 so later
            // resumes don't log it again. For example, created at 1000 ms and resumed at 1350 ms
            // gives 350.
            if (mActivityCreateElapsedTime != 0) {
                LogUtils.d("ActivityCreateTime", getClass().getName() + " Create elapsed time:" + (System.currentTimeMillis() - mActivityCreateElapsedTime));

                mActivityCreateElapsedTime = 0;
            }
        }

        // A new stay timer starts on every resume; onPause ends it, so the two always pair up.
        mViewStayReportId = Report.startReportElapse("commonview_activity_time");
        AppRunTime.getInstance().getAppLife().onActivityResume(this);
        AppRunTime.getInstance().setCurrentActivity(this);

        // Only the first resume after onCreate ends the setup timer, because the id is zeroed
        // afterwards.
        if (mViewStartReportId != 0) {
            String strName = getClass().getName();
            Map<String, String> info = new HashMap<String, String>();
            info.put("name", strName);
            Report.endReportElapse(mViewStartReportId, true, info);

            mViewStartReportId = 0; //重置id
        }

        //原生页面,重置游戏在前台的状态
        CocosEntrance.setIsCocosShowing(false);

        //如果android大于等于11,原生页面时不需要重置状态
        if (Build.VERSION.SDK_INT < 30) {
            CocosStateMgr.active = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate so the measured setup time includes the framework's own
        // creation work.
        mViewStartReportId = Report.startReportElapse("activity_setup_time");

        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. The flag is the one
        // onSaveInstanceState wrote from mPermissionModify.
        if (savedInstanceState != null) {
            boolean bNeedRestart = savedInstanceState.getBoolean("needRestartApp");
            if (bNeedRestart) {
                // restartApp launches the splash screen and then kills this process.
                restartApp();
            }
        }

        LogUtils.k(TAG, "%s onCreate.", getClass().getSimpleName());

        if (KernelConfig.DebugConfig.viewServerMode == 1) {
            ViewServer.get(this).addWindow(this);
        }

        if (BuildDef.debug) {
            LogUtils.d(TAG, getClass().getName() + " onCreate");
            LogUtils.d(TAG, "MaxMemory: " + MiscUtils.getMaxRunTimeMemory() + " TotalMemory: " + MiscUtils.getTotalMemory() + " FreeMemory: " + MiscUtils.getFreeMemory());
            mActivityCreateElapsedTime = System.currentTimeMillis();
        }

        AppRunTime.getInstance().getAppLife().onActivityCreate(this);

        // 叠加模式下让ActionBar浮于内容之上
        if (mBOverLay) {
            // Window features must be requested before any content is added, so this stays in
            // onCreate, ahead of any setContentView call.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        }


        // Listeners get Create only after the app-life tracker has recorded the activity.
        onLifeCycleEvent(LifeCycleType.Create);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.k(TAG, "%s onDestroy.", getClass().getSimpleName());

        if (KernelConfig.DebugConfig.viewServerMode == 1) {
            ViewServer.get(this).removeWindow(this);
        }

        if (BuildDef.debug) {
            LogUtils.d(TAG, getClass().getName() + " onDestroy");
        }

        // Set before dispatching Destroy, so listeners calling isActivityDestroyed during
        // onDestroy already see true.
        mIsDestroyed = true;
        onLifeCycleEvent(LifeCycleType.Destroy);
        // The manager exists only if a permission check ran on this activity.
        if (mPermissionManager != null) {
            mPermissionManager.unregisterGrantObserver();
        }
        // The memory cache is cleared only when the image loader was initialised.
        if (EduImageLoader.getInstance().isInited()) {
            EduImageLoader.getInstance().clearMemoryCache();
        }

        AppRunTime.getInstance().getAppLife().onActivityDestroy(this);

        System.gc();
    }

    public boolean isActivityDestroyed() {
        return mIsDestroyed;
    }

    //ILifeCycleListener接口
    public void addLifeCycleListener(LifeCycleListener listener) {
        // Null listeners are ignored. Adding the same listener twice gives two entries, so it
        // receives each event twice.
        if (listener != null) {
            mLifeCycleListenerList.add(new WeakReference<LifeCycleListener>(listener));
        }
    }

    public void delLifeCycleListener(LifeCycleListener listener) {
        if (listener != null) {
            // ArrayList.remove matches by equals, so removal depends on this WeakReference class
            // treating a fresh wrapper of the same listener as equal.
            mLifeCycleListenerList.remove(new WeakReference<LifeCycleListener>(listener));
        }
    }

    /**
     * A listener must not call addLifeCycleListener or delLifeCycleListener from inside a
     * callback. Changing the list outside this iterator makes the next iterator step throw
     * ConcurrentModificationException.
     */
    private void onLifeCycleEvent(LifeCycleType eventCode) {
        //分发事件给所有注册的监听接口，如果监听的窗口已经不存在则主动注销接口
        for (Iterator<WeakReference<LifeCycleListener>> iterator = mLifeCycleListenerList.iterator(); iterator.hasNext(); ) {
            WeakReference<LifeCycleListener> listenerWeakReference = iterator.next();
            if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                LifeCycleListener listener = listenerWeakReference.get();

                if (eventCode == LifeCycleType.Create) {
                    listener.onCreate(this);
                } else if (eventCode == LifeCycleType.Destroy) {
                    listener.onDestroy(this);
                } else if (eventCode == LifeCycleType.Pause) {
                    listener.onPause(this);
                } else if (eventCode == LifeCycleType.Resume) {
                    listener.onResume(this);
                } else if (eventCode == LifeCycleType.Start) {
                    listener.onStart(this);
                } else if (eventCode == LifeCycleType.Stop) {
                    listener.onStop(this);
                }
            } else {
                // A null entry or a collected listener is unregistered here through the iterator,
                // which is the only safe way to remove while looping.
                iterator.remove();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppRunTime.getInstance().getAppLife().onActivityResult(this, requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult: requestCode--%d, resultCode--%d", requestCode, resultCode);
        // Results coming back from the system settings screen go to the permission dispatcher
        // after the app-life tracker has seen them.
        PermissionsDispatcher.getInstance().handleSettingsActivityResult(this, requestCode, resultCode, data);
    }

    private void checkLaunchPermission(final Activity activity) {
        // Both check methods create the manager and its grant observer only once. Whichever runs
        // first decides the listener: if checkStoragePermission ran first, a later launch check
        // with request code 0 will not go on to the phone permission check.
        if (mPermissionManager == null) {
            mPermissionManager = new PermissionManager();
            mPermissionManager.registerGrantObserver(new PermissionManager.GrantListener() {
                @Override
                public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
                    // Request code 0 triggers a follow-up phone permission check for the same
                    // activity.
                    if (requestCode == 0) {
                        mPermissionManager.checkPhonePermission(activity);
                    }
                    PermissionTipsDialog.dismissDialog();
                }
            });
        }
        mPermissionManager.checkLaunchPermission(activity);
    }

    public void checkStoragePermission(final Activity activity) {
        if (mPermissionManager == null) {
            mPermissionManager = new PermissionManager();
            mPermissionManager.registerGrantObserver(new PermissionManager.GrantListener() {
                @Override
                public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
                    PermissionTipsDialog.dismissDialog();
                }
            });
        }
        mPermissionManager.checkStoragePermission(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher gets the result first; super handles it only when the dispatcher returns
        // false. The tips dialog is dismissed in both cases.
        if (!PermissionsDispatcher.getInstance().handlePermissionsResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        PermissionTipsDialog.dismissDialog();
    }

    /**
     * Set by modifyPermission and saved under needRestartApp, so a recreated activity knows to
     * restart the app.
     */
    private boolean mPermissionModify = false;

    public void modifyPermission() {
        mPermissionModify = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("needRestartApp", mPermissionModify);
        super.onSaveInstanceState(outState);
    }

    private void restartApp() {
        Intent mStartActivity = new Intent(AppRunTime.getInstance().getApplication(), SplashActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRunTime.getInstance().getApplication().startActivity(mStartActivity);
        // Killing the process ends everything still in memory, so the app comes back fresh from
        // the splash screen.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void finish() {
        // An app-stack count of 1 means only this activity remains. Finishing a page other than
        // the home page in that state would leave the stack empty.
        if (!(this instanceof HomePageActivity) && AppRunTime.getInstance().getAppLife().getAppStackActivityCount() == 1) {
            // 如果当前不是首页，也没有栈内activity，则finish会返回首页
            LocalUri.openPage("homepage");
        }

        super.finish();
    }

    /**
     * Public entry for the launch permission check, run against this activity.
     */
    public void checkPermission() {
        checkLaunchPermission(this);
    }
}
