/*
 * Screen for binding or changing the user's mobile number. onCreate loads the device mobile info,
 * builds a display view and a modify view from two ViewStubs along with the password-free binding
 * controls, and hands them all to one MobileModifyPresenter. While the screen is alive, an
 * ev_get_mobile event switches the presenter to the password-free page. The protocol label takes
 * its text and agreement URL from the carrier and verify types.
 */
package com.tencent.k12.module.personalcenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.module.personalcenter.account.presenter.MobileModifyPresenter;
import com.tencent.k12.module.personalcenter.account.view.MobileDisplayView;
import com.tencent.k12.module.personalcenter.account.view.MobileModifyView;
import com.tencent.oedmobileverifyexample.OEDMobileConstant;

/**
 * 绑定手机号码
 */
public class MobileModifyActivity extends CommonActionBarActivity {
    /**
     * Intent extra that carries the current number; readMobileNumber gets null if the activity was
     * started without it.
     */
    public static final String KEY_MOBILE_NUMBER = "mobile_number";
    MobileModifyPresenter presenter;
    // 修改手机号
    private MobileModifyView modifyView;
    private LinearLayout freePasswordLayout;
    private TextView freePasswordBindButton;
    private TextView phoneNoView;
    private TextView changeOtherMobileView;
    private TextView protocolView;
    /**
     * Read once in onCreate before initViews, which passes its mobile and token to the presenter.
     */
    private OEDMobileInstance.OEDMobileInfo mobileInfo;
    /**
     * Set by initProtocolText and read, or defaulted, by AgreementLinkClickListener; it stays null
     * when no carrier type matches.
     */
    String agreementUrl = null;

    public static void startActivity(Context context, String currentMobile) {
        Intent intent = new Intent(context, MobileModifyActivity.class);
        intent.putExtra(KEY_MOBILE_NUMBER, currentMobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_modify);
        // Must be loaded before initViews and initProtocolText, because both dereference it.
        mobileInfo = OEDMobileInstance.getInstance().getMobileInfo();
        initViews();
        readMobileNumber();
        initActionBar();
        // Runs after the number is read and the title is chosen, so the presenter already has all
        // its inputs.
        presenter.onCreated();

        // Registered after the presenter exists, since the observer calls into it, and removed
        // again in onDestroy.
        EventMgr.getInstance().addEventObserver("ev_get_mobile", eventObserver);
        initProtocolText();

        // Changing an existing number reports alter_phone. A first binding reports bind_phone only
        // when the device gave no mobile number.
        if (!presenter.isFirstBinding()) {
            EventReport.PageViewBuilder()
                    .init("alter_phone", true)
                    .setReferModule("alter_phone")
                    .setReferPage("bind_phone")
                    .report();
        } else {
            if (TextUtils.isEmpty(mobileInfo.mobile)) {
                EventReport.PageViewBuilder()
                        .init("bind_phone", true)
                        .report();
            }
        }
    }

    private void initViews() {
        MobileDisplayView displayView = new MobileDisplayView((ViewStub) this.findViewById(R.id.viewstub_mobile_display));

        modifyView = new MobileModifyView((ViewStub) this.findViewById(R.id.viewstub_mobile_modify));
        // Started here and stopped in onDestroy; only the modify view has this lifecycle.
        modifyView.start();

        presenter = new MobileModifyPresenter(this);
        displayView.setPresenter(presenter);
        modifyView.setPresenter(presenter);

        presenter.setDisplayView(displayView);
        presenter.setModifyView(modifyView);

        freePasswordLayout = (LinearLayout) this.findViewById(R.id.ll_free_password_bind);
        freePasswordBindButton = (TextView) this.findViewById(R.id.free_password_bind_btn);
        phoneNoView = (TextView) findViewById(R.id.phone_no);
        changeOtherMobileView = (TextView) findViewById(R.id.change_other_mobile);
        protocolView = (TextView) findViewById(R.id.protocol);
        presenter.setFreePWView(freePasswordLayout, phoneNoView, freePasswordBindButton, changeOtherMobileView, protocolView);
        // Passes the device-provided number and token; the number may be empty, which
        // initProtocolText checks for.
        presenter.setFreePWData(mobileInfo.mobile, mobileInfo.token);
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        CommonActionBar actionBar = new CommonActionBar(this);
        // 页面标题
        String title;
        if (presenter.isFirstBinding()) {
            // 绑定手机号
            title = getResources().getString(R.string.mobile_modify_binding_title);
        } else {
            // 修改手机号
            title = getResources().getString(R.string.mobile_modify_title);
        }
        actionBar.setTitle(title);
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);
    }

    /**
     * 读取手机号码
     */
    private void readMobileNumber() {
        // Null when the extra is missing; the presenter receives the value as it is.
        String mobileNumber = getIntent().getStringExtra(KEY_MOBILE_NUMBER);
        presenter.setDisplayNumber(mobileNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        modifyView.stop();

        EventMgr.getInstance().delEventObserver("ev_get_mobile", eventObserver);
    }

    /**
     * The field initializer runs at construction, so the observer exists before onCreate registers
     * it; it is built with a null host.
     */
    private EventObserver eventObserver = new MobileNumberEventObserver(this, null);

    private void initProtocolText() {
        String protocolText = "中国移动认证服务";
        // Without a device number the protocol label is hidden, and no click listener or URL is
        // set.
        if (TextUtils.isEmpty(mobileInfo.mobile)) {
            protocolView.setVisibility((View.GONE));
            return;
        }
        // When the verify type equals the carrier type, the label names that carrier's terms;
        // otherwise a generic label points at the same carrier's agreement. An unmatched carrier
        // keeps the default text and a null URL.
        if (mobileInfo.verifyType == mobileInfo.carrierType) {
            if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                protocolText = "中国移动认证服务协议";
                agreementUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
            } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                protocolText = "联通统一认证服务条款";
                agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                protocolText = "天翼账号提供认证服务";
                agreementUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
            }
        } else {
            protocolText = "认证服务";
            if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                agreementUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
            } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                agreementUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
            }
        }
        protocolView.setText(protocolText);
        // The listener reads agreementUrl at click time, not at this point.
        protocolView.setOnClickListener(new AgreementLinkClickListener(this));
    }

}
