package com.tencent.wns.client;

import android.content.Intent;

import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.ArrayList;

/**
 * Stand-in for the WNS SDK's WnsClient: the app's entry to WNS. It builds the arguments of each
 * call and hands them to the first commit's WnsServiceHost, which carries them to the service.
 */
public class WnsClient extends WnsServiceHost {

    public WnsClient(Client client) {
        super(client);
    }

    @Override
    public void setDomain(ArrayList<String> domain) {
        super.setDomain(domain);
    }

    public void setBackgroundMode(boolean background) {
        isBackground = background;
        setExtraParams("idle.timespan", String.valueOf(background));
    }

    public void setDebugIp(String ip) {
        setPrivateServer("wns.debug.ip", ip);
    }

    public void loginAnonymous(RemoteCallback.LoginCallback callback) {
        RemoteData.LoginArgs args = new RemoteData.LoginArgs();
        args.setAnonymous(true);
        login(args, callback);
    }

    public void registerAnonymous(RemoteCallback.AuthCallback callback, byte[] loginTicket) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setNameAccount("999");
        args.setData(loginTicket);
        auth(args, callback);
    }

    /** The intent is what the QQ app returned to a quick login. */
    public void authFastLogin(Intent intent, RemoteCallback.AuthCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setAuthData(intent == null ? null : intent.getByteArrayExtra("quicklogin_buff"));
        auth(args, callback);
    }

    public void authPassword(String uid, byte[] md5Password, RemoteCallback.AuthCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setNameAccount(uid);
        args.setData(md5Password);
        auth(args, callback);
    }

    public void authSubmitCode(String uid, byte[] code, RemoteCallback.AuthCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setNameAccount(uid);
        args.setAction(1);
        args.setData(code);
        auth(args, callback);
    }

    public void authRefreshCode(String uid, RemoteCallback.AuthCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setNameAccount(uid);
        args.setAction(2);
        auth(args, callback);
    }

    public void oAuthPassword(String uin, String password, int createType, RemoteCallback.OAuthLocalCallback callback) {
        RemoteData.AuthArgs args = new RemoteData.AuthArgs();
        args.setCode(uin);
        args.setBusiBuff(password == null ? null : password.getBytes());
        args.setLoginType(createType);
        oauth(args, callback);
    }

    public void oAuthPassword(String uin, RemoteCallback.OAuthLocalCallback callback, int createType) {
        oAuthPassword(uin, null, createType, callback);
    }

    public void oAuthLogin(String uin, String password, boolean isRegister, boolean forceLogin, int certType,
                           RemoteCallback.LoginCallback callback, int loginMode) {
        RemoteData.LoginArgs args = new RemoteData.LoginArgs();
        args.setNameAccount(uin);
        login(args, callback);
    }

    public void logout(String nameAccount, boolean isShowAuthPage, RemoteCallback.LogoutCallback callback) {
        logout(new RemoteData.LogoutArgs(-1L, nameAccount, true, false), callback);
    }

    public void logoutAll(boolean isShowAuthPage, RemoteCallback.LogoutCallback callback) {
        logout(new RemoteData.LogoutArgs(-1L, null, true, true), callback);
    }

    /** Logs out every account but the one named. */
    public void logoutExcept(String nameAccount, boolean isShowAuthPage, RemoteCallback.LogoutCallback callback) {
        for (AccountInfo account : AccountDB.getAccountList()) {
            if (!account.getNameAccount().equals(nameAccount)) {
                logout(account.getNameAccount(), isShowAuthPage, callback);
            }
        }
    }
}
