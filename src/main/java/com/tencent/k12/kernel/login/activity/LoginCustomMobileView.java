/*
 * Builds a phone login panel with three paths: an SMS or voice code, a password, and a one-tap
 * login using a stored mobile number and token. initCustomMobileView must run before anything
 * else, because it registers an event observer, inflates the layout into this view and routes
 * every control to the shared onClick and onFocusChange handlers; uninit removes the observer and
 * stops the countdown. Text watchers, focus changes and the countdown handler work with the state
 * fields verifySent, verifyType, requestPending and passwordLoginMode, and these fields decide
 * which buttons are enabled and how the verify button looks. Code requests go through
 * OEDMobileVerifyMgr and logins go through MobileLoginManager, each with a callback object that is
 * given this view; methods such as setVerifySend, showVerifyResult and onLoginError update the
 * panel for a request's outcome.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.base.Global;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

public class LoginCustomMobileView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private static final String TAG = "CustomMobileView";
    private MobileLoginManager loginManager;
    /**
     * Time of the last tap on the verify button, in epoch milliseconds; it starts at 0, so the
     * first tap always passes checkClickInterval.
     */
    private long lastClickTime;
    private TextView titleText;
    EditText phoneEditText;
    TextView verifyBtn;
    private ImageView phoneDeleteBtn;
    FrameLayout phoneDivider;
    TextView phoneErrorText;
    EditText passwordEditText;
    private ImageView passwordDeleteBtn;
    private ImageView passwordShowBtn;
    FrameLayout passwordDivider;
    TextView passwordErrorText;
    private TextView findPasswordText;
    private TextView switchModeText;
    private TextView loginBtn;
    LinearLayout audioPasswordLayout;
    TextView noSmsText;
    TextView audioPasswordText;
    private LinearLayout freePwLoginLayout;
    private TextView phoneNumText;
    private TextView freePwLoginBtn;
    private TextView changeOtherMobileText;
    private LinearLayout phoneEditLayout;
    OnMobileLoginListener loginListener;
    /**
     * True while a code has been sent and the countdown runs; it keeps the verify button disabled
     * and stops requestSmsVerify from sending again.
     */
    private boolean verifySent = false;
    /**
     * Seconds left on the resend countdown; setVerifySend resets it to 60 each time it is called.
     */
    int countdownSeconds = 60;
    private static final int MSG_COUNTDOWN = 1;
    boolean passwordLoginMode = false;
    private boolean passwordVisible = false;
    public static int LOGIN_TYPE_SMS = 1;
    public static int LOGIN_TYPE_PASSWORD = 2;
    /**
     * Which flow the current code or login uses: 1 for SMS (set in requestSmsVerify), 2 for voice
     * (set in getAudioPassword), 0 for the one-tap stored-number login (set before doFreePwLogin).
     * The same value is passed to the login manager.
     */
    int verifyType = 1;
    private String freePwMobile = null;
    private String freePwToken = null;
    private boolean protocolChecked = false;
    boolean smsCodeAvailable = true;
    private String verifyStateEventKey = "setVerifyStateObserver";
    /**
     * Set to true when an SMS or voice request is sent; while it is true, taps on the verify
     * button and the voice-code row are ignored.
     */
    boolean requestPending = false;
    /**
     * Constructed during field initialisation with a reference to this view, but it only receives
     * events after initCustomMobileView registers it under verifyStateEventKey.
     */
    private EventObserver verifyStateObserver = new MobileVerifyEventObserver(this, new EventObserverHost());

    public LoginCustomMobileView(Context context) {
        super(context);
    }

    public LoginCustomMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginCustomMobileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once after construction, and listener should be non-null because onLoginError
     * calls it without a check. The observer is added on every call while uninit removes it once,
     * so calling this twice leaves one registration behind. An existing loginManager is kept and
     * not replaced.
     */
    public void initCustomMobileView(Context context, OnMobileLoginListener listener) {
        EventMgr.getInstance().addEventObserver(this.verifyStateEventKey, this.verifyStateObserver);
        if(this.loginManager == null) {
            this.loginManager = new MobileLoginManager();
        }

        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so each findViewById below searches this view's own tree.
        View view = View.inflate(context, R.layout.layout_custommobleloginview, this);
        this.loginListener = listener;
        this.titleText = (TextView)view.findViewById(R.id.login_mobile_title_text);
        this.phoneEditText = (EditText)view.findViewById(R.id.login_phone_edit_text);
        this.phoneEditText.setOnClickListener(this);
        this.phoneEditText.setOnFocusChangeListener(this);
        this.phoneEditText.addTextChangedListener(this.phoneTextWatcher);
        this.phoneDeleteBtn = (ImageView)view.findViewById(R.id.login_phone_edit_delete);
        this.phoneDeleteBtn.setOnClickListener(this);
        this.phoneDivider = (FrameLayout)view.findViewById(R.id.login_phone_edit_divide);
        this.phoneErrorText = (TextView)view.findViewById(R.id.login_wrong_phone_text);
        this.passwordEditText = (EditText)view.findViewById(R.id.login_password_edit_text);
        this.passwordEditText.setOnClickListener(this);
        this.passwordEditText.setOnFocusChangeListener(this);
        this.passwordEditText.addTextChangedListener(this.passwordTextWatcher);
        this.passwordDeleteBtn = (ImageView)view.findViewById(R.id.login_password_edit_delete);
        this.passwordDeleteBtn.setOnClickListener(this);
        this.passwordShowBtn = (ImageView)view.findViewById(R.id.login_password_show);
        this.passwordShowBtn.setOnClickListener(this);
        this.passwordDivider = (FrameLayout)view.findViewById(R.id.login_password_edit_divide);
        this.passwordErrorText = (TextView)view.findViewById(R.id.login_wrong_passward_text);
        this.verifyBtn = (TextView)view.findViewById(R.id.login_verify_btn);
        this.verifyBtn.setOnClickListener(this);
        // Starts the verify button disabled, since the phone field is empty; the phone text
        // watcher enables it later.
        this.disableVerifyButton();
        this.findPasswordText = (TextView)view.findViewById(R.id.login_find_passward_text);
        this.findPasswordText.setOnClickListener(this);
        this.switchModeText = (TextView)view.findViewById(R.id.login_mobile_passward_text);
        this.switchModeText.setOnClickListener(this);
        this.loginBtn = (TextView)view.findViewById(R.id.login_mobile_btn);
        this.loginBtn.setOnClickListener(this);
        // Login stays disabled until updateInputState sees an 11-digit phone number and a
        // non-empty second field.
        this.loginBtn.setEnabled(false);
        /**
         * 收不到短信验证码的时候使用语音验证码
         */
        this.audioPasswordLayout = (LinearLayout)view.findViewById(R.id.ll_audio_password);
        this.noSmsText = (TextView)view.findViewById(R.id.view_no_sms);
        this.audioPasswordText = (TextView)view.findViewById(R.id.view_get_audio_password);
        this.audioPasswordLayout.setOnClickListener(this);
        this.phoneEditLayout = (LinearLayout)view.findViewById(R.id.phone_edit_ll);
        this.freePwLoginLayout = (LinearLayout)view.findViewById(R.id.ll_free_password_login);
        this.phoneNumText = (TextView)view.findViewById(R.id.phone_no);
        this.changeOtherMobileText = (TextView)view.findViewById(R.id.change_other_mobile);
        this.freePwLoginBtn = (TextView)view.findViewById(R.id.free_password_login_btn);
        this.freePwLoginBtn.setOnClickListener(this);
        this.changeOtherMobileText.setOnClickListener(this);
        // SMS mode is the default, so the second field holds a code and is shown in plain text;
        // updateLoginModeViews changes this when the mode toggles.
        this.setPasswordVisible(true);
        // Registering the container itself means a tap on any empty area reaches the default
        // branch of onClick and hides the keyboard.
        this.setOnClickListener(this);
        this.initFreePWMobileLoginView();
    }

    /**
     * Chooses between the one-tap layout and the manual phone-entry layout. The one-tap layout is
     * used only when OEDMobileInstance supplies both a non-empty mobile and a non-empty token.
     */
    public void initFreePWMobileLoginView() {
        OEDMobileInstance.OEDMobileInfo mobileInfo = OEDMobileInstance.getInstance().getMobileInfo();
        if(mobileInfo != null) {
            this.freePwMobile = mobileInfo.mobile;
            this.freePwToken = mobileInfo.token;
        }

        if(!TextUtils.isEmpty(this.freePwMobile) && !TextUtils.isEmpty(this.freePwToken)) {
            LogUtils.i("splash11111", "need show freepw login view");
            // Masks the stored number for display and expects 11 characters: characters 0 to 2 are
            // kept, 3 to 6 become four asterisks, and 7 to 10 are kept, so 12345678901 is shown as
            // 123****8901.
            String prefixMobile = this.freePwMobile.substring(0, 3);
            String suffixMobile = this.freePwMobile.substring(7, 11);
            StringBuilder sb = new StringBuilder();
            sb.append(prefixMobile);
            sb.append("****");
            sb.append(suffixMobile);
            this.phoneNumText.setText(sb);
            this.phoneEditLayout.setVisibility(GONE);
            this.freePwLoginLayout.setVisibility(VISIBLE);
        } else {
            LogUtils.i("splash11111", "mobile or token is null");
            this.phoneEditLayout.setVisibility(VISIBLE);
            this.freePwLoginLayout.setVisibility(GONE);
        }

    }

    /**
     * Reverses initCustomMobileView: it drops any pending countdown tick (message 1,
     * MSG_COUNTDOWN) so the handler stops updating this view, then unregisters the event observer.
     */
    public void uninit() {
        if(this.countdownHandler != null) {
            this.countdownHandler.removeMessages(1);
        }

        EventMgr.getInstance().delEventObserver(this.verifyStateEventKey, this.verifyStateObserver);
    }

    /**
     * Casts the background to GradientDrawable, so the layout must give the verify button a shape
     * drawable; otherwise the cast fails. It sets a 1dp grey stroke, black text and a transparent
     * fill.
     */
    final void enableVerifyButton() {
        this.verifyBtn.setEnabled(true);
        this.verifyBtn.setTextColor(Color.parseColor("#000000"));
        GradientDrawable disableDrawable = (GradientDrawable)this.verifyBtn.getBackground();
        disableDrawable.setStroke(Utils.dp2px(1.0F), Color.parseColor("#BBBBBB"));
        disableDrawable.setColor(0);
    }

    /**
     * The stroke always turns grey, but while a code is pending (verifySent) the text colour and
     * fill are left as resetVerifyButton set them, so the countdown style stays in place.
     */
    private void disableVerifyButton() {
        this.verifyBtn.setEnabled(false);
        GradientDrawable enableDrawable = (GradientDrawable)this.verifyBtn.getBackground();
        enableDrawable.setStroke(Utils.dp2px(1.0F), Color.parseColor("#CCCCCC"));
        if(!this.verifySent) {
            this.verifyBtn.setTextColor(Color.parseColor("#CCCCCC"));
            enableDrawable.setColor(0);
        }

    }

    /**
     * Sets the sent-code look. In SMS mode (1) this is white text on a solid grey fill. In voice
     * mode (2) the "no SMS" hint comes back, the voice link is hidden and the button label is
     * reset.
     */
    private void resetVerifyButton() {
        if(this.verifyType == 1) {
            this.verifyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            GradientDrawable disableDrawable = (GradientDrawable)this.verifyBtn.getBackground();
            disableDrawable.setStroke(Utils.dp2px(1.0F), Color.parseColor("#CCCCCC"));
            disableDrawable.setColor(Color.parseColor("#CCCCCC"));
        } else if(this.verifyType == 2) {
            this.noSmsText.setText("收不到短信？");
            this.noSmsText.setTextColor(Color.parseColor("#777777"));
            this.noSmsText.setVisibility(VISIBLE);
            this.audioPasswordText.setVisibility(GONE);
            this.verifyBtn.setText("发送验证码");
        }

    }

    /**
     * Enables the verify button only when the phone field has at least 11 characters and no code
     * is pending. Typing a 10th digit or having a running countdown keeps it disabled.
     */
    final void setVerifyBtnClick(int length) {
        if(length >= 11) {
            if(!this.verifySent) {
                this.enableVerifyButton();
            } else {
                this.disableVerifyButton();
            }
        } else {
            this.disableVerifyButton();
        }

    }

    /**
     * Called from the text watchers with both field lengths. Delete icons appear only for a
     * non-empty field that has focus. Login is enabled only when the second field is non-empty and
     * the phone has at least 11 characters; for example, lengths (11, 0) or (10, 6) leave it
     * disabled.
     */
    void updateInputState(int phoneLength, int passwordLength) {
        if(phoneLength > 0 && this.phoneEditText.hasFocus()) {
            this.phoneDeleteBtn.setVisibility(VISIBLE);
        } else {
            this.phoneDeleteBtn.setVisibility(GONE);
        }

        if(passwordLength > 0) {
            if(this.passwordEditText.hasFocus()) {
                this.passwordDeleteBtn.setVisibility(VISIBLE);
            }

            if(phoneLength >= 11) {
                this.loginBtn.setEnabled(true);
            } else {
                this.loginBtn.setEnabled(false);
            }
        } else {
            this.passwordDeleteBtn.setVisibility(GONE);
            this.loginBtn.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        // One handler serves every registered control, dispatched by view id.
        switch(v.getId()) {
            case R.id.change_other_mobile:
                this.phoneEditLayout.setVisibility(VISIBLE);
                this.freePwLoginLayout.setVisibility(GONE);
                // Returning to manual entry also broadcasts an event so other listeners can react
                // to the switch away from the stored number.
                EventMgr.getInstance().notify("ev_change_other_moblie", null);
                EventReport.ClickBuilder().init("login", "change_phone", null, true).report();
                break;
            case R.id.free_password_login_btn:
                if(this.checkProtocolAccepted()) {
                    // Marks the login as the stored-number type (0) before doFreePwLogin passes
                    // verifyType on to the login manager.
                    this.verifyType = 0;
                    this.doFreePwLogin();
                    EventReport.ClickBuilder().init("login", "auto_login", null, true).report();
                }
                break;
            case R.id.ll_audio_password:
                if(!this.requestPending) {
                    this.getAudioPassword();
                    EventReport.ClickBuilder().init("login", "send_voice_code", null, true).report();
                }
                break;
            case R.id.login_find_passward_text:
                this.openFindPassword();
                break;
            case R.id.login_mobile_btn:
                if(this.checkProtocolAccepted()) {
                    this.doMobileLogin();
                }
                break;
            case R.id.login_mobile_passward_text:
                this.toggleLoginMode();
                break;
            case R.id.login_password_edit_delete:
                this.clearPasswordInput();
                break;
            case R.id.login_password_show:
                this.setPasswordVisible(!this.passwordVisible);
                break;
            case R.id.login_phone_edit_delete:
                this.clearPhoneInput();
                break;
            case R.id.login_verify_btn:
                // Throttles the verify button: a tap within 3 seconds of the previous one is
                // dropped before the pending check is made.
                if(!this.checkClickInterval()) {
                    LogUtils.d("CustomMobileView", "hasClickEnable false");
                    return;
                }

                if(!this.requestPending) {
                    this.requestSmsVerify();
                }
                break;
            // Any other registered view, including both edit fields and the container itself, ends
            // up here and only hides the keyboard.
            default:
                this.hideSoftKeyboard();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus styling: a focused field gets a 2dp yellow divider and its error text is hidden;
        // an unfocused field goes back to a 1dp grey divider, except in the phone validation case
        // handled below.
        switch(v.getId()) {
            case R.id.login_password_edit_text:
                if(hasFocus) {
                    // Requesting focus on a view that already has focus changes nothing, so this
                    // causes no second callback.
                    this.passwordEditText.requestFocus();
                    this.passwordDivider.setBackgroundColor(Color.parseColor("#FFC94D"));
                    this.setDividerHeight(this.passwordDivider, true);
                    this.passwordErrorText.setVisibility(GONE);
                    if(this.passwordEditText.getText().length() > 0) {
                        this.passwordDeleteBtn.setVisibility(VISIBLE);
                    }
                } else {
                    this.passwordDivider.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    this.setDividerHeight(this.passwordDivider, false);
                    this.passwordDeleteBtn.setVisibility(GONE);
                }
                break;
            case R.id.login_phone_edit_text:
                if(hasFocus) {
                    this.phoneEditText.requestFocus();
                    this.phoneDivider.setBackgroundColor(Color.parseColor("#FFC94D"));
                    this.setDividerHeight(this.phoneDivider, true);
                    this.phoneErrorText.setVisibility(GONE);
                    this.passwordErrorText.setVisibility(GONE);
                    if(this.phoneEditText.getText().length() > 0) {
                        this.phoneDeleteBtn.setVisibility(VISIBLE);
                    }
                } else {
                    // Validates the phone number when the field loses focus. A partial number of 1
                    // to 10 characters turns the divider red, shows the format error and keeps the
                    // divider 2dp thick; an empty field or one with 11 or more characters is left
                    // neutral.
                    if(this.phoneEditText.getText().length() < 11 && this.phoneEditText.getText().length() != 0) {
                        this.phoneDivider.setBackgroundColor(Color.parseColor("#FF3B30"));
                        this.phoneErrorText.setText(R.string.mobile_number_edit_format_error);
                        this.phoneErrorText.setVisibility(VISIBLE);
                        this.setDividerHeight(this.phoneDivider, true);
                    } else {
                        this.phoneDivider.setBackgroundColor(Color.parseColor("#CCCCCC"));
                        this.setDividerHeight(this.phoneDivider, false);
                    }

                    this.phoneDeleteBtn.setVisibility(GONE);
                }
        }

    }

    /**
     * Sends an SMS code. It does nothing while a code is pending, and it shows a toast instead of
     * sending unless the number has exactly 11 characters. The verify SDK is initialised here if
     * it was not initialised earlier, before the request with country code 86 is made.
     */
    private void requestSmsVerify() {
        if(this.verifySent) {
            return;
        }

        String phoneNum = this.phoneEditText.getText().toString();
        // This check only logs; the length check below is what stops an empty number from being
        // sent.
        if(Utils.judgeNullString(phoneNum)) {
            LogUtils.i("TAG", "phoneNum is null");
        }

        if(phoneNum.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            this.hideSoftKeyboard();
            this.verifyType = 1;
            // Set before the asynchronous request so that repeat taps in onClick are ignored while
            // it is in flight.
            this.requestPending = true;
            if(!OEDMobileVerifyMgr.getInstance().hasInited()) {
                LogUtils.e("OEDMobileVerifyMgr", "has not inited before");
                OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), OEDMobileInstance.getInstance().getMobileInitInfo());
            }

            OEDMobileVerifyMgr.getInstance().requireSmsVerify("k12_login", "86", phoneNum, new VerifyProcessCallback(this));
        }

    }

    /**
     * Focused or error state uses a 2dp divider and the normal state 1dp; the layout params must
     * be set again for the new height to be applied.
     */
    private void setDividerHeight(View view, boolean hasFocus) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(hasFocus) {
            layoutParams.height = Utils.dp2px(2.0F);
        } else {
            layoutParams.height = Utils.dp2px(1.0F);
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Starts or cancels the resend countdown. Pending message 1 is always removed first, so two
     * tick chains never run together, and the counter goes back to 60. When sent is true, the
     * first tick is posted at once. When it is false, the label and voice link are restored and
     * the button is re-evaluated against the current phone length.
     */
    final void setVerifySend(boolean sent) {
        this.countdownHandler.removeMessages(1);
        this.countdownSeconds = 60;
        this.verifySent = sent;
        if(sent) {
            this.countdownHandler.sendEmptyMessage(1);
            this.resetVerifyButton();
        } else {
            if(this.verifyType == 1) {
                this.verifyBtn.setText("发送验证码");
                this.audioPasswordText.setVisibility(VISIBLE);
                this.noSmsText.setVisibility(GONE);
            } else if(this.verifyType == 2) {
                this.audioPasswordText.setVisibility(VISIBLE);
                this.noSmsText.setVisibility(GONE);
                // The voice-code row was disabled by setVoiceVerifySuccess; it becomes usable
                // again only on this reset path.
                this.audioPasswordLayout.setEnabled(true);
                this.verifyBtn.setText("发送验证码");
                this.noSmsText.setVisibility(GONE);
            }

            this.setVerifyBtnClick(this.phoneEditText.getText().length());
        }

    }

    /**
     * These three are created during field initialisation, before any constructor body runs, so
     * they already exist when initCustomMobileView attaches them.
     */
    Handler countdownHandler = new CountdownHandler(this);
    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
    private TextWatcher passwordTextWatcher = new InputStateWatcher(this);

    /**
     * The second field holds a password in password mode and a code otherwise, so exactly one of
     * password and verifyCode is filled. In code mode the code is first checked through
     * requestMobileVerify, and the listener is given all three values; in password mode the login
     * request goes out at once with an empty code.
     */
    private void doMobileLogin() {
        String phoneNumber = this.phoneEditText.getText().toString();
        String password = "";
        if(this.passwordLoginMode) {
            password = this.passwordEditText.getText().toString();
        }

        String verifyCode = "";
        if(!this.passwordLoginMode) {
            verifyCode = this.passwordEditText.getText().toString();
        }

        if(!this.passwordLoginMode) {
            this.loginManager.requestMobileVerify(phoneNumber, verifyCode, this.verifyType, new MobileVerifyListener(this, phoneNumber, password, verifyCode));
        } else {
            this.loginWithMobile(phoneNumber, password, verifyCode, this.verifyType);
        }

        // The start-login callback and the ev_Start_Login event both depend on the listener being
        // set, so a null listener skips the event as well.
        if(this.loginListener != null) {
            this.loginListener.onStartLogin();
            EventMgr.getInstance().notify("ev_Start_Login", null);
        }

        this.reportLoginClick();
    }

    private void doFreePwLogin() {
        // For one-tap login the stored token goes in the slot that carries the code for other
        // logins, and the password is empty.
        this.loginWithMobile(this.freePwMobile, "", this.freePwToken, this.verifyType);
        if(this.loginListener != null) {
            this.loginListener.onStartLogin();
            EventMgr.getInstance().notify("ev_Start_Login", null);
        }

        this.reportLoginClick();
    }

    /**
     * Every login request goes through here. passwordLoginMode is passed along with verifyType,
     * and MobileLoginManager receives a MobileLoginListener holding this view and the phone
     * number.
     */
    void loginWithMobile(String phoneNumber, String password, String extra, int verifyType) {
        this.loginManager.requestLogin(phoneNumber, password, extra, verifyType, this.passwordLoginMode, new MobileLoginListener(this, phoneNumber));
    }

    /**
     * Shows the message as a toast only when it is non-empty, then marks the second field with a
     * red divider and its error text whether or not a message was given.
     */
    void onLoginError(String message) {
        LogUtils.i("CustomMobileView", "mobile verifty is wrong, message: " + message);
        if(!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }

        this.passwordDivider.setBackgroundColor(Color.parseColor("#FF3B30"));
        this.passwordErrorText.setVisibility(VISIBLE);
        this.loginListener.onInValidLogin();
    }

    private void clearPhoneInput() {
        this.phoneEditText.setText("");
    }

    private void clearPasswordInput() {
        this.passwordEditText.setText("");
    }

    /**
     * The second field is cleared on every toggle so that text typed as a code is not submitted as
     * a password, or the other way round.
     */
    private void toggleLoginMode() {
        this.passwordLoginMode = !this.passwordLoginMode;
        this.clearPasswordInput();
        this.updateLoginModeViews();
        this.reportLoginExpose();
    }

    /**
     * Resets both fields to the neutral look and then applies the mode's layout. In SMS mode the
     * verify button shows and the phone delete icon gets a 110dp right margin; in password mode
     * the show toggle and find-password link appear and the password delete icon gets a 40dp right
     * margin. The voice-code row is always hidden after a toggle.
     */
    private void updateLoginModeViews() {
        this.phoneDivider.setBackgroundColor(Color.parseColor("#CCCCCC"));
        this.setDividerHeight(this.phoneDivider, false);
        this.phoneErrorText.setVisibility(GONE);
        this.passwordDivider.setBackgroundColor(Color.parseColor("#CCCCCC"));
        this.setDividerHeight(this.passwordDivider, false);
        this.passwordErrorText.setVisibility(GONE);
        this.titleText.setText((CharSequence)(this.passwordLoginMode?this.getResources().getString(R.string.login_password_text):this.getResources().getString(R.string.login_entrance_mobile)));
        RelativeLayout.LayoutParams phoneParams = (RelativeLayout.LayoutParams)this.phoneDeleteBtn.getLayoutParams();
        phoneParams.rightMargin = Utils.dp2px(this.passwordLoginMode?0.0F:110.0F);
        this.phoneDeleteBtn.setLayoutParams(phoneParams);
        RelativeLayout.LayoutParams passwordParams = (RelativeLayout.LayoutParams)this.passwordDeleteBtn.getLayoutParams();
        passwordParams.rightMargin = Utils.dp2px(this.passwordLoginMode?40.0F:0.0F);
        this.passwordDeleteBtn.setLayoutParams(passwordParams);
        this.verifyBtn.setVisibility(this.passwordLoginMode?GONE:VISIBLE);
        this.passwordEditText.setHint(this.passwordLoginMode?this.getResources().getString(R.string.mobile_password_edit_hint):this.getResources().getString(R.string.mobile_code_edit_hint));
        this.switchModeText.setText(this.passwordLoginMode?R.string.login_verify_text:R.string.login_password_text);
        this.passwordErrorText.setText(this.passwordLoginMode?R.string.mobile_password_edit_login_error:R.string.mobile_verify_edit_login_error);
        this.passwordShowBtn.setVisibility(this.passwordLoginMode?VISIBLE:GONE);
        this.findPasswordText.setVisibility(this.passwordLoginMode?VISIBLE:GONE);
        this.audioPasswordLayout.setVisibility(GONE);
        // Codes are shown in plain text and passwords start masked.
        this.setPasswordVisible(!this.passwordLoginMode);
    }

    private void openFindPassword() {
        LocalUri.openPageWithoutLogin("https://login.example/login.html?overlay=1&_bid=2379#/verify_phone/action/findPwd");
    }

    /**
     * Moving the cursor to the end afterwards keeps it after the last character once the
     * transformation method has been swapped.
     */
    private void setPasswordVisible(boolean visible) {
        this.passwordVisible = visible;
        if(this.passwordVisible) {
            this.passwordShowBtn.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_login_psw_showing));
            this.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordShowBtn.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_login_psw_show));
            this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        this.passwordEditText.setSelection(this.passwordEditText.getText().length());
    }

    /**
     * Clearing focus from both fields fires onFocusChange, so a partial phone number gets its
     * format error at this point. If the input method service is unavailable, focus is left
     * unchanged.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)Global.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            this.phoneEditText.clearFocus();
            this.passwordEditText.clearFocus();
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }

    }

    private void reportLoginClick() {
        if(this.passwordLoginMode) {
            EventReport.ClickBuilder().init("login", "password_login", "login_button", true).report();
        } else {
            EventReport.ClickBuilder().init("login", "sms_login", "login_button", true).report();
        }

    }

    private void reportLoginExpose() {
        if(this.passwordLoginMode) {
            EventReport.ExposeBuilder().init("login", "password_login", true).report();
        } else {
            EventReport.ExposeBuilder().init("login", "sms_login", true).report();
        }

    }

    /**
     * Requests a voice code for the typed number under the same 11-character rule as SMS, with
     * verifyType set to 2. smsCodeAvailable is set to false, and the number is handed to
     * VoiceVerifyCallback along with this view.
     */
    private void getAudioPassword() {
        String phoneNum = this.phoneEditText.getText().toString();
        if(phoneNum.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            this.smsCodeAvailable = false;
            this.hideSoftKeyboard();
            this.verifyType = 2;
            this.requestPending = true;
            if(!OEDMobileVerifyMgr.getInstance().hasInited()) {
                LogUtils.e("OEDMobileVerifyMgr", "has not inited before");
                OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), OEDMobileInstance.getInstance().getMobileInitInfo());
            }

            OEDMobileVerifyMgr.getInstance().requireVoiceVerify("k12_login", "86", phoneNum, new VoiceVerifyCallback(this, phoneNum));
        }

    }

    /**
     * Starts the countdown, shows a centred toast that names the number to be called, and disables
     * the voice row until setVerifySend(false) re-enables it.
     */
    public void setVoiceVerifySuccess(String phoneNum) {
        this.setVerifySend(true);
        ToastUtils.showCenterToast(String.format("我们将拨打%s发送语音验证码", new Object[]{phoneNum}));
        this.audioPasswordLayout.setEnabled(false);
    }

    public void setSmsVerifySuccess() {
        this.setVerifySend(true);
    }

    /**
     * The protocol checkbox lives outside this view, and its owner reports the state here; the
     * value starts as false.
     */
    public void checkProtocol(boolean checked) {
        this.protocolChecked = checked;
    }

    /**
     * Gates both login buttons: while the protocol is unchecked it shows a toast and returns
     * false, so no request is sent.
     */
    private boolean checkProtocolAccepted() {
        if(!this.protocolChecked) {
            MiscUtils.showToast("请先阅读隐私政策和用户服务协议并勾选同意");
        }

        return this.protocolChecked;
    }

    /**
     * Reports only failures. A non-zero ret is checked first, with its own messages for -1 to -4
     * and a generic message that includes ret and msg for any other value. Only when ret is 0 is a
     * non-zero webcode reported, using verifyTicket if it is non-empty and the code otherwise.
     * When both are 0 nothing is shown.
     */
    void showVerifyResult(int ret, int webcode, String msg, String verifyTicket) {
        if(ret != 0) {
            if(ret == -1) {
                ToastUtil.showToast("发送验证码失败，解包失败");
            } else if(ret == -2) {
                ToastUtil.showToast("验证码发送失败，未初始化sdk");
            } else if(ret == -3) {
                ToastUtil.showToast("验证码发送失败，无网络");
            } else if(ret == -4) {
                ToastUtil.showToast("验证码发送失败，需要重启 App ");
            } else {
                ToastUtil.showToast("验证码发送失败，错误码: " + ret + ", " + msg);
            }
        } else if(webcode != 0) {
            if(TextUtils.isEmpty(verifyTicket)) {
                ToastUtil.showToast("验证码发送失败，错误码是" + webcode);
            } else {
                ToastUtil.showToast("验证码发送失败" + verifyTicket);
            }
        }

    }

    /**
     * Allows a tap only if more than 3000 ms have passed since the previous one, and records the
     * current time whether or not the tap is allowed. Taps at 0 s, 2 s and 4 s give true, false,
     * false, because each rejected tap restarts the window.
     */
    private boolean checkClickInterval() {
        long current = System.currentTimeMillis();
        boolean hasClickEnable = System.currentTimeMillis() - this.lastClickTime > 3000L;
        this.lastClickTime = current;
        return hasClickEnable;
    }

    /**
     * Callbacks to the screen that hosts this panel; onStartLogin and onInValidLogin are called in
     * this view.
     */
    public interface OnMobileLoginListener {
        void onStartLogin();

        void onInValidLogin();

        void onShowPswSetting(String text);
    }
}
