package com.tencent.k12.module;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.info.K12AccountInfo;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.k12.kernel.login2.phone.PhoneWnsLogin;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import org.robolectric.RuntimeEnvironment;

/**
 * User 10001 signed in as a returning phone-login user, in the order a login runs: the user store
 * that the launch's prepare stage opens, the stored account, the WNS sign-in, the current account, and only then
 * the login type (which sends the first signed-in request).
 */
public final class Launched {

    public static void signIn() {
        Host.up();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsDispatcher.STORAGE_PERMISSIONS);
        UserDB.init(RuntimeEnvironment.getApplication());
        K12AccountInfo a = new K12AccountInfo("10001", "小明");
        a.setUserId("10001");
        Wns2K12Account.getInstance().saveK12Account(a);
        AccountMgr.getInstance().saveLatestLoginAccountId("10001");
        UserDB.writeValue("mobile_login_type", "1002", "10001");
        final boolean[] authed = {false};
        WnsClientWrapper.getInstance().oAuthPassword("10001", new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result) {
                authed[0] = true;
            }
        }, 9);
        SignedIn.waitFor(() -> authed[0]);
        AccountMgr.getInstance().setCurrentAccountData(a, LoginStatus.LoginType.LOGIN_1002);
        LoginStatus.setLoginType(LoginStatus.LoginType.LOGIN_1002);
        LoginStatus.initLoginStatus();
        SignedIn.waitFor(PhoneWnsLogin::isWnsLoginSuccess);
        AccountMgr.getInstance().saveMobileAccountExtData(String.valueOf(LoginStatus.LoginType.LOGIN_1002), null, null);
        // and its A2 ticket, with which the Tiny service, once the page binds it, signs the channel in
        TicketsMgr.getInstance().saveMobileA2Tickets(SignedIn.A2);
    }

    private Launched() {
    }
}
