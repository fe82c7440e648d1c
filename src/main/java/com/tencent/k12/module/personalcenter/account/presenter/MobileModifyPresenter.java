/*
 * Runs the bind-phone screen. onCreated shows the current number when one is bound, otherwise the
 * one-tap free-password page when its data was supplied, otherwise the manual modify page. Manual
 * binding uses the IMobileVerifyPresenter calls: callRequestVerifyCode asks for an SMS or voice
 * code, and callNextStep reports the confirm click and submits the binding. The free-password
 * confirm button and callNextStep both end in requestBinding, whose result goes to
 * MobileModifyBindingListener. The view and data setters must run before onCreated.
 */
package com.tencent.k12.module.personalcenter.account.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.login.mobile.presenter.IMobileVerifyPresenter;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mobile.helper.MobileRedPointManager;
import com.tencent.k12.module.mobile.view.MobileReBindingDialog;
import com.tencent.k12.module.personalcenter.account.view.MobileDisplayView;
import com.tencent.k12.module.personalcenter.account.view.MobileModifyView;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

public class MobileModifyPresenter implements IMobileVerifyPresenter{

    private static final String TAG = "MobileModifyPresenter";
    private MobileDisplayView displayView;
    MobileModifyView modifyView;
    private MobileReBindingDialog reBindingDialog;
    Activity activity;
    private MobileLoginManager loginManager;
    /**
     * Empty means no phone is bound yet; isFirstBinding and the confirm report depend on it.
     */
    private String displayNumber = "";
    IMobileVerifyResultCallback verifyResultCallback = null;
    /**
     * onDestroy removes this observer from ev_Bind_Replace_Success, the event that
     * BindAccountBindingCallback sends after a successful replace.
     */
    EventObserver replaceSuccessObserver = new PresenterFinishObserver(this, new EventObserverHost());
    /**
     * Phone and code for the one-tap path; a null or empty phone turns that path off.
     */
    String freePwPhone = null;
    String freePwCode = null;
    View freePwView;
    TextView freePwHintText;
    private TextView freePwNumberText;
    private TextView freePwConfirmText;
    private TextView freePwModifyText;

    public MobileModifyPresenter(Activity activity) {
        this.activity = activity;
        loginManager = new MobileLoginManager();
    }

    /**
     * All five views must be set before the free-password page is shown or left, because they are
     * used without null checks.
     */
    public void setFreePWView(View freePwView, TextView freePwNumberText, TextView freePwConfirmText, TextView freePwModifyText, TextView freePwHintText) {
        this.freePwView = freePwView;
        this.freePwNumberText = freePwNumberText;
        this.freePwConfirmText = freePwConfirmText;
        this.freePwModifyText = freePwModifyText;
        this.freePwHintText = freePwHintText;
    }

    public void setDisplayView(MobileDisplayView displayView) {
        this.displayView = displayView;
    }

    public void setModifyView(MobileModifyView modifyView) {
        this.modifyView = modifyView;
    }

    public void setDisplayNumber(String number) {
        displayNumber = number;
    }

    public boolean isFirstBinding() {
        return TextUtils.isEmpty(displayNumber);
    }

    public void setFreePWData(String number, String pw) {
        freePwPhone = number;
        freePwCode = pw;
    }

    private boolean hasFreePw() {
        return !TextUtils.isEmpty(freePwPhone);
    }

    public void onCreated() {
        // The choice between the free-password page and the modify page is only made when no
        // number is bound.
        if (isFirstBinding()) {
            if (hasFreePw()) {
                showFreePWPage();
            } else {
                showModifyPage();
            }
        } else {
            showDisplayNumber(displayNumber);
        }

        //红点
        MobileRedPointManager.getInstance().markRedPointDisplay();
    }

    /**
     *  展示免密确认页
     */
    public void showFreePWPage() {
        // Returns before touching any view when no free-password phone exists.
        if (TextUtils.isEmpty(freePwPhone)) {
            return;
        }
        freePwView.setVisibility(View.VISIBLE);
        // Masks the middle digits, so 12345678901 becomes 123****8901. The phone must have at
        // least 11 characters or substring throws StringIndexOutOfBoundsException.
        String displayNumber = freePwPhone.substring(0, 3) + "****" + freePwPhone.substring(7, 11);
        freePwNumberText.setText(displayNumber);
        //确认按钮
        freePwConfirmText.setOnClickListener(new FreePwConfirmClickListener(this));
        //展示修改页
        freePwModifyText.setOnClickListener(new ShowModifyPageClickListener(this));
    }

    private void showDisplayNumber(String number) {
        // displayView must be set before this runs.
        displayView.show();
        displayView.updateNumberDisplay(number);
    }

    public void showModifyPage() {
        // Hides the display view before showing the modify view, so displayView must be set even
        // on a first binding.
        displayView.hide();
        modifyView.show();
    }

    @Override
    public void callRequestVerifyCode(String number, int verifyCodeChannel) {
        // A flagged number is only logged, and the request still goes ahead.
        if (Utils.judgeNullString(number)) {
            LogUtils.i("TAG", "phoneNum is null");
        }
        // The verify manager is initialised lazily, with the application and the mobile init info,
        // before the first request.
        if (!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtils.e("OEDMobileVerifyMgr", "" + "has not inited before");
            OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), OEDMobileInstance.getInstance().getMobileInitInfo());
        }
        // Channel 1 requests an SMS code and any other value requests a voice code, each with its
        // own callback class.
        if(verifyCodeChannel == 1) {
            OEDMobileVerifyMgr.getInstance().requireSmsVerify("k12_login", "86", number, new VerifyProcessCallback(this));
        } else {
            OEDMobileVerifyMgr.getInstance().requireVoiceVerify("k12_login", "86", number, new MobileModifyVerifyCallback(this));
        }
    }

    @Override
    public void callNextStep(String mobileNum, String verifyCode, boolean needReplace, int bindType) {
        // The report runs before the request, so isFirstBinding still reflects the number held
        // before this bind.
        reportBindConfirm(isFirstBinding());
        requestBinding(mobileNum, verifyCode, needReplace, bindType);
    }

    @Override
    public void setMobileVerifyResultCallback(IMobileVerifyResultCallback callback) {
        verifyResultCallback = callback;
    }

    final void requestBinding(String mobile, String verifyCode, boolean forcedReplace, int type) {
        // Besides this presenter, the listener receives the mobile, the code and the type.
        loginManager.requestBinding(mobile, verifyCode, forcedReplace, type, new MobileModifyBindingListener(this, mobile, verifyCode, type));
    }

    public void onDestroy() {
        // Cancels the rebinding dialog if one exists, then stops listening for
        // ev_Bind_Replace_Success.
        if(reBindingDialog != null)reBindingDialog.cancel();
        EventMgr.getInstance().delEventObserver("ev_Bind_Replace_Success", replaceSuccessObserver);
    }

    //
    //  REPORT
    //
    final void reportBindConfirm(boolean first) {
        // Ext1 is "0" for a first binding and "1" when a number was already bound.
        Report.k12Builder()
                .setModuleName("account_setting")
                .setAction(Report.Action.CLICK)
                .setTarget("bind_phone_confirm")
                .setExt1(first ? "0" : "1")
                .submit("account_setting_bind_phone_confirm");
    }

    /**
     * 上报换绑弹窗
     */
    private void reportPhoneOccupied(Report.Action action) {
        Report.k12Builder()
                .setModuleName("account_setting")
                .setAction(action)
                .setTarget("phone_occupied")
                .submit("phone_occupied_popup");
    }

}
