/*
 * Relays native login events to Flutter. The singleton builds one login observer and one QQ ticket
 * refresh observer, both with a null host. registerLoginLoginObserver subscribes them to ev_Login
 * and ev_qq_refresh_ticket, and the observers then send notifications to both Flutter engines.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.login.observer.LoginObserver;

public class FlutterLoginMgr {

    /**
     * Package-visible so QQTicketRefreshObserver and LoginNotifyTask log under the same tag.
     */
    static String tag = "FlutterLoginMgr";
    private static FlutterLoginMgr instance = null;
    private EventObserver qqTicketObserver = new QQTicketRefreshObserver(this, null);
    private LoginObserver loginObserver = new LoginCompletedObserver(this, null);

    public static FlutterLoginMgr getInstance() {
        if(instance == null) {
            synchronized (FlutterMethodMgr.class) {
                if(instance == null) {
                    instance = new FlutterLoginMgr();
                }
            }
        }

        return instance;
    }

    public void registerLoginLoginObserver() {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_qq_refresh_ticket", qqTicketObserver);
    }
}
