/*
 * Holds one lazily created instance that connects three event keys to observers: lost, handleRes
 * and getPullReq. start registers the observers with EventMgr, and destory removes the same
 * observer objects, so the two calls pair up on this instance. The lost and handleRes observers
 * move each event onto a sub-thread task.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * 可靠推送的事件监听中心
 */
public class ReliablePushCenter {
    /**
     * Being volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ReliablePushCenter instance;

    EventObserver lostObserver = new LostPushEventObserver(this, new EventObserverHost());

    EventObserver handleResObserver = new PullResponseEventObserver(this, new EventObserverHost());

    EventObserver pullReqObserver = new PullRequestObserver(this, new EventObserverHost());

    public static ReliablePushCenter getInstance() {
        if (instance == null) {
            synchronized (ReliablePushCenter.class) {
                if (instance == null) {
                    instance = new ReliablePushCenter();
                }
            }
        }
        return instance;
    }

    /**
     * These key strings must match the ones notifiers use, such as getPullReq in
     * PullRequestNotifyTask.
     */
    public void start() {
        EventMgr.getInstance().addEventObserver("lost", lostObserver);
        EventMgr.getInstance().addEventObserver("handleRes", handleResObserver);
        EventMgr.getInstance().addEventObserver("getPullReq", pullReqObserver);
    }

    public void destory() {
        EventMgr.getInstance().delEventObserver("lost", lostObserver);
        EventMgr.getInstance().delEventObserver("handleRes", handleResObserver);
        EventMgr.getInstance().delEventObserver("getPullReq", pullReqObserver);
    }
}
