/*
 * A lazily created singleton decides whether the mobile-login red point shows and pushes that
 * state to weakly held observers. checkDisplayStatus starts a chain: a binding request through
 * RedPointBindingListener, then a password request through RedPointPasswordListener. That chain
 * ends in updateRedPoint. currDisplay keeps the latest state so that new observers receive it at
 * once.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.homepage.TabHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 计算是否显示小红点，并维护对应观察者
 */
public class MobileRedPointManager {
    /**
     * Weak references let an observer with no other references be dropped on the next notify
     * instead of being kept alive here.
     */
    private List<WeakReference<IObserver>> observers = new ArrayList<>();
    /**
     * Set the first time display is true, so TabHelper's personal red point is switched on at most
     * once for this instance.
     */
    private boolean personalRedPointShown;
    private boolean currDisplay;
    /**
     * Package-visible so that RedPointBindingListener can issue the follow-up password request on
     * the same MobileLoginManager.
     */
    MobileLoginManager loginManager = new MobileLoginManager();

    public static MobileRedPointManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static MobileRedPointManager instance = new MobileRedPointManager();

    }

    private MobileRedPointManager() {
    }

    /**
     * 监听手机登录小红点显示状态变更
     */
    public interface IObserver {
        void updateStatus(boolean display);
    }

    public void registerObserver(IObserver observer) {
        if (observer == null) {
            return;
        }
        // After adding, every registered observer is notified with the current state, not only the
        // new one. Registering the same observer twice adds a second entry, which is then notified
        // twice.
        WeakReference<IObserver> weakReference = new WeakReference<>(observer);
        observers.add(weakReference);
        notifyObservers(currDisplay);
    }

    public void unregisterObserver(IObserver observer) {
        if (observer == null) {
            return;
        }
        Iterator<WeakReference<IObserver>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            IObserver next = iterator.next().get();
            if (observer == next) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Cleared references are removed through the iterator during the loop, which keeps the
     * iteration valid.
     */
    private void notifyObservers(boolean display) {
        Iterator<WeakReference<IObserver>> iterator = observers.iterator();
        while (iterator.hasNext()) {
            IObserver next = iterator.next().get();
            if (next == null) {
                iterator.remove();
                continue;
            }
            next.updateStatus(display);
        }
    }


    public void checkDisplayStatus() {
        // When MobileLoginManager forbids the red point, it is hidden at once and no server
        // request is made.
        boolean showable = MobileLoginManager.canShowRedPoint();
        if (!showable) {
            updateRedPoint(false);
            return;
        }
        requestBindingStatus();
    }

    /**
     * 请求手机号绑定状态
     */
    private void requestBindingStatus() {
        loginManager.requestMobileBindingStatus(new RedPointBindingListener(this));
    }

    /**
     * 更新红点显示状态
     */
    final void updateRedPoint(boolean display) {
        if (display) {
            currDisplay = true;
            notifyObservers(true);
            if (!personalRedPointShown) {
                personalRedPointShown = true;
                TabHelper.showPersonalRedPoint(true);
            }
        } else {
            currDisplay = false;
            notifyObservers(false);
        }
    }

    public boolean isCurrDisplay() {
        return currDisplay;
    }

    /**
     * Clears only the in-memory flag and persists the shown mark; personalRedPointShown keeps its
     * value.
     */
    public void markRedPointDisplay() {
        currDisplay = false;
        notifyObservers(false);
        MobileLoginManager.setShownRedPoint(true);
    }

}
