/*
 * Runs a two-field dialog where the user enters a phone number and an SMS code, then binds the
 * number either by claiming welfare or by a uid binding request. PhoneTextWatcher and the verify
 * watcher write the phoneValid and verifyFilled flags. updateBindButton enables the bind button
 * only when both are set. The send button requests a code through OEDMobileVerifyMgr and at once
 * starts a 60-second countdown whose ticks go through countdownHandler. The sending flag keeps the
 * send button disabled until startCountdown(false) restores it, and dismissing the dialog drops
 * any queued countdown messages.
 */
package com.tencent.k12.module.welfare;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.PixelUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCommonDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

public class BindTelephoneDialog extends EduCommonDialog implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = "BindTelephoneDialog";    // 日志tag
    private static final int COUNTDOWN_MSG = 1;                   // 倒计时消息
    Context context;

    Button sendVerifyButton;
    EditText phoneEdit;
    EditText verifyEdit;
    TextView errorText;
    Button bindButton;
    View verifyDivider;
    private View phoneDivider;

    /**
     * Set by PhoneTextWatcher once the phone field holds 11 or more characters. startCountdown and
     * updateBindButton read it to pick button states.
     */
    boolean phoneValid;                    // 是否填写了手机号
    boolean verifyFilled;                 // 是否填写了验证码
    /**
     * True from startCountdown(true) until startCountdown(false). While it is true,
     * PhoneTextWatcher keeps the send button disabled even for a valid number.
     */
    boolean sending;                      // 是否正在请求（验证码）
    /**
     * Reset to 60 by every startCountdown call, whichever way it is called.
     */
    int countdownSeconds;                // 倒计时

    /**
     * Passed unchanged to requestUidBindingStatus; nothing in this class changes it from 1.
     */
    private int bindType = 1;    // 绑定类型
    private MobileLoginManager loginManager;    // 手机登录管理器
    /**
     * Chooses the submit path: true sends phone and code through WelfarePresenter, while false,
     * the default, goes through bindUid.
     */
    boolean useWelfareBind; // 是否使用福利绑定方式
    boolean unusedFlag;
    /**
     * Field initializers run before the constructor body, so both watchers and the handler already
     * exist when initViews attaches them.
     */
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this); // 手机输入框监听器
    private TextWatcher verifyWatcher = new BindPhoneTextWatcher(this); // 验证码输入框监听器
    Handler countdownHandler = new CountdownHandler(this);

    public BindTelephoneDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        View mContentView = View.inflate(context, R.layout.layout_bindmobile, null);
        setContentView(mContentView);
        sendVerifyButton = (Button) mContentView.findViewById(R.id.bind_send_verify_btn);
        sendVerifyButton.setOnClickListener(this);
        phoneEdit = (EditText) mContentView.findViewById(R.id.bind_phone_edt);
        verifyEdit = (EditText) mContentView.findViewById(R.id.bind_verify_edt);
        errorText = (TextView) mContentView.findViewById(R.id.bind_error_verify_txt);
        bindButton = (Button) mContentView.findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(this);
        phoneDivider = mContentView.findViewById(R.id.bind_phone_divider);
        verifyDivider = mContentView.findViewById(R.id.bind_verify_divider);

        phoneEdit.setOnFocusChangeListener(this);
        verifyEdit.setOnFocusChangeListener(this);

        phoneEdit.addTextChangedListener(phoneWatcher);
        verifyEdit.addTextChangedListener(verifyWatcher);

        // Both buttons start disabled, and the text watchers enable them once the input qualifies.
        disableVerifyButton();
        bindButton.setEnabled(false);

        phoneEdit.requestFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A null token removes every pending message and callback, so no countdown tick reaches
        // the views after the dialog closes.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void show() {
        super.show();
        // The "2" passed to each WelfareReport call tags events from this dialog, while
        // WelfareDialog passes "1".
        WelfareReport.reportExposure("2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_send_verify_btn:
                requestSmsCode();
                break;

            case R.id.bind_btn:
                submitBind();
                break;
        }
    }

    /**
     * Makes the code field focusable again before asking for focus, since requestFocus has no
     * effect on a view that is not focusable.
     */
    final void focusVerifyInput() {
        verifyEdit.setFocusable(true);
        verifyEdit.setFocusableInTouchMode(true);
        verifyEdit.requestFocus();
    }


    /**
     * One of three send-button looks: disabled, sending during a countdown, and normal. Each one
     * sets the background, text colour and enabled state together.
     */
    final void disableVerifyButton() {
        sendVerifyButton.setBackgroundResource(R.drawable.bg_verify_disable);
        sendVerifyButton.setTextColor(Color.parseColor("#dddddd"));
        sendVerifyButton.setEnabled(false);
    }

    private void setVerifySendingState() {
        sendVerifyButton.setBackgroundResource(R.drawable.bg_verify_sending);
        sendVerifyButton.setTextColor(Color.parseColor("#bbbbbb"));
        sendVerifyButton.setEnabled(false);
    }

    final void enableVerifyButton() {
        sendVerifyButton.setBackgroundResource(R.drawable.bg_verify_normal);
        sendVerifyButton.setTextColor(Color.parseColor("#d0FFC94D"));
        sendVerifyButton.setEnabled(true);
    }

    final void updateBindButton() {
        if (phoneValid && verifyFilled) {
            bindButton.setEnabled(true);
        } else {
            bindButton.setEnabled(false);
        }
    }

    private void requestSmsCode() {
        WelfareReport.reportCodeClick();
        final String phone = phoneEdit.getText().toString();
        // Requires exactly 11 characters, which is stricter than PhoneTextWatcher's 11-or-more
        // check. A 12-character entry enables the send button but is turned away here with a
        // toast.
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        // Initializes the verify manager on first use so that requireSmsVerify has its setup.
        if (!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtils.e("OEDMobileVerifyMgr", "has not inited before");
            OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), OEDMobileInstance.getInstance().getMobileInitInfo());
        }
        OEDMobileVerifyMgr.getInstance().requireSmsVerify("k12_login", "86", phone, new VerifyCallbackAdapter(this));
        // The countdown starts as soon as the request is issued, before VerifyCallbackAdapter
        // hears back, so repeated taps are blocked at once.
        startCountdown(true);
    }

    /**
     * With true, it resets the counter to 60, queues the first tick and shows the sending look.
     * With false, it restores the label and enables the send button only if the phone is still
     * valid. For example, if the user cut the number to 10 characters during the countdown, the
     * button stays disabled.
     */
    final void startCountdown(boolean sending) {
        countdownSeconds = 60;
        this.sending = sending;
        // 启动倒计时
        if (sending) {
            countdownHandler.sendEmptyMessage(COUNTDOWN_MSG);
            setVerifySendingState();
        } else {
            sendVerifyButton.setText("发送验证码");
            if (phoneValid) {
                enableVerifyButton();
            } else {
                disableVerifyButton();
            }
        }
    }

    /**
     * 绑定手机
     */
    private void submitBind() {
        WelfareReport.reportReceiveClick("2");
        String phone = phoneEdit.getText().toString();
        String verifyCode = verifyEdit.getText().toString();
        // Only emptiness is checked here, so any non-empty phone and code reach the bind request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.bind_mobile_number);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(R.string.bind_mobile_code);
            return;
        }
        if (useWelfareBind) {
            bindWelfare(phone, verifyCode);
        } else {
            bindUid(phone, verifyCode, bindType);
        }
    }

    private void bindUid(String phone, String verifyCode, int bindType) {
        // Created on the first bind attempt and reused for later ones.
        if (null == loginManager) {
            loginManager = new MobileLoginManager();
        }
        // The listener receives the phone and code along with this dialog.
        loginManager.requestUidBindingStatus(phone, verifyCode, bindType, new UidBindingStatusListener(this, phone, verifyCode));
    }

    /**
     * 绑定领取福利
     */
    void bindWelfare(String phone, String verifyCode) {
        WelfarePresenter.receiveWelfareBound(phone, verifyCode, new WelfareFetchCallback(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.bind_phone_edt:
                highlightDivider(phoneDivider, hasFocus);
                break;

            case R.id.bind_verify_edt:
                highlightDivider(verifyDivider, hasFocus);
                break;
        }
    }

    @Override
    protected void clickCloseBtn(){
        super.clickCloseBtn();
        LogUtils.i(TAG,"click close, show mobile guide if need");
        // Raises the mobile guide event with no payload before reporting the close.
        EventMgr.getInstance().notify("ev_mobile_guide", null);
        WelfareReport.reportCloseClick("2");
    }

    /**
     * A focused divider becomes 2dp tall in welfare_primary, and an unfocused one becomes 1dp in
     * color_ddddd.
     */
    private void highlightDivider(View divider, boolean highlight) {
        setDividerHeight(divider, highlight);
        divider.setBackgroundColor(divider.getContext().getResources().getColor(highlight?R.color.welfare_primary:R.color.color_ddddd));
    }

    final void setDividerHeight(View divider, boolean highlight) {
        // The cast requires the divider's parent to be a RelativeLayout; any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        lp.height = PixelUtil.dp2px(highlight?2.0f:1.0f, divider.getResources());
        // Setting the params again is what makes the view re-measure with the new height.
        divider.setLayoutParams(lp);
    }
}
