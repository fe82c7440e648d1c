/*
 * Shows the preloaded splash bitmap full screen with an optional skip countdown, then routes the
 * user onward. onCreate builds the views, moving on at once if no bitmap is cached, then loads the
 * splash info and starts SkipCountDownTimer. Pausing cancels the timer and sets a flag, so
 * resuming continues the flow instead of restarting the countdown. continueSplash sends users who
 * are not logged in to the login page. Logged-in users go through jumpToNextPage, which reads
 * "has_show_guide" asynchronously and hands the result to SplashDbResultCallback.
 */
package com.tencent.k12.module.splash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.appupdate.AppUpdateMgr;

public class SplashOperationActivity extends BaseActivity {
    private ImageView imageView;
    TextView skipView;
    CountDownTimer countDownTimer; // 跳过开屏页的倒计时计时器
    SplashMgr.SplashInfo splashInfo;
    boolean isPausedBeforeSkip = false; // 再次进入开屏页的标志位。false代表一次进入；true代表二次进入
    String pendingUrl; // 待打开的页面 url

    /**
     * One listener instance handles clicks on the image, the skip label and the right arrow.
     */
    View.OnClickListener clickListener = new SplashClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_operation_new);
        getSupportActionBar().hide();
        WindowCompat.setStatusBarTranslucent(this);
        WindowCompat.setStatusBarDarkMode(this, true);
        initViews();
        loadSplashInfo();
    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.image);
        skipView = (TextView) findViewById(R.id.skip_view);
        imageView.setOnClickListener(clickListener);
        skipView.setOnClickListener(clickListener);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (imageView.getLayoutParams());
        Bitmap bitmap = SplashMgr.getInstance().getSplashBitmap();
        findViewById(R.id.splash_operation_right_arrow).setOnClickListener(clickListener);
        // The image is stretched to the full screen size regardless of the bitmap's own
        // dimensions.
        layoutParams.width = MiscUtils.getScreenWidth();
        layoutParams.height = MiscUtils.getScreenHeight();
        imageView.setLayoutParams(layoutParams);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // With no cached bitmap there is nothing to show, so navigation starts during
            // onCreate.
            continueSplash();
        }
    }

    private void loadSplashInfo() {
        pendingUrl = IntentUtils.safeGetStringFromIntent("pendingurl", getIntent());
        // A null result means no splash should be shown now; no timer is created, so onPause never
        // sets isPausedBeforeSkip.
        splashInfo = SplashMgr.getInstance().getSplashInfoWithForbiddenTime();
        if (splashInfo == null) {
            // 无需展示开屏页
            return;
        }
        // duration is in seconds; for example, 3 shows "3s跳过" and runs a 3000 ms timer that ticks
        // every 1000 ms.
        if (splashInfo.duration <= 1) { // 展示时长小于等于1, 不展示"跳过"倒计时
            skipView.setVisibility(View.INVISIBLE);
        } else {
            skipView.setVisibility(View.VISIBLE);
            skipView.setText(String.format("%ds跳过", splashInfo.duration));
        }
        countDownTimer = new SkipCountDownTimer(this, splashInfo.duration * 1000, 1000).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set only when a countdown existed, so a later resume moves on rather than
        // showing the splash again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isPausedBeforeSkip = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPausedBeforeSkip) {
            continueSplash();
        }
    }

    final void continueSplash() {
        AppUpdateMgr.getInstance().closeCurrentDialog();
        if (K12LoginMgr.getInstance().isLogin()) {
            routeLoggedInUser();
        } else {
            openPageAndFinish("login?fromstart=start");
        }
    }

    final void openPageAndFinish(String action) {
        // A pending URL from the launching intent takes priority over the given action.
        if (TextUtils.isEmpty(pendingUrl)) {
            LocalUri.openPage(action);
        } else {
            LocalUri.openPage(pendingUrl.toString());
        }
        finishSplashDelayed();
    }

    final void finishSplashDelayed() {
        // The activity is finished by a task posted to the UI thread 500 ms later, not immediately
        // after the page is opened.
        ThreadMgr.postToUIThread(new FinishActivityTask(this), 500);
    }

    final void recordShowTime() {
        long timeStamp = System.currentTimeMillis();
        // The show time is saved through SaveSplashIndexTask on a background thread, off the UI
        // thread.
        ThreadMgr.postToSubThread(new SaveSplashIndexTask(this, timeStamp));
    }

    final void routeLoggedInUser() {
        jumpToNextPage();
    }

    private void jumpToNextPage() {
        // Both a login state and a non-empty account ID are required; otherwise the user is sent
        // to login.
        if (K12LoginMgr.getInstance().isLogin() &&
                !TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            UserDB.readUserValueAsync(new SplashDbResultCallback(this), "has_show_guide");
        } else {
            LogUtils.d("SplashOperationActivity", "jumpToNextPage has no login status, goto login");
            openPageAndFinish("login?fromstart=start");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SplashMgr is told to terminate whenever this activity is destroyed, however the splash
        // ended.
        SplashMgr.getInstance().onTerminate();
    }
}
