/*
 * Runs the launch screen. It walks the user through the teen, child-privacy and privacy consent
 * dialogs, then initialises login and startup tasks and hands off to either the main flow or
 * LoginActivity. onResume shows the first consent dialog still missing; when all consents are in
 * place, or a dialog fails to show, it calls onEnter. onEnter runs once, starts any unfinished
 * kernel setup and arms a 12-second timeout. gotoNextPageDelayed holds the hand-off while a mobile
 * login is still pending, and jumpToNextPage routes by login state.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.proto.push.xg.XGPush;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login.mobile.model.OEDMobileInstance;
import com.tencent.k12.kernel.login.privacy.PrivacyDialog;
import com.tencent.k12.kernel.login.report.TeenagersProtectReport;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.module.personalcenter.setting.eyeremind.EyesProtectController;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.k12.module.welfare.UserTelephoneMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends CommonActionBarActivity implements PrivacyDialog.PrivacyDialogCallback {

    private static final String TAG = "SplashActivity";
    private PrivacyDialog privacyDialog;
    private EduCustomizedDialog childProtectDialog;
    /**
     * Set by parsePushData from a deep link or a push payload; it stays null when no acceptable
     * schema was found.
     */
    Uri pushUri = null;
    boolean hasEntered = false;
    /**
     * Guards onEnter so that repeated onResume calls or dialog callbacks run the entry sequence
     * only once.
     */
    private boolean onEnterCalled = false;
    /**
     * Set once initLoginIfAgreed passes the privacy check, so onEnter does not initialise login a
     * second time.
     */
    private boolean kernelInitialized = false;
    private int mobileLoginRetryCount; //移动登陆重试的次数
    /**
     * Listens for "ev_startup_total_finish"; it is registered in onCreate and removed in
     * onDestroy.
     */
    private EventObserver startupFinishObserver = new StartupFinishObserver(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EduLog.i("EduPush", "666" + "intent:" + getIntent());
        EduLog.i("EduPush", "666" + "intent getExtras:" + getIntent().getExtras());

        WindowCompat.setStatusBarTranslucent(this);
        WindowCompat.setStatusBarDarkMode(this, true);
        finishIfNotRootLauncher();

        EventMgr.getInstance().addEventObserver("ev_startup_total_finish", startupFinishObserver);

        getSupportActionBar().hide();
        setBlankLayout();

        MiscUtils.getScreenWidth();
        MiscUtils.getScreenHeight();
        KernelConfig.DebugConfig.env = AppSharedPreferences.get().getEnv();
        // Does its work here only if privacy was already agreed on an earlier launch; otherwise
        // onEnter calls it again after consent.
        initLoginIfAgreed();

        EyesProtectController.getInstance().init();

        refreshWebViewProxy();
    }

    private void refreshWebViewProxy() {
        CourseWebView.refreshIsOpenWebViewProxy();
    }

    private void initLoginIfAgreed() {
        // Nothing that touches login or the verify SDK runs before the user has agreed to the
        // privacy terms.
        if (!AppRunTime.getInstance().getK12Application().isAgreePrivacy()) {
            return;
        }
        kernelInitialized = true;

        LoginStatus.initLoginStatus();

        // 初始化verify sdk
        OEDMobileInstance.initMobileVerifySDK(this);

        // The mobile number is fetched only for a stored login type of 1001, and the result goes
        // to MobileResultCallback.
        if (LoginStatus.getLoginType() == 1001) {
            OEDMobileInstance.getInstance().getMobile(new MobileResultCallback(this));
        }
    }

    Runnable nextPageRunnable = new PreloadTimerRunnable(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables may still be queued on the UI handler; removing them keeps them from
        // running after the activity is gone.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(timeoutRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(nextPageRunnable);
        EventMgr.getInstance().delEventObserver("ev_startup_total_finish", startupFinishObserver);
    }

    private void onSplashDisplay() {
        if (!StartupInitialController.isAllTaskFinished()) {  // 还有任务没初始化好
            LogUtils.d(TAG, "onSplashDisplay, !StartupInitialController.isAllTaskFinished()");
            // 通知kernel，先初始化
            AppRunTime.getInstance().getK12Application().getKernelSetup().SplashInitKernels();
            // StartupErrorRunnable fires 6 seconds later, half of the 12-second timeout that
            // onEnter arms.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new StartupErrorRunnable(this), 6*1000);

        } else {
            // 如果初始化完成，直接进入
            LogUtils.d(TAG, "onSplashDisplay,gotoNextPage directly");
            gotoNextPage();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Consent is checked in a fixed order: teen status, then child privacy, then general
        // privacy. Only the first missing one gets a dialog, and onEnter runs directly only when
        // all three are in place.
        if (AppRunTime.getInstance().getK12Application().isSatisfyTeen()) {
            if (AppRunTime.getInstance().getK12Application().isAgreeChildPrivacy()) {
                if (AppRunTime.getInstance().getK12Application().isAgreePrivacy()) {
                    onEnter();
                } else {
                    // If a dialog cannot be shown, the error is logged and onEnter still runs, so
                    // the user is not left on the blank layout.
                    try {
                        showPrivacyDialog();
                    } catch (Throwable e) {
                        onEnter();
                        LogUtils.e(TAG, e.toString());
                    }
                }
            } else {
                try {
                    showChildProtectDialog();
                } catch (Throwable e) {
                    onEnter();
                    LogUtils.e(TAG, e.toString());
                }
            }
        } else {
            try {
                showTeenVerifyDialog();
            } catch (Throwable e) {
                onEnter();
                LogUtils.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void checkPermission() {
        // do nothing
    }

    /**
     * A single PrivacyDialog instance is reused. A visible one is dismissed before show so it is
     * not stacked, and the callback is set again each time.
     */
    final void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
        }
        if (privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog.setPrivacyDialogCallback(this);
        privacyDialog.show();
    }


    /**
     * A new dialog is built on each call, after any visible one is closed, so repeated onResume
     * calls do not stack dialogs.
     */
    final void showChildProtectDialog() {
        if (null != childProtectDialog && childProtectDialog.isShowing()) {
            childProtectDialog.dismiss();
        }

        childProtectDialog = DialogUtil.createDialog(
                this,
                getString(R.string.child_protect_title),
                getString(R.string.child_protect_content),
                getString(R.string.child_protect_exit),
                getString(R.string.privacy_agree),
                new ExitDialogClickListener(this),
                new ChildPrivacyAgreeListener(this));

        childProtectDialog.getRightBtn().setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
        childProtectDialog.getLeftBtn().setTextColor(getBaseContext().getResources().getColor(R.color.gray));

        TextView msgTextView = childProtectDialog.getMsgTextView();

        // The message is rebuilt from the same string resource so that setSpan can turn the link
        // phrase into a clickable span.
        String protectString = getString(R.string.child_protect_content);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(protectString);
        setSpan(protectString, "《儿童隐私保护声明》", "https://tutoring.example/act/docs.html?name=children_privacy", ssb);

        //TextView防止点击事件覆盖
        msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
        msgTextView.setText(ssb);
        // 设置弹框左对齐
        msgTextView.setGravity(Gravity.LEFT|Gravity.START);

        // Not cancelable, so the back key cannot dismiss the dialog without a choice.
        childProtectDialog.setCancelable(false);
        childProtectDialog.show();
    }

    /**
     * Shown when isSatisfyTeen is false. A new non-cancelable dialog is built each time, and its
     * exposure is reported after it is shown.
     */
    private void showTeenVerifyDialog() {
        EduCustomizedDialog dialog = DialogUtil.createDialog(
                this,
                getString(R.string.verify_teen_title),
                getString(R.string.verify_teen_content),
                getString(R.string.verify_not_satisfy),
                getString(R.string.verify_satisfy),
                new TeenRejectListener(this),
                new TeenAgreeListener(this));

        dialog.getRightBtn().setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
        dialog.getLeftBtn().setTextColor(getBaseContext().getResources().getColor(R.color.gray));

        dialog.setCancelable(false);
        dialog.show();

        TeenagersProtectReport.exposeTeenDialogReport();
    }

    Runnable timeoutRunnable = new SplashTimeoutPostRunnable(this);

    final void showParentVerifyDialog() {
        EduCustomizedDialog dialog = DialogUtil.createDialog(
                this,
                "征求监护人同意",
                getString(R.string.verify_parent_content),
                getString(R.string.verify_exit),
                getString(R.string.verify_parent_agree),
                new ParentDisagreeListener(this),
                new ParentAgreeListener(this));

        dialog.getRightBtn().setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
        dialog.getLeftBtn().setTextColor(getBaseContext().getResources().getColor(R.color.gray));

        dialog.setCancelable(false);
        dialog.show();

        TeenagersProtectReport.exposeParentVerifyDialogReport();
    }

    final void gotoNextPage() {
        gotoNextPageDelayed(0);
    }

    private long startTime = System.currentTimeMillis();

    /**
     * While the user is on a mobile login that has not yet succeeded, the jump is deferred by 2
     * seconds at a time. The counter passes the check at 0 through 6, so at most 7 deferrals
     * (about 14 seconds) happen before the jump goes ahead regardless.
     */
    void gotoNextPageDelayed(int delayTime) {
        LogUtils.i(TAG, "isMobileLogin %s isLoginSuccess %s", KernelUtil.isMobileLogin(), !PhoneLogin.isLoginSuccess());
        // 移动登陆用户且wns登陆未完成时，重试等待直到登陆成功或达到最大重试次数
        if (KernelUtil.isMobileLogin()
                && !PhoneLogin.isLoginSuccess()) {
            if (mobileLoginRetryCount <= 6) {
                mobileLoginRetryCount ++;
                LogUtils.i(TAG, "during mobile wns login, retryTime=" + mobileLoginRetryCount);
                ThreadMgr.postToUIThread(new SplashGotoRunnable(this), 2000);
                return;
            } else {
                LogUtils.i(TAG, "max retry time, maybe wns login timeout, gotoNextPage");
            }
        }

        // Example: a delayTime of 0 gives a 100 ms post, while 300 stays 300.
        ThreadMgr.postToUIThread(new GotoNextPageRunnable(this), Math.max(delayTime, 100));
    }

    /**
     * Cancels the pending timeout and preload runnables first, so neither fires during the 500 ms
     * before FinishSplashRunnable runs.
     */
    final void finishSelf2() {
        LogUtils.d(TAG, "finishSelf()");
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(timeoutRunnable);
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(nextPageRunnable);
        ThreadMgr.postToUIThread(new FinishSplashRunnable(this), 500);
    }

    private void setBlankLayout() {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.parseColor("#00ffffff"));
        setContentView(layout);
    }

    final void checkUserTelephoneOnSplash() {
        UserTelephoneMgr.checkUser(new SplashCheckUserCallback(this));
    }

    /**
     * Logged-in users with a non-empty account id have push or deep-link data parsed, and the
     * "has_show_guide" flag is read for them asynchronously. All other users go to LoginActivity
     * and the splash finishes.
     */
    final void jumpToNextPage() {
        LogUtils.i(TAG, "jumpToNextPage %s appdi %s",
                K12LoginMgr.getInstance().isLogin(),
                AccountMgr.getInstance().getCurrentAccountData().getAccountId());


        if (K12LoginMgr.getInstance().isLogin() &&
                !TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            handleIntentUri();
            // 读取是否展示过引导页
            UserDB.readUserValueAsync(new UserGuideDbCallback(this), "has_show_guide");
        } else {
            LogUtils.d(TAG, "jumpToNextPage has no login status, goto login");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("fromstart", "start");
            startActivity(intent);
            finishSelf2();
        }
    }

    /**
     * Data on the launching intent takes precedence; the push-notification click result is
     * consulted only when the intent has no data.
     */
    final void handleIntentUri(){
        // handle Intent Uri first
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            String url = uri.toString();
            String data = uri.getQueryParameter("data");
            EduLog.i("EduPush", "url:" + url);
            EduLog.i("EduPush", "data:" + data);

            if (data != null) {
                parsePushData(data);
            }
        } else {
            //获取通知点击传过来的push消息
            handlePushUri();
        }
    }

    //获取通知点击传过来的push消息
    private void handlePushUri() {
        PushMsgData msg = XGPush.getInstance().abortNotificationClickedResult();
        EduLog.i("EduPush", "solvePushUri:" + msg);
        if (msg != null) {
            String data = msg.get("data");
            if (data != null)
                parsePushData(data); //解析push消息中的data参数
        }
    }

    /**
     * Expects JSON with a string "schema". A missing key or malformed JSON throws JSONException,
     * which is caught and leaves pushUri unchanged. Only values that start with the app's custom
     * scheme prefix or with "http" are kept, and "http" also matches "https".
     */
    private void parsePushData(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String msgUrl = obj.getString("schema");
            EduLog.i("EduPush", "Splash.pushUrl:" + msgUrl);

            if (null != msgUrl && (msgUrl.startsWith("tencentk12") || msgUrl.startsWith("http"))) {
                EduLog.i("EduPush", "url:" + msgUrl);
                pushUri = Uri.parse(msgUrl);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEnter() {
        if (onEnterCalled) {
            return;
        }
        onEnterCalled = true;
        // Covers the case where privacy was agreed only after onCreate, so that initLoginIfAgreed
        // skipped its work there.
        if (!kernelInitialized) {
            initLoginIfAgreed();
        }
        onSplashDisplay();
        // Armed after onSplashDisplay; onDestroy and finishSelf2 remove it if the activity leaves
        // first.
        ThreadMgr.postToUIThread(timeoutRunnable, 12 * 1000);
    }

    @Override
    public void onExit() {
        // Ends the whole process, not just this activity.
        System.exit(0);
    }

    /**
     * When the activity is not the task root but was started by a launcher MAIN intent, it
     * finishes. Tapping the app icon while the app already runs then returns to the existing task
     * instead of opening a second splash.
     */
    private void finishIfNotRootLauncher() {
        if (!this.isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            this.finish();
            return;
        }
    }


    /**
     * Makes the last occurrence of preSpannableString in protectString clickable and coloured. The
     * phrase must appear, because a missing one gives a startIndex of -1, which setSpan rejects.
     * Example: a 10-character phrase found at index 30 spans from 30 to 40.
     */
    public void setSpan(String protectString, String preSpannableString, String url, SpannableStringBuilder ssb) {
        UriClickableSpan clickableSpan1 = new UriClickableSpan(this, url);

        int startIndex = protectString.lastIndexOf(preSpannableString);
        int endIndex = startIndex + preSpannableString.length();

        // 设置span的位置 颜色
        ssb.setSpan(clickableSpan1, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // SPAN_EXCLUSIVE_INCLUSIVE extends both spans over text later inserted at their end, but
        // not over text inserted at their start.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
