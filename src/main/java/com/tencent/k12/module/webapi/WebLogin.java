/*
 * Registers one observer for the ev_Login event and one for ev_Loginout, both sharing a static
 * EventObserverHost; nothing here removes them.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;

public class WebLogin {
    private static EventObserverHost eventObserverHost = new EventObserverHost();

    public static void init() {
        EventMgr.getInstance().addEventObserver("ev_Login", new LoginUserInfoObserver(eventObserverHost));
        EventMgr.getInstance().addEventObserver("ev_Loginout" , new LogoutUserInfoObserver(eventObserverHost));
    }
}
