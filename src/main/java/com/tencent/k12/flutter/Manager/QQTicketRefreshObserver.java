/*
 * Reacts to ev_qq_refresh_ticket, to which FlutterLoginMgr subscribes it with a null host, by
 * sending K12RefreshQQTicketNotification to flutter_fragment and then to flutter_activity.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

class QQTicketRefreshObserver extends EventObserver {

    final FlutterLoginMgr loginMgr;

    QQTicketRefreshObserver(FlutterLoginMgr mgr, EventObserverHost host) {

        super(host);

        loginMgr = mgr;
    }

    @Override
    public void onEvent(String eventType, Object param) {

        // The event type and param are ignored; each event builds one fresh map and sends it to
        // both engines.
        LogUtils.d(FlutterLoginMgr.tag, "RefreshQQTicket Event, notify Flutter");
        HashMap<String,Object> requestData = new HashMap<>();
        requestData.put("name", "K12RefreshQQTicketNotification");
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_fragment", "notification", "", requestData);
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_activity", "notification", "", requestData);
    }
}
