/*
 * Builds the login screen's chooser: inflates the layout, wires the phone-number login subview,
 * the QQ and WeChat buttons and an "other login" panel, and renders the agreement sentence with
 * tappable spans. The caller must construct the view, then call initCustomLogin with the hosting
 * Activity before any click arrives, because that call finds the children and sets the fields that
 * onClick and the spans read. Every login button is gated on protocolAgreed, which both the agree
 * icon and the first two characters of the sentence toggle and push into the mobile subview. The
 * QQ, WeChat and phone paths share one lastClickTime so that rapid taps are dropped. Login
 * progress is shown through a single lazily created loading dialog.
 */
package com.tencent.k12.kernel.login.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.widget.KeyboardRelativeLayout;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.oedmobileverifyexample.OEDMobileConstant;

/**
 * Acts as its own click listener for the QQ, WeChat, other-login and agree-icon children. It also
 * implements the focus and keyboard callbacks, though both bodies are empty.
 */
public class LoginCustomView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, KeyboardRelativeLayout.KeyboardChangeListener {
    /**
     * Login variants a caller can store through setLoginType.
     */
    public enum LoginType {
        LoginType_QQFAST,
        LoginType_QQNORMAL,
        LoginType_QQNORMAL_WITH_VERIFY
    }


    private static final String TAG = "LoginCustomView";
    private static final String SPECIAL_CHARACTERS = "~!@#$%^&*()";
    /**
     * Context passed to the constructor; getContext() is used for system services instead.
     */
    private Context mContext;
    /**
     * Hosting Activity, set only by initCustomLogin. It is needed for the network and install
     * checks, the loading dialog, opening agreement pages and action-bar control.
     */
    Activity mActivity;

    // mobile login view
    private LoginCustomMobileView mobileLoginView;

    private LinearLayout loginContainer;

    private LinearLayout qqLoginButton;
    private LinearLayout wxLoginButton;
    private TextView otherLoginButton;

    /**
     * Holds at most one dialog. It is created in showLoadingDialog and set back to null once
     * closeLoginLoadingDialog dismisses it.
     */
    private EduCustomizedDialog loadingDialog;

    // protocol view
    TextView protocolTextView;
    private ImageView agreeIcon;

    private FrameLayout otherLoginView;
    /**
     * Mirrors the visibility last requested through showOtherLoginView, so callers can ask whether
     * the panel is open.
     */
    private boolean otherLoginViewShowing = false;

    private LoginType loginType = LoginType.LoginType_QQFAST;

    /**
     * Starts false, so no login button works until the user taps the agree icon or the first two
     * characters of the sentence.
     */
    boolean protocolAgreed = false;
    /**
     * Carrier agreement address, chosen in initProtocolText or updateProcy. It is read only when
     * the carrier span is tapped, so the latest assignment wins.
     */
    String protocolUrl = null;

    /**
     * One builder reused by all three sentence-building methods. updateProcy and resumeLoginProcy
     * clear it first, and initProtocolText appends to it as it is.
     */
    SpannableStringBuilder protocolText = new SpannableStringBuilder();

    /**
     * Time of the last accepted login tap, shared by the QQ, WeChat and phone paths for the
     * one-second debounce.
     */
    private long lastClickTime;

    OnLoginActionListener loginActionListener;

    /**
     * All three constructors only inflate the layout into this view. Children are looked up later,
     * in initCustomLogin.
     */
    public LoginCustomView(Context context) {
        super(context);
        initView(context);
    }

    public LoginCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginCustomView(Context context,
                           AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Forwards teardown to the mobile subview. It is a no-op if initCustomLogin never ran.
     */
    public void uninit() {
        if (mobileLoginView != null){
            mobileLoginView.uninit();
        }
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_cutomloginview, this);
    }

