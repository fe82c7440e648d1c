/*
 * Decides when the welfare dialog appears and reacts to welfare events. showWelfareForNewUser
 * reads the new-user flag from UserDB, with NewUserFlagDbCallback wrapping NewUserCheckDbCallback.
 * registerObservers subscribes to the welfare-show, login and welfare-button events, and unInit
 * removes whichever of those observers were created. onWelfareClicked throttles taps and fetches
 * welfare info, handing the result to WelfareInfoCallback.
 */
package com.tencent.k12.module.welfare;

import android.content.Context;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.UserDB;

public class WelfareCenter {
    /**
     * Status codes 0 to 3; this class does not read them.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SHOWN = 1;
    public static final int STATUS_CLAIMED = 2;
    public static final int STATUS_FAILED = 3;

    Context context;
    WelfareDialog welfareDialog;
    private long lastClickTime;
    boolean enabled = true;
    private EventObserver welfareShowObserver;
    private EventObserver loginObserver;
    private EventObserver welfareButtonObserver;


    public WelfareCenter(Context context) {
        this.context = context;
    }

    public void showWelfareForNewUser() {
        checkNewUser(new NewUserCheckDbCallback(this));
    }

    /**
     * Each call replaces the stored observers, and unInit removes only the ones held in these
     * fields, so registration and unInit should come in pairs.
     */
    final void registerObservers() {

        welfareShowObserver = new WelfareShowEventObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_welfare_show", welfareShowObserver);

        loginObserver = new WelfareLoginObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);

        welfareButtonObserver = new WelfareRefreshEventObserver(this, null);
        EventMgr.getInstance().addEventObserver("ev_welfare_button_clicked", welfareButtonObserver);
    }

    public void unInit() {
        // The null checks let unInit run even if registerObservers never did.
        if (null != welfareShowObserver) {
            EventMgr.getInstance().delEventObserver("ev_welfare_show", welfareShowObserver);
        }
        if (null != loginObserver) {
            EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        }
        if (null != welfareButtonObserver) {
            EventMgr.getInstance().delEventObserver("ev_welfare_button_clicked", welfareButtonObserver);
        }
    }


    private void checkNewUser(IReadDBCallback readBackCallback) {
        UserDB.readUserValueAsync(new NewUserFlagDbCallback(this, readBackCallback), UserTelephoneMgr.NEW_USER_KEY);
    }

    final void onWelfareClicked() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. After an accepted click at
        // 10,000 ms, a click at 10,600 ms is ignored because 600 is under 1000, and a click at
        // 11,100 ms goes through.
        if (lastClickTime > 0 && now - lastClickTime < 1000L) {
            LogUtils.i("welfare", "too fast to click");
            return;
        }
        // Only accepted clicks move the timestamp, so the one-second window is measured from the
        // last click that got through.
        lastClickTime = now;
        WelfarePresenter.fetchWelfareInfo(new WelfareInfoCallback(this));
    }


}
