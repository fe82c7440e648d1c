/*
 * Base activity for Flutter screens that times setup and visible periods and forwards each of the
 * six lifecycle steps to both the app-wide AppLife tracker and locally registered listeners.
 * Listeners are kept as weak references in lifeCycleListeners. dispatchLifeCycle walks that list,
 * drops cleared entries and calls the callback for the current step. Report elapse ids carry the
 * timing: activitySetupReportId spans onCreate to the first onResume, and commonViewReportId spans
 * each onResume to the next onPause. Subclasses must call through to these overrides, or that
 * step's reports and dispatches are skipped.
 */
package com.tencent.k12.flutter;

import android.os.Bundle;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.applife.ILifeCycleListener;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.applife.LifeCycleType;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.report.Report;

import io.flutter.embedding.android.FlutterActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Flutter 基类
 */
public class BaseFlutterActivity extends FlutterActivity implements ILifeCycleListener {

    private static final String logTag = "BaseFlutterActivity";

    /**
     * Weak references stop a listener from being kept alive by this activity. A listener with no
     * other strong reference is silently dropped at the next dispatch.
     */
    private ArrayList<WeakReference<LifeCycleListener>> lifeCycleListeners = new ArrayList<>();

    private boolean destroyed = false;
    private Integer commonViewReportId = 0;
    /**
     * Zero means no setup report is pending; it is zeroed after its single report.
     */
    private Integer activitySetupReportId = 0;
    /**
     * Set only in debug builds; nonzero means the create-to-resume time has not been logged yet.
     */
    private long createTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate so the measured setup time includes Flutter's own creation
        // work.
        activitySetupReportId = Report.startReportElapse("activity_setup_time");
        super.onCreate(savedInstanceState);
        if (BuildDef.debug){
            LogUtils.d(logTag, getClass().getName() + " onCreate");
            long max = MiscUtils.getMaxRunTimeMemory();
            long total = MiscUtils.getTotalMemory();
            long free = MiscUtils.getFreeMemory();
            LogUtils.d(logTag, "MaxMemory: " + max + " TotalMemory: " + total +" FreeMemory: " + free);
            createTimeMillis = System.currentTimeMillis();
        }
        // Create and Resume reach AppLife before local listeners, while Start, Pause, Stop and
        // Destroy reach local listeners first.
        AppRunTime.getInstance().getAppLife().onActivityCreate(this);
        dispatchLifeCycle(LifeCycleType.Create);
    }

    @Override
    protected void onStart() {
        super.onStart();
        KernelConfig.checkDebugStatus(this);
        dispatchLifeCycle(LifeCycleType.Start);
        AppRunTime.getInstance().getAppLife().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BuildDef.debug){
            LogUtils.d(logTag, getClass().getName() + " onResume");
            // Example: created at 1000 ms and resumed at 1350 ms logs 350 once; resetting to 0
            // keeps later resumes from logging again.
            if(createTimeMillis != 0) {
                LogUtils.d("ActivityCreateTime", getClass().getName() + " Create elapsed time:" + (System.currentTimeMillis() - createTimeMillis));
                createTimeMillis = 0;
            }
        }

        // A new id is taken on every resume and closed in onPause, so each visible period is
        // reported separately.
        commonViewReportId = Report.startReportElapse("commonview_activity_time");

        AppRunTime.getInstance().getAppLife().onActivityResume(this);
        dispatchLifeCycle(LifeCycleType.Resume);

        AppRunTime.getInstance().setCurrentActivity(this);

        // Only the first resume after onCreate closes the setup report, tagged with the concrete
        // subclass name.
        if (activitySetupReportId != 0) {
            String actName = getClass().getName();
            HashMap<String, String> params = new HashMap<>();
            params.put("name", actName);
            Report.endReportElapse(activitySetupReportId, true, params);
            activitySetupReportId = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BuildDef.debug){
            LogUtils.d(logTag, getClass().getName() + " onPause");
        }
        dispatchLifeCycle(LifeCycleType.Pause);

        String actName = getClass().getName();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", actName);
        Report.endReportElapse(commonViewReportId, true, params);

        AppRunTime.getInstance().getAppLife().onActivityPause(this);

        // Paired with setCurrentActivity in onResume.
        AppRunTime.getInstance().setCurrentActivityHasStop(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchLifeCycle(LifeCycleType.Stop);
        AppRunTime.getInstance().getAppLife().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BuildDef.debug){
            LogUtils.d(logTag, getClass().getName() + " onDestroy");
        }
        destroyed = true;
        dispatchLifeCycle(LifeCycleType.Destroy);
        AppRunTime.getInstance().getAppLife().onActivityDestroy(this);
        System.gc();
    }

    @Override
    public void addLifeCycleListener(LifeCycleListener lifeCycleListener) {
        // Null is ignored. Adding the same listener twice stores two entries, so it is called
        // twice per step until removed.
        if (lifeCycleListener != null) {
            WeakReference<LifeCycleListener> ref = new WeakReference<>(lifeCycleListener);
            lifeCycleListeners.add(ref);
        }
    }

    @Override
    public void delLifeCycleListener(LifeCycleListener lifeCycleListener) {
        if (lifeCycleListener != null) {
            // WeakReference 不比较引用对象，需按所指监听器查找
            Iterator<WeakReference<LifeCycleListener>> it = lifeCycleListeners.iterator();
            while (it.hasNext()) {
                WeakReference<LifeCycleListener> ref = it.next();
                // Removes every entry pointing to the listener, so duplicates all go in one call.
                // Cleared entries are left for dispatchLifeCycle to prune.
                if (ref != null && ref.get() == lifeCycleListener) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Callbacks must not add or remove listeners, because an ArrayList iterator throws
     * ConcurrentModificationException after changes made outside it during this loop.
     */
    private void dispatchLifeCycle(LifeCycleType type) {
        WeakReference<LifeCycleListener> ref;
        LifeCycleListener listener;
        Iterator<WeakReference<LifeCycleListener>> it = lifeCycleListeners.iterator();
        while (it.hasNext()) {
            ref = it.next();
            // Removing through the iterator keeps the iteration valid while cleared references are
            // pruned.
            if (ref == null || ref.get() == null) {
                it.remove();
                continue;
            }
            listener = ref.get();
            if (type == LifeCycleType.Create) {
                listener.onCreate(this);
            } else if (type == LifeCycleType.Destroy) {
                listener.onDestroy(this);
            } else if (type == LifeCycleType.Pause) {
                listener.onPause(this);
            } else if (type == LifeCycleType.Resume) {
                listener.onResume(this);
            } else if (type == LifeCycleType.Start) {
                listener.onStart(this);
            } else if (type == LifeCycleType.Stop) {
                listener.onStop(this);
            }

        }

    }


}
