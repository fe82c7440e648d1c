/*
 * Runs the login screen. On creation it makes the status bar translucent, builds and hides an
 * action bar, sets up a LoginCustomView, reads the post-login target from the launching intent,
 * and submits exposure and page-view reports. While the activity lives, five observers are
 * registered with the shared EventMgr under fixed event names, and onDestroy removes the same
 * five, so the two lists must stay paired by name and observer. A GetMobileCallback asks for the
 * device's mobile number and, only on a positive result, posts a view update to the UI thread. The
 * final package-private helpers can be called by other classes in this package, several of which
 * are constructed with this activity.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.appupdate.AppUpdateMgr;
import com.tencent.k12.module.welfare.UserTelephoneMgr;

public class LoginActivity extends CommonActionBarActivity {
    public static final String LOGIN_ACTIVITY_TAG = "loginActivity";
    LoginCustomView customView = null;
    private CommonActionBar actionBar;
    private EventObserverHost observerHost = new EventObserverHost();
    private GetMobileCallback mobileCallback;
    private String fromStart;
    /**
     * Page opened after login; when null or empty, openPrePage falls back to the homepage with
     * pre_path=login.
     */
    String loginPrePath;
    boolean pendingFlag = false;
    String pendingText = "";

    /**
     * All five observers are built during field initialization, before onCreate runs. The first
     * two get null as their second argument, and the last three share observerHost.
     */
    private EventObserver startLoginObserver = new LoginEventObserver(this, null);
    private LogoutObserver logoutObserver = new LoginLogoutObserver(this, null);
    private LoginObserver loginObserver = new LoginResultObserver(this, observerHost);
    private EventObserver changeMobileObserver = new ResumeLoginObserver(this, observerHost);
    private EventObserver getMobileObserver = new UpdatePwdViewObserver(this, observerHost) ;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of an existing instance re-reads both extras here, so later calls to
        // openPrePage use the newest target.
        this.fromStart = IntentUtils.safeGetStringFromIntent("fromstart", intent);
        loginPrePath = IntentUtils.safeGetStringFromIntent("login_pre_path", intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        WindowCompat.setStatusBarTranslucent(this);
        // Dark status-bar icons are requested only when translucency actually took effect.
        if (WindowCompat.isStatusBarTranslucent(this)) {
            WindowCompat.setStatusBarDarkMode(this, true);
        }
        this.initActionBar();
        this.initLoginView();

        Intent intent = getIntent();
        this.fromStart = IntentUtils.safeGetStringFromIntent("fromstart", intent);
        loginPrePath = IntentUtils.safeGetStringFromIntent("login_pre_path", intent);

        Report.k12Builder()
                .setModuleName("register")
                .setAction(Report.Action.EXPOSURE)
                .setPagelocation(-1)
                .setTarget("login")
                .setExt1(MiscUtils.getDeviceId())
                .submit("register_exposure_login");
        EventReport.PageViewBuilder()
                .init("login", true)
                .report();

    }

    private void initActionBar() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("其他登录方式");
        actionBar.getBottomView().setVisibility(View.GONE);
        this.setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        actionBar.setLeftClickedListener(new OtherLoginViewCloser(this));
        // The bar is fully configured with its title, back icon and close listener, but it starts
        // out hidden.
        getSupportActionBar().hide();
    }

    private void initLoginView() {
        // The flag is reset before any observer is registered, so events arriving afterwards see
        // it cleared.
        MobileLoginManager.markCleared = false;
        EventMgr.getInstance().addEventObserver("ev_Login", this.loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", this.logoutObserver);
        EventMgr.getInstance().addEventObserver("ev_Start_Login", this.startLoginObserver);
        EventMgr.getInstance().addEventObserver("ev_change_other_moblie", this.changeMobileObserver);
        EventMgr.getInstance().addEventObserver("ev_get_mobile", this.getMobileObserver);

        // The layout must contain custom_loginview as a LoginCustomView. Otherwise the cast fails
        // or later calls on customView throw.
        customView = (LoginCustomView) findViewById(R.id.custom_loginview);
        customView.initCustomLogin(this, new LoginActivityActionListener(this));

        // 获取手机号信息
        mobileCallback = new GetMobileCallback(customView);
        // The callback holds the view only weakly, so a slow lookup does not keep a destroyed
        // screen's view alive.
        OEDMobileInstance.getInstance().getMobile(mobileCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike onDestroy and the back handlers, this call does not check for null. It relies on
        // onCreate having assigned customView.
        customView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customView != null) {
            customView.uninit();
        }
        // Names here must match the registrations exactly, including the spelling "moblie". A
        // mismatch would leave an observer registered that still references this activity.
        EventMgr.getInstance().delEventObserver("ev_Login", this.loginObserver);
        EventMgr.getInstance().delEventObserver("ev_Loginout", this.logoutObserver);
        EventMgr.getInstance().delEventObserver("ev_Start_Login", this.startLoginObserver);
        EventMgr.getInstance().delEventObserver("ev_change_other_moblie", this.changeMobileObserver);
        EventMgr.getInstance().delEventObserver("ev_get_mobile", this.getMobileObserver);
    }

    @Override
    public void checkPermission() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on key-down. It either closes the other-login view or exits the whole
        // app process rather than just finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (customView != null && customView.isOtherLoginViewShowing()) {
                    customView.showOtherLoginView(false);
                } else {
                    MiscUtils.exitAppProcress();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    final void checkTelephoneUser() {
        UserTelephoneMgr.checkUser(new CheckUserFetchCallback(this));
    }

    final void openPrePage() {
        // isEmpty treats both null and "" as no target.
        if (TextUtils.isEmpty(loginPrePath)) {
            LocalUri.openPage("homepage?pre_path=login");
        } else {
            LocalUri.openPage(loginPrePath);
        }
    }

    final void checkGuide() {
        // Any open update dialog is closed before the guide flag is read asynchronously, and
        // GuideDbCallback receives the result.
        AppUpdateMgr.getInstance().closeCurrentDialog();
        UserDB.readUserValueAsync(new GuideDbCallback(this), "has_show_guide");
    }

    final void scheduleDelayedTask() {
        // FinishLoginRunnable runs on the UI thread 500 ms later, not immediately.
        ThreadMgr.postToUIThread(new FinishLoginRunnable(this), 500L);
    }

    @Override
    public void onBackPressed() {
        // Matches onKeyDown's first branch but falls back to the default back behaviour instead of
        // exiting the process.
        if (customView != null && customView.isOtherLoginViewShowing()) {
            customView.showOtherLoginView(false);
        } else {
            super.onBackPressed();
        }
    }

    static class GetMobileCallback implements OEDMobileInstance.IGetMobileCallback {
        /**
         * Weak so the callback may outlive the view, and whatever reads this reference must handle
         * it being cleared.
         */
        WeakReference<LoginCustomView> customViewRef;

        public GetMobileCallback(LoginCustomView customView) {
            this.customViewRef = new WeakReference<>(customView);
        }

        @Override
        public void onResult(boolean hasMobile) {
            // A false result ends here, so neither the UI update nor the auto_login exposure
            // report happens without a mobile number.
            if (!hasMobile) return;
            ThreadMgr.postToUIThread(new UpdateViewRunnable(this));
            EventReport.ExposeBuilder()
                    .init("login","auto_login", true)
                    .report();
        }
    }
}
