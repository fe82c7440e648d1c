/*
 * Holds static, process-wide state that gates the popup. Three flags record that three earlier
 * dialogs finished, and once all are true setDlgFinished fires ev_show_popup with true;
 * setCanShowThisTime(false) fires the same event with false. Whether the popup was shown today is
 * kept as a date string under has_show_popup in UserDB, written by setHashShownToday and checked
 * asynchronously by checkHasShownToday through ShownTodayCallback.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PopupUtil {

    private static final String logTag = "PopupUtil";
    private static boolean dialogOneFinished = false;
    private static boolean dialogTwoFinished = false;
    private static boolean dialogThreeFinished = false;

    public static boolean popupNotified = false;

    static boolean hasShownToday = false;

    private static boolean showAllowed = true;

    /**
     * Indexes other than 1 to 3 change nothing, but the call still logs and rechecks, so every
     * call made while all three flags are true sends the event again.
     */
    public static void setDlgFinished(int index, boolean state) {
        switch (index) {
        case 1:
            dialogOneFinished = state;
            break;
        case 2:
            dialogTwoFinished = state;
            break;
        case 3:
            dialogThreeFinished = state;
            break;
        default:
            break;
        }
        LogUtils.d(logTag, "setDlgFinished = " + index);
        notifyIfAllFinished();
    }

    public static void setCanShowThisTime(boolean allow) {
        showAllowed = allow;
        // Only the false case sends an event; setting true just reopens the gate.
        if (!showAllowed) {
            // 取消显示，主动切换到终态
            EventMgr.getInstance().notify("ev_show_popup", false);
        }
    }

    public static boolean CanShowThisTime() {
        return showAllowed;
    }

    public static void setHashShownToday() {

        // Stores only the day in yyyy-MM-dd form, so any later time on the same local day compares
        // equal.
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // No callback is passed, so the result of the write is not observed.
        UserDB.writeUserValueAsync(null, "has_show_popup", now);
    }

    public static void checkHasShownToday(Callback<Boolean> callback) {

        if (callback == null) {
            return;
        }

        UserDB.readUserValueAsync(new ShownTodayCallback(callback), "has_show_popup");
    }

    public static boolean canShowPopupDirectly() {
        return dialogOneFinished && dialogTwoFinished && dialogThreeFinished;
    }

    private static void notifyIfAllFinished() {
        if (dialogOneFinished && dialogTwoFinished && dialogThreeFinished) {
            EventMgr.getInstance().notify("ev_show_popup", true);
        }
    }

    /**
     * Clears all three flags, so the next round needs every dialog to finish again before the
     * event fires.
     */
    public static void notifyShowPopup(boolean notify) {
        LogUtils.d(logTag, "notifyShowPopup:" + notify);
        dialogOneFinished = false;
        dialogTwoFinished = false;
        dialogThreeFinished = false;
        popupNotified = notify;
    }
}
