/*
 * Mirrors the activity lifecycle calls its caller forwards: it keeps weakly referenced activities
 * in creation order, counts started activities to tell foreground from background, and fans each
 * event out to weakly held listeners. Create and destroy maintain the stack, while start and stop
 * maintain the visible count and fire ev_InForeground and ev_InBackground through EventMgr. Result
 * data is stored in fields before it is dispatched. When the last tracked activity is destroyed,
 * the K12 application's onStop is called.
 */
package com.tencent.k12.common.applife;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * This class listen to activity life cycle change and notify all listeners.
 */
public class ApplicationLife implements ILifeCycleListener {
    private static final String TAG = "ApplicationLife";

    /**
     * Activity stack.
     */
    private LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();

    /**
     * registered listeners.
     */
    private Set<WeakReference<LifeCycleListener>> listeners = new HashSet<>();

    // onActivityResult 的参数
    private int requestCode;
    private int resultCode;
    private Intent resultData;

    /**
     * The count of visible Activity.
     */
    private int visibleActivityCount = 0;

    public int getVisibleActivityCount() {
        return visibleActivityCount;
    }

    /**
     * Lists the class names of the activities still alive, oldest first, one per line; it returns
     * null when nothing is tracked and skips cleared references.
     */
    public String getActivityStackTraceString() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Iterator<WeakReference<Activity>> iter = activityStack.iterator();
        while (iter.hasNext()) {
            WeakReference<Activity> ref = iter.next();
            if (ref != null && ref.get() != null) {
                builder.append(ref.get().getClass().getCanonicalName());
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Received Activity onCreate.
     */
    public void onActivityCreate(Activity activity) {
        // Appended at the end, so the last element is the newest activity, which
        // finishSeveralActivities relies on.
        activityStack.add(new WeakReference<>(activity));
        notifyListeners(activity, LifeCycleType.Create);
    }

    /**
     * Received Activity onResume.
     *
     * @param activity Activity.
     */
    public void onActivityResume(Activity activity) {
        notifyListeners(activity, LifeCycleType.Resume);
    }

    /**
     * Received Activity onPause.
     *
     * @param activity Activity.
     */
    public void onActivityPause(Activity activity) {
        notifyListeners(activity, LifeCycleType.Pause);
    }

    /**
     * Received Activity onStart.
     *
     * @param activity Activity.
     */
    public void onActivityStart(Activity activity) {
        notifyListeners(activity, LifeCycleType.Start);
        // Listeners see Start before the count rises; only the step from 0 to 1 counts as coming
        // to the foreground.
        visibleActivityCount++;
        if (visibleActivityCount == 1) {
            LogUtils.verboseLocal(TAG, " is running on foreground. count = " + visibleActivityCount);
            EventMgr.getInstance().notify("ev_InForeground", null);
        }
    }

    /**
     * Received Activity onDestroy.
     *
     * @param activity Activity.
     */
    public void onActivityDestroy(Activity activity) {
        notifyListeners(activity, LifeCycleType.Destroy);
        // Matches by identity and removes just the first hit; breaking right away avoids
        // continuing the for-each loop over a list it has just changed.
        for (WeakReference<Activity> ref : activityStack) {
            if (activity == ref.get()) {
                activityStack.remove(ref);
                break;
            }
        }
        // Also reached after finishAll has cleared the stack, so every later destroy then finds it
        // empty and calls onStop.
        if (activityStack.size() == 0) {
            AppRunTime.getInstance().getK12Application().onStop();
        }
    }

    /**
     * Received Activity onStop.
     *
     * @param activity Activity.
     */
    public void onActivityStop(Activity activity) {
        notifyListeners(activity, LifeCycleType.Stop);

        // Mirrors onActivityStart: only the step from 1 to 0 fires ev_InBackground.
        visibleActivityCount--;
        if (visibleActivityCount == 0) {
            LogUtils.verboseLocal(TAG, "AppLife is running on background. count = " + visibleActivityCount);
            EventMgr.getInstance().notify("ev_InBackground", null);
        }
    }

    /**
     * Received Activity onActivityResult.
     *
     * @param activity    Activity.
     * @param requestCode int.
     * @param resultCode  int.
     * @param resultData  Intent.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData) {
        // Stored before notifying because dispatchToListener reads these fields rather than taking
        // them as arguments.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = resultData;
        LogUtils.i(TAG, "listener size: %d", listeners.size());
        notifyListeners(activity, LifeCycleType.ActivityResult);
    }

    /**
     * 判断是否正在前台显示
     *
     * @return 是否正在前台
     */
    public boolean isForeground() {
        return visibleActivityCount != 0;
    }

    /**
     * 判断是否在后台
     *
     * @return 是否在后台
     */
    public boolean isBackground() {
        return visibleActivityCount == 0;
    }

    /**
     * Get Activity count.
     *
     * @return int.
     */
    public int getAppStackActivityCount() {
        return this.activityStack.size();
    }

    /**
     * finish all activity immediately.
     */
    public void finishAll() {
        for (WeakReference<Activity> weakReference : activityStack) {
            Activity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            activity.finish();
        }
        // Cleared right away, without waiting for the destroy callbacks that finish() leads to.
        activityStack.clear();
    }

    /**
     * 结束前面的多个activity,从最顶端开始
     *
     * @param popCount 要弹出的个数
     */
    public void finishSeveralActivities(final int popCount) {
        // At least one activity is always left: with 3 tracked, a popCount of 3 or more does
        // nothing.
        if (popCount >= getAppStackActivityCount()) {
            LogUtils.i(TAG, "finishSeveralActivities Error, popCount is more than stackCount");
            return;
        }

        // Walks down from the newest; with 5 tracked and popCount 2 it finishes indices 4 and 3.
        // Entries stay in the stack until their destroy callback removes them, and a zero or
        // negative popCount finishes nothing.
        for (int i = getAppStackActivityCount() - 1; i >= getAppStackActivityCount() - popCount; i--) {
            WeakReference<Activity> weakReference = activityStack.get(i);
            Activity activity = weakReference.get();

            if (null == activity || activity.isFinishing()) {
                continue;
            }
            activity.finish();
        }
    }

    @Override
    public void addLifeCycleListener(LifeCycleListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public void delLifeCycleListener(LifeCycleListener listener) {
        if (listener != null) {
            // A fresh wrapper is built for removal, so this works only as far as that
            // WeakReference type's equality matches wrappers of the same listener.
            listeners.remove(new WeakReference<>(listener));
        }
    }

    private void notifyListeners(Activity activity, LifeCycleType lifeCycleType) {
        try {
            Iterator<WeakReference<LifeCycleListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<LifeCycleListener> weakListener = it.next();
                // Listeners that have been collected are pruned through the iterator while
                // delivering, so the set shrinks only here or in delLifeCycleListener.
                if (weakListener == null || weakListener.get() == null) {
                    it.remove();
                } else {
                    dispatchToListener(activity, weakListener.get(), lifeCycleType);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by a listener, is logged and ends delivery of
            // this event to the listeners not yet reached.
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Maps each LifeCycleType to the matching listener callback; ActivityResult passes the values
     * saved by onActivityResult.
     */
    private void dispatchToListener(Activity activity, LifeCycleListener listener, LifeCycleType lifeCycleType) {
        if (lifeCycleType == LifeCycleType.Create) {
            listener.onCreate(activity);
        } else if (lifeCycleType == LifeCycleType.Destroy) {
            listener.onDestroy(activity);
        } else if (lifeCycleType == LifeCycleType.Pause) {
            listener.onPause(activity);
        } else if (lifeCycleType == LifeCycleType.Resume) {
            listener.onResume(activity);
        } else if (lifeCycleType == LifeCycleType.Start) {
            listener.onStart(activity);
        } else if (lifeCycleType == LifeCycleType.Stop) {
            listener.onStop(activity);
        } else if (lifeCycleType == LifeCycleType.ActivityResult) {
            listener.onActivityResult(activity, requestCode, resultCode, resultData);
            LogUtils.i(TAG, "onActivityResult: requestCode--%d, resultCode--%d, Size--%d", requestCode, resultCode, listeners.size());
        }
    }
}
