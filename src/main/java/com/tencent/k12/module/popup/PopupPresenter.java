/*
 * Drives the activity popup flow for one context. It checks whether a popup was already shown
 * today and whether showing is allowed now, reads the user's grade, fetches popup data on a worker
 * thread, and builds a PopupDialog from the first window in the response. userGrade is shared
 * state, and fetching is skipped while it is 0. The constructor registers for show-popup and
 * logout events, and the callbacks and observers it uses each receive this instance.
 */
package com.tencent.k12.module.popup;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.pbactivitypopup.PbActivityPopup;

public class PopupPresenter {

    String logTag = "PopupPresenter";
    private Context context;

    public PopupPresenter(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so the observers declared below are
        // already assigned when they are registered here.
        EventMgr.getInstance().addEventObserver("ev_show_popup", showPopupObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", loginOutObserver);
    }

    /**
     * 0 means the grade has not been read yet; a non-zero value stops
     * showPopupIfNeedAfterDlgInternal from reading it again.
     */
    int userGrade = 0;
    PopupDialog popupDialog;

    PopupRequester.PopupCallback popupCallback = new PopupRequestCallback(this);

    private EventObserver showPopupObserver = new ShowPopupEventObserver(this, null);
    private EventObserver loginOutObserver = new LogoutEventObserver(this, null);

    private DialogInterface.OnDismissListener dismissListener = new PopupDismissListener(this);

    /**
     * First reads the stored "shown" date asynchronously, and ShowPopupIfNotShownTodayCallback continues the
     * flow.
     */
    public void showPopupIfNeedAfterDlg() {
        PopupUtil.checkHasShownToday(new ShowPopupIfNotShownTodayCallback(this));
    }

    /**
     * Stops when PopupUtil disallows showing; otherwise reads user_grade from UserDB only while
     * userGrade is still 0, with GradeDbCallback continuing the flow.
     */
    public void showPopupIfNeedAfterDlgInternal() {
        // 判断本次是否可以显示弹层
        if (!PopupUtil.CanShowThisTime()) {
            LogUtils.d(logTag, "HasShownToday or CanNotShowThisTime");
            return;
        }

        if (userGrade == 0) {
            // 读取年级信息
            UserDB.readUserValueAsync(new GradeDbCallback(this), "user_grade");
        } else {
            LogUtils.d(logTag, "未重置年级信息");
        }
    }

    final void fetchPopupFromServer() {

        if (userGrade == 0) {
            LogUtils.d(logTag, "can not get user grade");
            return;
        }
        // The network request runs on a worker thread through ThreadMgr, so this returns at once.
        ThreadMgr.postToSubThread(new FetchPopupInfoTask(this));
    }

    // 处理服务端的返回数据
    final void showPopupFromResponse(PbActivityPopup.GetPopupWindowResp rsp) {

        // 1.上下文不对，就不再处理了
        if (!(context instanceof HomePageActivity)) {
            LogUtils.d(logTag, "parsePopupAndShow fail, mContext is not instanceof HomePageActivity");
            return;
        }

        // 2.获取Popup信息，确定是否显示
        if (rsp.popup_windows.get() == null || rsp.popup_windows.get().size() <= 0) {
            LogUtils.d(logTag, "rsp.popup_windows.get() == null || rsp.popup_windows.get().size() <= 0");
            return;
        }

        // Only the first popup window is used; later entries are ignored.
        PbActivityPopup.PopupWindow popupPB = rsp.popup_windows.get().get(0);
        if (popupPB == null) {
            LogUtils.d(logTag, "PbActivityPopup.PopupWindow is null");
            return;
        }
        // The dialog is built and configured here but not shown by this method.
        PopupInfo popupInfo = new PopupInfo(popupPB);
        popupDialog = new PopupDialog(context);
        popupDialog.setOnDismissListener(dismissListener);
        popupDialog.setPopupInfo(popupInfo);
    }
}