    /**
     * Must run after inflation and before any interaction. It returns early on a null Activity,
     * leaving every child field null. Otherwise it wires the mobile subview callbacks, shows the
     * container, attaches click listeners and builds the agreement text, which depends on
     * mobileLoginView having been found just before.
     */
    public void initCustomLogin(Activity activity, OnLoginActionListener listener) {
        if (activity == null) {
            LogUtils.e(TAG, "No RootActivity!");
            return;
        }

        mActivity = activity;
        loginActionListener = listener;

        // mobile login view
        mobileLoginView = findViewById(R.id.login_custom_mobile_layout);
        // Callbacks from the phone-number subview. Starting a login hides the keyboard and
        // notifies the listener, and an invalid login closes any open loading dialog.
        mobileLoginView.initCustomMobileView(getContext(), new LoginCustomMobileView.OnMobileLoginListener() {
            @Override
            public void onStartLogin() {
                showLoginContainer();
                loginActionListener.onStartLogin();
            }

            @Override
            public void onInValidLogin() {
                closeLoginLoadingDialog();
            }

            @Override
            public void onShowPswSetting(String sign) {
                loginActionListener.onShowPswSetting(sign);
            }
        });
        // Reports that the SMS login section has been shown.
        EventReport.ExposeBuilder().init("login", "sms_login", true).report();

        loginContainer = findViewById(R.id.login_container);

        qqLoginButton = findViewById(R.id.qq_login);
        wxLoginButton = findViewById(R.id.wx_login);
        otherLoginButton = findViewById(R.id.button_other_login);
        otherLoginView = findViewById(R.id.other_login_view);
        // Hides the soft keyboard and makes the container visible.
        showLoginContainer();

        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        otherLoginButton.setOnClickListener(this);

        // Runs last because it uses mobileLoginView and attaches the agree icon's listener.
        initProtocolText();
    }

    @Override
    public void onClick(View v) {
        // Each login case first checks the agreement. If it is not agreed, checkProtocolAgreed
        // shows a toast and nothing else happens.
        switch (v.getId()) {
            case R.id.qq_login: {
                if (checkProtocolAgreed()) {
                    loginByQQ();
                }
            }
            break;
            case R.id.wx_login: {
                if (checkProtocolAgreed()) {
                    loginByWeChat();
                }
            }
            break;
            case R.id.icon_agree: {
                // Flips agreement and keeps the icon and the mobile subview in step. The span over
                // the first two characters of the sentence does the same.
                protocolAgreed = !protocolAgreed;
                agreeIcon.setImageResource(protocolAgreed ? R.drawable.icon_readed : R.drawable.icon_readed_normal);
                mobileLoginView.checkProtocol(protocolAgreed);
            }
            break;

            case R.id.button_other_login: {
                if (checkProtocolAgreed()) {
                    showOtherLoginView(true);
                }
            }
            default:
                break;
        }

    }

