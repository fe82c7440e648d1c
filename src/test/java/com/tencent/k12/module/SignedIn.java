package com.tencent.k12.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.info.K12AccountInfo;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.k12.kernel.login2.phone.PhoneWnsLogin;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The stand-in's user 10001, stored and signed in to WNS as a returning phone-login user. */
public final class SignedIn {

    /** The A2 ticket user 10001's phone login left. */
    static final String A2 = "a2-10001";

    /** User 10001 stored as the latest account with the given login type, without a sign-in round trip. */
    public static void storedAccount(int loginType) {
        K12AccountInfo account = new K12AccountInfo("10001", "小明");
        account.setUserId("10001");
        Wns2K12Account.getInstance().saveK12Account(account);
        AccountMgr.getInstance().saveLatestLoginAccountId("10001");
        LoginStatus.setLoginType(loginType);
        LoginStatus.initLoginStatus();
    }

    public static void signIn() {
        Host.up();
        // granted at the first launch
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsDispatcher.STORAGE_PERMISSIONS);
        // the start-up that the splash runs before any page (a page resumed without it runs it then,
        // reloading the account from the store)
        StartupInitialController.getInstance(RuntimeEnvironment.getApplication()).redoAppInitial();
        waitFor(StartupInitialController::isAllTaskFinished);
        // the kind of account the number belongs to, kept by the earlier login
        waitFor(() -> UserDB.writeValue("mobile_login_type", String.valueOf(LoginStatus.LoginType.LOGIN_1002), "10001"));
        K12AccountInfo a = new K12AccountInfo("10001", "小明");
        a.setUserId("10001");
        Wns2K12Account.getInstance().saveK12Account(a);
        AccountMgr.getInstance().saveLatestLoginAccountId("10001");
        // the account is current before the login status says so: a request sent in between would
        // find a login without an account and log out
        AccountMgr.getInstance().initCurrentAccountData();
        // stored by the earlier login (setting it anew would ask the server for logs before the sign-in)
        LoginStatus.write(LoginStatus.KEY_LOGIN_STATUS, String.valueOf(LoginStatus.LoginType.LOGIN_1002));
        final boolean[] authed = {false};
        WnsClientWrapper.getInstance().oAuthPassword("10001", new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result) {
                authed[0] = true;
            }
        }, 9);
        waitFor(() -> authed[0]);
        LoginStatus.initLoginStatus();
        waitFor(PhoneWnsLogin::isWnsLoginSuccess);
        // what a phone login keeps beside the account: the kind of account the number belongs to
        AccountMgr.getInstance().saveMobileAccountExtData(String.valueOf(LoginStatus.LoginType.LOGIN_1002), null, null);
        // and its A2 ticket, with which the bound Tiny service signs the channel in
        TicketsMgr.getInstance().saveMobileA2Tickets(A2);
        waitFor(TinyChannelMgr::hasSetToken);
    }

    /**
     * Idles the main looper until the condition holds, for at most 10 s of its clock and then up to
     * 30 s more of real time on a slow machine; answers come on worker threads.
     */
    public static boolean waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1600; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 0));
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the server's config item has arrived, fetched by the start-up's check 30 s after launch. */
    public static boolean serverConfig(String id, String key) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return waitFor(() -> CSCMgr.getInstance().queryString(id, key) != null);
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Whether the activity's window shows the text within 10 s. */
    public static boolean shows(Activity activity, String text) {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Asserts that each view shows with a non-empty rectangle on screen and that no two of them overlap. */
    public static void apart(View... views) {
        Rect[] rects = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            rects[i] = new Rect();
            if (!views[i].isShown() || !views[i].getGlobalVisibleRect(rects[i]) || rects[i].isEmpty()) {
                throw new AssertionError("not shown: " + views[i]);
            }
            for (int j = 0; j < i; j++) {
                if (Rect.intersects(rects[i], rects[j])) {
                    throw new AssertionError(views[j] + " " + rects[j] + " overlaps " + views[i] + " " + rects[i]);
                }
            }
        }
    }

    /** A finger's tap at the view's centre, dispatched to its window as a touch, not as performClick. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the work queued on the app's background loopers land before the test ends: a task that
     * logs while the sandbox resets for the next test finds no context, and its thread stops. A
     * looper still busy after 2 s runs a loop (the push channel's dispatch), not queued work.
     */
    public static void settle() throws InterruptedException {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            CountDownLatch done = new CountDownLatch(1);
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && new Handler(looper).post(done::countDown)) {
                done.await(2, TimeUnit.SECONDS);
            }
        }
    }

    private SignedIn() {
    }
}
