/*
 * Runs the set-or-change-password flow: the user verifies the bound mobile number and then enters
 * a new password on a second view. onCreated builds a PasswordModifyLogic around this presenter's
 * login manager, loads the account's mobile number with an empty token, and shows the verify view.
 * callNextStep checks binding status through the logic. callUpdatePassword sends the update only
 * when both number and token are non-empty, and the listener classes built here handle each
 * result.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.login.mobile.presenter.IMobileVerifyPresenter;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mobile.helper.MobileRedPointManager;
import com.tencent.k12.module.personalcenter.account.helper.IPasswordLogic;
import com.tencent.k12.module.personalcenter.account.helper.PasswordModifyLogic;
import com.tencent.k12.module.personalcenter.account.view.PasswordModifyView;
import com.tencent.k12.module.personalcenter.account.view.PasswordVerifyView;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

public class PasswordModifyPresenter implements IMobileVerifyPresenter{

    /**
     * Null until onCreated; callNextStep and callUpdatePassword use it without a check.
     */
    private IPasswordLogic passwordLogic;
    private String mobileNumber;
    private boolean firstSetting;
    Activity activity;
    private MobileLoginManager loginManager;
    PasswordVerifyView verifyView;
    PasswordModifyView modifyView;
    /**
     * Starts empty from initPasswordLogic; callUpdatePassword does nothing until setMobileInfo
     * supplies a non-empty token.
     */
    private String mobileToken;
    IMobileVerifyResultCallback verifyResultCallback = null;
    /**
     * Sent as pwdType on every update; nothing in this class changes it from 1.
     */
    private int passwordUpdateType = 1;

    public PasswordModifyPresenter(Activity activity) {
        this.activity = activity;
        loginManager = new MobileLoginManager();
    }

    public void setVerifyView(PasswordVerifyView verifyView) {
        this.verifyView = verifyView;
    }

    public void setModifyView(PasswordModifyView modifyView) {
        this.modifyView = modifyView;
    }

    public void setFirstSetting(boolean isFirstSetting) {
        this.firstSetting = isFirstSetting;
    }

    public boolean isFirstSetting() {
        return firstSetting;
    }

    public void onCreated() {
        // The logic must be built first, because showVerifyView reads the mobileNumber that
        // initPasswordLogic sets.
        initPasswordLogic();

        showVerifyView();
        MobileRedPointManager.getInstance().markRedPointDisplay();
    }

    private void initPasswordLogic() {
        passwordLogic = new PasswordModifyLogic(loginManager);
        setMobileInfo(KernelUtil.getMobileNumber(), "");
    }

    private void showVerifyView() {
        verifyView.show();
        verifyView.enableLimitModeWith(true, mobileNumber);
    }

    final void showModifyView() {
        verifyView.hide();
        modifyView.show();
    }

    public void setMobileInfo(String number, String token) {
        mobileNumber = number;
        mobileToken = token;
    }

    @Override
    public void callRequestVerifyCode(String number, int verifyCodeChannel) {
        // The verify manager is initialised lazily, with the application and the mobile init info,
        // before the first request.
        if (!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtils.e("OEDMobileVerifyMgr", "" + "has not inited before");
            OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), OEDMobileInstance.getInstance().getMobileInitInfo());
        }
        // Channel 1 requests an SMS code and any other value requests a voice code, each with its
        // own callback class.
        if(verifyCodeChannel == 1) {
            OEDMobileVerifyMgr.getInstance().requireSmsVerify("k12_login", "86", number, new PasswordVerifyCallback(this));
        } else {
            OEDMobileVerifyMgr.getInstance().requireVoiceVerify("k12_login", "86", number, new PasswordResendCallback(this));
        }
    }

    @Override
    public void callNextStep(String mobileNum, String verifyCode, boolean needReplace, int bindType) {
        // verifyCode fills the token slot, but PasswordModifyLogic passes on neither value; the
        // number, code and bindType reach PasswordBindingStatusListener instead.
        passwordLogic.requestCheckBindingStatus(mobileNum, verifyCode, new PasswordBindingStatusListener(this, mobileNum, verifyCode, bindType));
    }

    @Override
    public void setMobileVerifyResultCallback(IMobileVerifyResultCallback callback) {
        verifyResultCallback = callback;
    }

    final void requestMobileVerify(String mobile, String verifyCode, int type) {
        // The result goes to PasswordMobileVerifyListener together with the mobile and code.
        loginManager.requestMobileVerify(mobile, verifyCode, type, new PasswordMobileVerifyListener(this, mobile, verifyCode));
    }

    final void requestMobileRebinding(String mobile, String verifyCode) {
        passwordLogic.requestMobileRebinding(mobile, verifyCode, new PasswordBindingListener(this, mobile, verifyCode));
    }

    public void callUpdatePassword(String password) {
        // Returns without reporting or requesting when either value is empty, for example before
        // setMobileInfo has stored a token.
        if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(mobileToken)) {
            return;
        }
        // The click is reported before the request, with ext1 "0" for a first setting and "1"
        // otherwise.
        reportPasswordConfirm(isFirstSetting());
        passwordLogic.requestUpdatePassword(mobileNumber, mobileToken, password, passwordUpdateType, new PasswordUpdateListener(this));
    }

    private void reportPasswordConfirm(boolean first) {
        Report.k12Builder().setModuleName("account_setting").setAction(Report.Action.CLICK).setTarget("password_confirm").setExt1(first ? "0" : "1").submit("account_setting_password_confirm");
    }

}