    /**
     * Acts only when the host is a CommonActionBarActivity. Showing the panel also shows the
     * action bar and hiding it hides the bar, with animation off so both change at once. Without
     * an action bar, only the panel visibility and the flag change.
     */
    public void showOtherLoginView(boolean show) {
        if (otherLoginView != null) {
            if (mActivity instanceof CommonActionBarActivity) {
                otherLoginView.setVisibility(show ? View.VISIBLE : View.GONE);
                otherLoginViewShowing = show;

                if (((CommonActionBarActivity) mActivity).getSupportActionBar() == null) {
                    return;
                }
                ((CommonActionBarActivity) mActivity).getSupportActionBar().setShowHideAnimationEnabled(false);

                if (show) {
                    ((CommonActionBarActivity) mActivity).getSupportActionBar().show();
                } else {
                    ((CommonActionBarActivity) mActivity).getSupportActionBar().hide();
                }
            }

        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onKeyboardChange(int keyboardState, int width, int height, int height_change) {
    }


    /**
     * Starts QQ login once the tap passes the debounce. It logs out any current account, checks
     * the network and checks that QQ is installed, then shows the loading dialog, starts the SDK
     * login, notifies the listener and the event bus, and reports the click.
     */
    private void loginByQQ() {
        reportOtherLoginModeClick();
        // With a tap accepted at 0 ms, a second tap at 600 ms gives 600 < 1000 and returns, while
        // a tap at 1000 ms passes.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000) {
            LogUtils.d(TAG, "QQLoginLayoutClick, click too fast");
            return;
        }
        logoutBeforeLogin();
        // Recorded only after the debounce passes but before the network check, so a tap that
        // fails on the network still blocks taps for the next second.
        lastClickTime = nowTime;

        if (!MiscUtils.isNetworkAvailable(mActivity)) {
            MiscUtils.showShortToast(R.string.please_check_network);
            return;
        }

        // If QQ is not installed, the attempt is only logged and the user sees no message.
        if (K12LoginMgr.getInstance().isQQInstalled(mActivity)) {
            showLoadingDialog(mActivity);

            K12LoginMgr.getInstance().qqLogin(mActivity);
            // The start-login event is posted only when a listener exists, because it sits inside
            // this null check.
            if (loginActionListener != null) {
                loginActionListener.onStartLogin();
                EventMgr.getInstance().notify("ev_Start_Login", null);
            }
            EventReport.ClickBuilder().init("login", "qq_login", "", true).report();
            Report.k12Builder().setModuleName("register").setAction(Report.Action.CLICK)
                    .setTarget("qqlogin").setExt1(MiscUtils.getDeviceId())
                    .submit("register_click_qqlogin");
        } else {
            LogUtils.d(TAG, "uninstall qq");
        }
    }

    /**
     * Uses the same debounce, but checks that WeChat is installed before the network, and it shows
     * a toast when WeChat is missing.
     */
    private void loginByWeChat() {
        reportOtherLoginModeClick();
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000) {
            LogUtils.d(TAG, "click too fast");
            return;
        }
        logoutBeforeLogin();
        lastClickTime = nowTime;
        if (!K12LoginMgr.getInstance().isWXInstalled()) {
            MiscUtils.showShortToast(R.string.not_install_wx_msg);
            return;
        }
        if (!MiscUtils.isNetworkAvailable(mActivity)) {
            MiscUtils.showShortToast(R.string.please_check_network);
            return;
        }

        showLoadingDialog(mActivity);
        // Closes the loading dialog after 5000 ms whether or not the login has finished. If the
        // dialog was already dismissed, closeLoginLoadingDialog does nothing.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                closeLoginLoadingDialog();
            }
        }, 5000);
        if (loginActionListener != null) {
            loginActionListener.onStartLogin();
            EventMgr.getInstance().notify("ev_Start_Login", null);
        }
        K12LoginMgr.getInstance().wxLogin();

        EventReport.ClickBuilder().init("login", "wechat_login", "", true).report();
        Report.k12Builder().setModuleName("register").setAction(Report.Action.CLICK)
                .setTarget("wechatlogin").setExt1(MiscUtils.getDeviceId())
                .submit("register_click_wechatlogin");
    }


    /**
     * Opens the phone login web page without requiring a session, after the shared debounce and a
     * logout of any current account.
     */
    private void loginByPhone() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000) {
            LogUtils.d(TAG, "click too fast");
            return;
        }
        logoutBeforeLogin();
        lastClickTime = nowTime;
        LocalUri.openPageWithoutLogin("https://login.example/login.html?overlay=1&_bid=2379#/phone_login");

        Report.k12Builder().setModuleName("register").setAction(Report.Action.CLICK)
                .setTarget("phonelogin").setExt1(MiscUtils.getDeviceId())
                .submit("register_click_phonelogin");
    }

    /**
     * A non-empty account id means someone is signed in, so that session is ended before a new
     * login starts. The false argument is passed through to K12LoginMgr.logout.
     */
    private void logoutBeforeLogin() {
        if (!TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            LogUtils.i(TAG, "call logout before login");
            K12LoginMgr.getInstance().logout(false);
        }
    }

    /**
     * Creates and shows a dialog only when none is held, so repeated calls leave one dialog. A
     * failure is routed to LogUtils.assertCondition with the message.
     */
    void showLoadingDialog(Activity activity) {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoginLoading.createWaitingDialog(activity);
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtils.assertCondition(false, TAG, "loadingDialog show failed:" + e.getMessage());
        }
    }

    /**
     * Dismisses and drops the dialog only while it is showing. A dialog that exists but is hidden
     * stays held, so later showLoadingDialog calls will not create a new one.
     */
    public void closeLoginLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.assertCondition(false, TAG, "loadingDialog close failed:" + e.getMessage());
        }
    }

    /**
     * The keyboard is hidden through this view's window token, which has an effect only while the
     * view is attached to a window.
     */
    private void showLoginContainer() {
        // hide softkeyboard
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
        loginContainer.setVisibility(VISIBLE);
    }

    private void reportOtherLoginModeClick() {
        EventReport.ClickBuilder().init("login", "other_login_mode", "", true).report();
    }

    public void setLoginType(LoginType type) {
        loginType = type;
    }

    public void LoginToast(String string) {
        MiscUtils.showShortToast(string);
    }

    /**
     * Returns the current flag and shows a toast asking the user to agree when it is false.
     */
    private boolean checkProtocolAgreed() {
        if (!protocolAgreed) {
            MiscUtils.showToast("请先阅读隐私政策和用户服务协议并勾选同意");
        }
        return protocolAgreed;
    }

    /**
     * Builds the agreement sentence from the number-verification info. With no info or an empty
     * mobile, only the user-agreement and privacy links are made. With info, a carrier link is
     * added and protocolUrl is set. All span offsets are fixed character positions in the
     * sentence, so any edit to its wording before or inside a bracketed title must move those
     * numbers too.
     */
    private void initProtocolText() {
        mobileLoginView.initFreePWMobileLoginView();
        OEDMobileInstance.OEDMobileInfo mobileInfo = OEDMobileInstance.getInstance().getMobileInfo();
        agreeIcon = findViewById(R.id.icon_agree);
        agreeIcon.setOnClickListener(this);
        protocolTextView = findViewById(R.id.login_protocol);
        // A transparent highlight stops a tapped span from drawing a colored background.
        protocolTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String agreeText = "登录并同意 《示例学习平台用户协议》 和 《隐私政策》";
        boolean isMobile = false;
        if (mobileInfo == null || TextUtils.isEmpty(mobileInfo.mobile)){
            // 默认协议
            Log.i("splash11111","no mobile info");

        }else {
            isMobile = true;
            // When verifyType matches carrierType, the sentence names that carrier's own
            // agreement. If the carrier is none of the three known types, isMobile is reset, so
            // only the base links are made and the sentence keeps its default wording.
            if (mobileInfo.verifyType == mobileInfo.carrierType) {
                if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                    agreeText = "登录并同意 《示例学习平台用户协议》 和 《隐私政策》、《中国移动认证服务协议》 并使用本机号码登录";
                    this.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
                } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                    agreeText = "登录并同意 《示例学习平台用户协议》 和 《隐私政策》、《联通统一认证服务条款》 并使用本机号码登录";
                    this.protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                    agreeText = "登录并同意 《示例学习平台用户协议》 和 《隐私政策》、《天翼账号提供认证服务》 并使用本机号码登录";
                    this.protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
                } else {
                    isMobile = false;
                }
            } else {
                // When the verify type differs, a generic service-agreement title is used,
                // isMobile stays true, and protocolUrl is set only if the carrier is one of the
                // three known types.
                agreeText = "登录并同意 《示例学习平台用户协议》 和 《隐私政策》、《认证服务》 并使用本机号码登录";
                if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                    this.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
                } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                    this.protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                } else if (mobileInfo.carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                    this.protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
                }
            }
        }

        protocolText.append(agreeText);
        // In the sentence, index 0 to 4 is the five-character lead, 5 is a space, the
        // user-agreement title in brackets runs from 6 to 17, and the privacy title in brackets
        // runs from 21 to 26. That is why the ends are 18 and 27, because setSpan's end index is
        // exclusive.
        ClickableSpan serviceProtocolLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/user_agreement.htm", false);

                EventReport.ClickBuilder().init("login", "service_protocol", "", true).report();
            }
        };
        //set service protocol into span
        protocolText.setSpan(serviceProtocolLinkSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Calling setText after each setSpan redraws the text with the spans added so far. The
        // final call at the end is the one that leaves the full set in place.
        protocolTextView.setText(protocolText);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/privacy.htm", false);

                EventReport.ClickBuilder().init("login", "privacy_policy", "", true).report();
            }
        };
        // 设置隐私协议
        protocolText.setSpan(privacyPolicySpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        // 设置运营商协议
        ClickableSpan carrierContractSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, protocolUrl, false);

                EventReport.ClickBuilder().init("login", "carrier_protocol", "", true).report();
            }
        };
        if (isMobile) {
            //设置 移动 联通 电信协议
            protocolText.setSpan(carrierContractSpan, 28, agreeText.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTextView.setText(protocolText);
        }
        // Covers the first two characters (0 to 2) and repeats the agree-icon toggle, so tapping
        // the sentence's opening word also sets agreement.
        ClickableSpan toggleTextSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                protocolAgreed = !protocolAgreed;
                agreeIcon.setImageResource(protocolAgreed ? R.drawable.icon_readed : R.drawable.icon_readed_normal);
                mobileLoginView.checkProtocol(protocolAgreed);
            }
        };
        // 设置协议同意：
        protocolText.setSpan(toggleTextSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        // Colors the two fixed link ranges black, plus the carrier range when isMobile is true.
        ForegroundColorSpan serviceProtocolLinkColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        protocolText.setSpan(serviceProtocolLinkColorSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        protocolText.setSpan(privacyPolicyColorSpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isMobile) {
            ForegroundColorSpan carrierContractColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
            protocolText.setSpan(carrierContractColorSpan, 28, agreeText.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpans.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(protocolText);
    }

    /**
     * Rebuilds the sentence from scratch for the mobile-number state. It always adds the carrier
     * link, whatever the carrier, and uses a different link color. The lead word differs from
     * initProtocolText's but has the same length, so the same offsets still fit.
     */
    public void updateProcy(){
        mobileLoginView.initFreePWMobileLoginView();
        // Clearing removes the old text and every span on the shared builder, so spans from
        // earlier builds do not pile up.
        protocolText.clear();
        String agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》、《认证服务》 并使用本机号码登录";
        // Chooses the wording and protocolUrl in the same way as initProtocolText. If the carrier
        // is none of the three known types, the generic wording stays and protocolUrl keeps its
        // earlier value.
        if (OEDMobileInstance.getInstance().getMobileInfo().verifyType == OEDMobileInstance.getInstance().getMobileInfo().carrierType) {
            if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》、《中国移动认证服务协议》 并使用本机号码登录";
                this.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
            } else if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》、《联通统一认证服务条款》 并使用本机号码登录";
                this.protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》、《天翼账号提供认证服务》 并使用本机号码登录";
                this.protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
            }
        } else {
            agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》、《认证服务》 并使用本机号码登录";
            if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.MOBILE.ordinal()) {
                this.protocolUrl = "https://wap.gd.10086.cn/ui_new/v2020/026/marketingActivities/agree/contract.shtml";
            } else if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.UNICOM.ordinal()) {
                this.protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (OEDMobileInstance.getInstance().getMobileInfo().carrierType == OEDMobileConstant.CarrierType.TELECOM.ordinal()) {
                this.protocolUrl = "https://e.189.cn/sdk/agreement/show.do?order=2&type=main&appKey=&hidetop=true&returnUrl=";
            }
        }

        protocolText.append(agreeText);
        ClickableSpan serviceProtocolLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/user_agreement.htm", false);

                EventReport.ClickBuilder().init("login", "service_protocol", "", true).report();
            }
        };
        //set service protocol into span
        protocolText.setSpan(serviceProtocolLinkSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/privacy.htm", false);

                EventReport.ClickBuilder().init("login", "privacy_policy", "", true).report();
            }
        };
        // 设置隐私协议
        protocolText.setSpan(privacyPolicySpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        ClickableSpan jumpUrlSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, protocolUrl, false);

                EventReport.ClickBuilder().init("login", "carrier_protocol", "", true).report();
            }
        };
        // This span is applied without an isMobile-style check. On the generic wording it covers
        // the bracketed service title from 28 up to the trailing phrase.
        protocolText.setSpan(jumpUrlSpan, 28, agreeText.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        ClickableSpan toggleTextSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                protocolAgreed = !protocolAgreed;
                agreeIcon.setImageResource(protocolAgreed ? R.drawable.icon_readed : R.drawable.icon_readed_normal);
                mobileLoginView.checkProtocol(protocolAgreed);
            }
        };
        // 设置协议同意：
        protocolText.setSpan(toggleTextSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        // The three link ranges get the same color here, which differs from the black used in
        // initProtocolText.
        ForegroundColorSpan serviceProtocolLinkColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC94D"));
        protocolText.setSpan(serviceProtocolLinkColorSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC94D"));
        protocolText.setSpan(privacyPolicyColorSpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan jumpUrlColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC94D"));
        protocolText.setSpan(jumpUrlColorSpan, 28, agreeText.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(protocolText);
    }

    /**
     * Returns the sentence to the two-link form with no carrier link. protocolUrl is left as it
     * was, and no span refers to it any longer.
     */
    public void resumeLoginProcy(){
        protocolText.clear();
        String agreeText = "登录即同意 《示例学习平台用户协议》 和 《隐私政策》";

        protocolText.append(agreeText);
        ClickableSpan serviceProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/user_agreement.htm", false);
                EventReport.ClickBuilder().init("login", "service_protocol", "", true).report();
            }
        };
        protocolText.setSpan(serviceProtocolSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LocalUri.openUri(mActivity, "https://docs.example/agreement/privacy.htm", false);
                EventReport.ClickBuilder().init("login", "privacy_policy", "", true).report();
            }
        };
        protocolText.setSpan(privacyPolicySpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        // This span's handler is empty, so in this state tapping the first two characters leaves
        // protocolAgreed unchanged. Only the agree icon toggles it.
        ClickableSpan toggleTextSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };
        // 设置协议同意：
        protocolText.setSpan(toggleTextSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(protocolText);

        ForegroundColorSpan serviceProtocolLinkColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC94D"));
        protocolText.setSpan(serviceProtocolLinkColorSpan, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#FFC94D"));
        protocolText.setSpan(privacyPolicyColorSpan, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(protocolText);
    }

    public void onResume() {
    }

    /**
     * Reports the flag set by showOtherLoginView. Because that flag changes only under a
     * CommonActionBarActivity host, it stays false otherwise.
     */
    public boolean isOtherLoginViewShowing() {
        return otherLoginViewShowing;
    }

    /**
     * Safe to call before initCustomLogin, since it returns when the mobile subview has not been
     * found yet.
     */
    public void updateFreePWMobileLoginView(){
        if(mobileLoginView == null){
            return;
        }
        mobileLoginView.initFreePWMobileLoginView();
    }

    /**
     * Implemented by the host screen. onStartLogin fires when QQ, WeChat or phone-number login
     * begins, and onShowPswSetting passes the sign from the mobile subview.
     */
    public interface OnLoginActionListener {
        void onStartLogin();
        void onShowPswSetting(String sign);
    }
}
