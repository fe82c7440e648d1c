/*
 * Decides whether to prompt the user to bind a phone or set a password, shown either as a dialog
 * on an Activity or as a banner view. Each check first records which view to drive, then asks
 * MobileLoginManager for the binding status. That listener asks for the password status, and its
 * listener calls showByStatus. The dialog path can wait for the guide event before checking, and
 * dismissing the dialog removes that observer.
 */
package com.tencent.k12.module.mobile.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mobile.view.MobileSupportDialog;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;
import com.tencent.k12.module.popup.PopupUtil;

/**
 * 手机提示Presenter
 */
public class MobileSupportPresenter {

    enum ViewType {Dialog, Banner}
    enum LeadType {Mobile, Password}

    private Activity activity;
    private WeakReference<View> bannerView;
    private MobileSupportDialog dialog;
    MobileLoginManager loginManager;
    private EventObserver guideObserver;
    /**
     * Read only when the status replies come back, so a second check started before the first
     * reply arrives changes what that reply drives.
     */
    private ViewType viewType;

    /**
     * Dialog constructor: bannerView stays unset, so the banner path needs the other constructor.
     */
    public MobileSupportPresenter(Activity activity) {
        this.activity = activity;
        loginManager = new MobileLoginManager();
    }

    /**
     * Banner constructor: activity stays unset, and showDialog reads it.
     */
    public MobileSupportPresenter(View bannerView) {
        this.bannerView = new WeakReference<>(bannerView);
        loginManager = new MobileLoginManager();
    }

    /**
     * Defers the dialog check until the guide event fires instead of checking now.
     */
    public void showDialogIfNeedAfterWelfare() {
        this.registerGuideObserver();
    }

    public void showDialogIfNeed() {
        this.viewType = ViewType.Dialog;
        this.checkBindingStatus();
    }

    public void showBannerIfNeed() {
        this.viewType = ViewType.Banner;
        this.checkBindingStatus();
    }

    public void handleBannerClick(Context context) {
        if (context == null) {
            return;
        }
        this.reportBannerAction(Report.Action.CLICK);
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    private void checkBindingStatus() {
        loginManager.requestMobileBindingStatus(new BindingStatusListener(this));
    }

    /**
     * Example: isSetPhone=true and isSetPwd=false give needsSetup=true, LeadType.Password and the
     * masked number; both true give needsSetup=false, so nothing is prompted.
     */
    void showByStatus(boolean isSetPhone, boolean isSetPwd, String maskPhone) {
        switch (viewType) {
            case Dialog:
                // 既没设置手机号也没设置密码的引导设置手机号码
                // 设置了手机号但没有设置密码，引导设置密码
                this.showDialog(!(isSetPhone && isSetPwd), (isSetPhone ? LeadType.Password : LeadType.Mobile), (isSetPhone ? maskPhone : null));
                break;
            case Banner:
                this.setBannerVisible(!(isSetPhone && isSetPwd));
                break;
            default:
                break;
        }
    }

    /**
     * Every skip still reports the popup as finished, as a dismissal does, so PopupUtil hears of
     * both outcomes.
     */
    private void showDialog(boolean needsSetup, LeadType leadType, String maskPhone) {
        if (activity.isFinishing()
                || !MobileLoginManager.canShowDialogTips()
                || !needsSetup
                || MobileLoginManager.markCleared) {
            PopupUtil.setDlgFinished(1, true);
            return;
        }
        // One dialog is created and then reused; fresh listeners are attached on each call so the
        // current lead type and number apply.
        if (dialog == null) {
            dialog = new MobileSupportDialog(activity);
        }
        dialog.setOnClickListener(new DialogClickListener(this, leadType, maskPhone));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // Exposure is reported only when a hidden dialog is actually shown, but the shown flag is
        // set even if it was already visible.
        if (!dialog.isShowing()) {
            dialog.show();
            this.reportExplore(Report.Action.EXPOSURE);
        }
        MobileLoginManager.setShownDialogTips(true);
    }

    private void setBannerVisible(boolean visible) {
        // When banner tips are not allowed, the view keeps its current visibility.
        if (!MobileLoginManager.canShowBannerTips()) {
            return;
        }
        // Nothing happens once get() returns null.
        View view = bannerView.get();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) this.reportBannerAction(Report.Action.EXPOSURE);
        }
    }

    final void openBindPhonePage() {
        LocalUri.openPage("https://tutor.example/login.html?overlay=1&_bid=2379#/verify_phone/action/bind");
    }

    /**
     * The masked phone is appended to the path without any encoding.
     */
    void openSetPasswordPage(String maskPhone) {
        LocalUri.openPage("https://tutor.example/login.html?overlay=1&_bid=2379#/set_phone_pwd"
                + "/action/pwdIsNoSet/phone/" + maskPhone);
    }

    /**
     * An existing observer is reused, but addEventObserver is called again with that same instance
     * on every call.
     */
    private void registerGuideObserver() {
        if (guideObserver == null) {
            guideObserver = new GuideEventObserver(this, new EventObserverHost());
        }
        EventMgr.getInstance().addEventObserver("ev_mobile_guide", guideObserver);
    }

    /**
     * Clearing the field lets a later registration create a new observer; a second call does
     * nothing.
     */
    final void unregisterGuideObserver() {
        if (guideObserver != null) {
            EventMgr.getInstance().delEventObserver("ev_mobile_guide", guideObserver);
            guideObserver = null;
        }
    }

    void reportExplore(Report.Action action) {
        Report.k12Builder()
                .setModuleName("explore")
                .setAction(action)
                .setTarget("bind_phone_popup")
                .submit("explore_bind_phone_popup");
    }

    /**
     * Any action other than CLICK is submitted under the exposure event name.
     */
    private void reportBannerAction(Report.Action action) {
        Report.k12Builder()
                .setModuleName("personal")
                .setAction(action)
                .setTarget("guide_bar")
                .submit(action == Report.Action.CLICK ? "bind_phone_guide_bar_click" : "bind_phone_guide_bar");
    }
}
