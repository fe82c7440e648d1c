/*
 * Publish-subscribe hub keyed by event name. Observers register per name, and notify or notifyAsyn
 * hand each registered observer to the UI thread inside a task. Both notify methods iterate a copy
 * of the list, so changes made during dispatch only affect later notifications. In debug builds
 * notifications must come from the main thread. The map exists from construction until
 * onTerminate, and every method reads it without a null check, so nothing may be called after
 * termination.
 */
package com.tencent.k12.common.event;

import android.os.Looper;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.kernel.report.Report;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主要用于层之间，模块之间，页面之间，用于处理数据的更新
 */
public class EventMgr extends AppMgrBase {

    private static final String TAG = "EventMgr";

    /**
     * Only the map is concurrent; the per-name lists are plain ArrayLists with no locking of their
     * own.
     */
    private ConcurrentHashMap<String, ArrayList<EventObserver>> observerMap = null;

    public static EventMgr getInstance() {
        return getAppCore().getAppMgr(EventMgr.class);
    }

    public EventMgr() {
        this.observerMap = new ConcurrentHashMap<>();
    }

    @Override
    protected void onTerminate() {
        this.observerMap = null;
    }

    /**
     * Each observer is passed to ThreadMgr.executeOnUiThread. The debug hook then gets the event
     * name joined with the observer count, e.g. "login" with 3 observers gives "login3". A name
     * with no list does nothing.
     */
    public void notify(String eventName, Object param) {
        if (BuildDef.debug && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException(eventName + ":notify in sub thread!!!");
        }

        ArrayList<EventObserver> observerList = this.observerMap.get(eventName);
        if (observerList != null) {
            // 遍历副本，避免回调中增删观察者引起ConcurrentModificationException
            observerList = (ArrayList<EventObserver>) observerList.clone();
            for (EventObserver observer : observerList) {
                dispatchOnUiThread(observer, eventName, param);
            }
            AndroidDebugAndDevelopHelper.onEvenMgrNotify(eventName + observerList.size(), param);
        }
    }

    /**
     * Like notify, but posts each task to the UI handler. When called on the main thread,
     * observers therefore run in a later message, after this method has returned.
     */
    public void notifyAsyn(String eventName, Object param) {
        if (BuildDef.debug && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException(eventName + ":notifyAsyn in sub thread!!!");
        }

        ArrayList<EventObserver> observerList = this.observerMap.get(eventName);
        if (observerList != null) {
            // 遍历副本，避免回调中增删观察者引起ConcurrentModificationException
            observerList = (ArrayList<EventObserver>) observerList.clone();
            for (EventObserver observer : observerList) {
                dispatchOnUiHandler(observer, eventName, param);
            }
            AndroidDebugAndDevelopHelper.onEvenMgrNotify(eventName + observerList.size(), param);
        }
    }

    // 添加观察者
    // observer:观察者，eventName:事件名
    public void addEventObserver(String eventName, EventObserver observer) {
        ArrayList<EventObserver> observerList = this.observerMap.get(eventName);
        if (observerList == null) {
            observerList = new ArrayList<>();
            this.observerMap.put(eventName, observerList);
        }

        try {
            // 保证一个observer不要注册相同的eventName多次
            if (observerList.contains(observer)) {
                if (BuildDef.debug) {
                    LogUtils.assertCondition(false, TAG, "一个observer只能关联一个事件");

                }
            } else {
                observerList.add(observer);
            }
        } catch (Exception e) {
            // A failure is sent as a real-time custom report carrying the exception message, then
            // printed.
            Report.customDataBulider().addParam("addEventObserverError", e.getMessage()).setIsRealTime(true).submit("AddEventObserver");
            e.printStackTrace();
        }
    }

    /**
     * Removes the first equal entry and leaves the list in the map even when it becomes empty. A
     * missing observer goes to LogUtils.assertCondition; an unknown event name is ignored.
     */
    public void delEventObserver(String eventName, EventObserver observer) {
        ArrayList<EventObserver> observerList = this.observerMap.get(eventName);
        if (observerList != null) {
            try {
                int index = observerList.indexOf(observer);
                if (index >= 0) {
                    observerList.remove(index);
                } else {
                    LogUtils.assertCondition(false, TAG, "【DEBUG信息】delEventObserver未找到指定观察者,是不是传入参数写错了?Event:" + eventName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null entries in the list are skipped; the task carries the observer, name and data.
     */
    protected void dispatchOnUiThread(EventObserver observer, String eventName, Object param) {
        if (observer == null) {
            return;
        }
        NotifyObserverTask task = new NotifyObserverTask(this, observer, eventName, param);
        ThreadMgr.getInstance().executeOnUiThread(task);
    }

    /**
     * Always queues on the UI handler rather than running in place.
     */
    protected void dispatchOnUiHandler(EventObserver observer, String eventName, Object param) {
        if (observer == null) {
            return;
        }

        NotifyAsyncObserverTask task = new NotifyAsyncObserverTask(this, observer, eventName, param);
        ThreadMgr.getInstance().getUIThreadHandler().post(task);
    }

}
