/*
 * Drives the account security screen. Each resume refreshes the bound mobile number and whether a
 * password is set, and the entry methods open the mobile or password modify screens after
 * reporting the click. Mobile status comes straight from KernelUtil for mobile logins and
 * otherwise from an async binding query, while password status always comes from an async query.
 * The callbacks write mobileNumber and passwordSet back into this presenter, and the entry methods
 * then read them.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.app.Activity;

import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.account.MobileModifyActivity;
import com.tencent.k12.module.personalcenter.account.PasswordModifyActivity;
import com.tencent.k12.module.personalcenter.account.view.AccountSecurityView;

public class AccountSecurityPresenter {

    private static final String TAG = "AccountSecurityPresenter";
    /**
     * Package-private so AccountBindingStatusCallback can write it; it stays empty until a status
     * load fills it.
     */
    String mobileNumber = "";
    /**
     * Set by PasswordStatusCallback; false until that reply arrives.
     */
    boolean passwordSet;
    AccountSecurityView view;
    private Activity activity;
    private MobileLoginManager loginManager;

    public AccountSecurityPresenter(Activity activity) {
        this.activity = activity;
        loginManager = new MobileLoginManager();
    }

    /**
     * Must be called before onResume, because the loads and callbacks use view without a null
     * check. The password entry starts disabled.
     */
    public void setView(AccountSecurityView view) {
        this.view = view;
        this.view.setEnableModifyPassword(false);
    }

    public void onResume() {
        loadMobileStatus();
        loadPasswordStatus();
    }

    private void loadMobileStatus() {
        // A mobile-login account is treated as bound, so no binding request is made.
        if (KernelUtil.isMobileLogin()) {
            mobileNumber = KernelUtil.getMobileNumber();
            view.updateNumberDisplay(mobileNumber);
            view.setEnableModifyPassword(true);
            return;
        }
        loginManager.requestMobileBindingStatus(new AccountBindingStatusCallback(this));
    }

    private void loadPasswordStatus() {
        loginManager.requestPasswordStatus(new PasswordStatusCallback(this));
    }

    public void enterMobileModifyPage() {
        reportBindPhoneClick();
        MobileModifyActivity.startActivity(activity, mobileNumber);
    }

    public void enterPasswordModifyPage() {
        reportPasswordClick();
        // Passes true whenever no password is known to be set, including before the status reply
        // arrives.
        PasswordModifyActivity.startActivity(activity, !passwordSet);
    }

    private void reportBindPhoneClick() {
        Report.k12Builder().setModuleName("account_setting").setAction(Report.Action.CLICK).setTarget("bind_phone_entry").submit("account_setting_bind_phone_entry");
    }

    private void reportPasswordClick() {
        Report.k12Builder().setModuleName("account_setting").setAction(Report.Action.CLICK).setTarget("password_entry").submit("account_setting_password_entry");
    }

}
