package com.tencent.wns.service;

import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import com.tencent.wns.account.AccountDB;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.auth.WeChatOAuthHelper;
import com.tencent.wns.auth.WnsAuthHelper;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WNS SDK's WnsBinder: the WNS service, run in this process. Transfers go
 * through the SessionManager to ServerHook; auth goes to the first commit's auth helpers; login
 * succeeds for an anonymous session or an account that an auth has signed in, named by its name or uid.
 */
public class WnsBinder extends IWnsService.Stub {

    public static final WnsBinder Instance = new WnsBinder();

    private final Map<String, Integer> authRecords = new HashMap<>();
    private final Map<String, String> extraParams = new HashMap<>();
    private volatile SessionManager sessionManager;
    private volatile int serverState;

    public synchronized void addAuthRecord(String nameAccount, int loginType) {
        authRecords.put(nameAccount, loginType);
    }

    private SessionManager sessions() {
        if (sessionManager == null) {
            synchronized (this) {
                if (sessionManager == null) {
                    sessionManager = new SessionManager();
                }
            }
        }
        return sessionManager;
    }

    @Override
    public int setClientInfo(Bundle bundle) {
        return Process.myPid();
    }

    @Override
    public boolean ping() {
        return true;
    }

    @Override
    public int invoke(int cmd, Bundle args, final IRemoteCallback callback) throws RemoteException {
        switch (cmd) {
            case 1:
                RemoteData.AuthArgs authArgs = new RemoteData.AuthArgs(args);
                return authArgs.getCode() != null ? WeChatOAuthHelper.getInstance().auth(authArgs, callback)
                        : WnsAuthHelper.getInstance().auth(authArgs, callback);
            case 4:
                login(new RemoteData.LoginArgs(args), callback);
                return 0;
            case 5:
            case 9:
                transfer(new RemoteData.TransferArgs(args), callback);
                return 0;
            case 6:
                RemoteData.LogoutArgs logoutArgs = new RemoteData.LogoutArgs(args);
                for (AccountInfo account : AccountDB.getAccountList()) {
                    if (logoutArgs.isAll() || account.getNameAccount().equals(logoutArgs.getNameAccount())) {
                        AccountDB.removeAccount(account.getNameAccount());
                    }
                }
                serverState = 0;
                answer(callback, new RemoteData.LogoutResult().toBundle());
                return 0;
            default:
                answer(callback, new Bundle());
                return 0;
        }
    }

    private void login(RemoteData.LoginArgs args, IRemoteCallback callback) throws RemoteException {
        RemoteData.LoginResult result = new RemoteData.LoginResult();
        AccountInfo account = null;
        if (args.isAnonymous()) {
            account = new AccountInfo("999", "999", 999L, 0);
        } else {
            for (AccountInfo a : AccountDB.getAccountList()) {
                if (a.getNameAccount().equals(args.getNameAccount()) || a.getUid().equals(args.getNameAccount())) {
                    account = a;
                }
            }
        }
        if (account == null) {
            result.setResultCode(1);
            result.setErrMsg("not signed in");
        } else {
            result.setAccountInfo(account);
            serverState = 1;
        }
        answer(callback, result.toBundle());
    }

    private void transfer(RemoteData.TransferArgs args, final IRemoteCallback callback) {
        sessions().handleRequest(new Request(args.getAccountUin(), args.getCommand(), args.getBusiData(),
                args.getTimeout(), new OnDataSendListener() {
            public void onDataSendProgress(long requestId, boolean done, byte[] data) {
            }

            public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
                RemoteData.TransferResult result = new RemoteData.TransferResult();
                result.setBizCode(resultCode);
                result.setBizBuffer((byte[]) data);
                answer(callback, result.toBundle());
            }

            public void onDataSendFailed(long requestId, int resultCode, String message) {
                RemoteData.TransferResult result = new RemoteData.TransferResult();
                result.setWnsCode(resultCode);
                result.setBizMsg(message);
                answer(callback, result.toBundle());
            }
        }));
    }

    private static void answer(IRemoteCallback callback, Bundle bundle) {
        if (callback != null) {
            try {
                callback.onRemoteCallback(bundle);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int getWifiOperator() {
        return 0;
    }

    @Override
    public Map<Long, String> getLoginedAccounts() {
        Map<Long, String> result = new HashMap<>();
        for (AccountInfo account : AccountDB.getAccountList()) {
            result.put(account.getUin(), account.getNameAccount());
        }
        return result;
    }

    @Override
    public A2Ticket getA2Ticket(String nameUin) {
        return AccountDB.getCachedA2Ticket(nameUin);
    }

    @Override
    public Map getA2TicketList(String[] nameUins) {
        return AccountDB.getCachedA2TicketList();
    }

    @Override
    public B2Ticket getB2Ticket(long uin) {
        return TicketDB.getB2Ticket(uin);
    }

    @Override
    public void setPushState(long uin, boolean enable, int state) {
    }

    @Override
    public void setExtraInfos(String key, Bundle bundle) {
    }

    @Override
    public synchronized void setExtraParams(String key, String val) {
        extraParams.put(key, val);
        if ("idle.timespan".equals(key)) {
            WnsGlobal.setRuntimeState(Boolean.parseBoolean(val) ? WnsGlobal.RuntimeState.Background
                    : WnsGlobal.RuntimeState.Foreground);
        }
    }

    @Override
    public synchronized void setExtraParamsMemKV(String type, String key, String val) {
        extraParams.put(type + "." + key, val);
    }

    @Override
    public void updateDeviceInfos() {
    }

    @Override
    public void setGuestMode(long uin, boolean enabled) {
    }

    @Override
    public int getServerState() {
        return serverState;
    }

    @Override
    public Map<String, Map<String, Object>> getConfig() {
        return new HashMap<>();
    }

    @Override
    public boolean setTimer(String id, long start, long end, boolean wifiOnly) {
        return false;
    }

    @Override
    public boolean removeTimer(String id) {
        return false;
    }

    @Override
    public boolean checkTimer(String id) {
        return false;
    }

    @Override
    public boolean setOppoId(long uin, String id) {
        return true;
    }

    @Override
    public boolean setXiaoMiId(long uin, String id) {
        return true;
    }

    @Override
    public boolean setVivoId(long uin, String id) {
        return true;
    }

    @Override
    public boolean setHuaweiId(long uin, String id) {
        return true;
    }

    @Override
    public boolean setPushEnable(long uin, boolean enable) {
        return true;
    }

    @Override
    public Map<String, Object> getServiceInfos(String key) {
        return new HashMap<>();
    }

    @Override
    public void ackPush(long uin, long uid) {
    }
}
