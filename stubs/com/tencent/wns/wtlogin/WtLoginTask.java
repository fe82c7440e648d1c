package com.tencent.wns.wtlogin;

import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.service.ServerHook;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the WNS SDK's WtLoginTask: one QQ sign-in. It asks ServerHook.signIn on a
 * background thread; with no answer the sign-in fails with code 1.
 */
public class WtLoginTask implements Runnable {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final int taskId = IDS.incrementAndGet();
    private final String nameAccount;
    private final int action;
    private final byte[] data;
    private long beginTime;
    private WtLoginListener listener;

    public WtLoginTask(String nameAccount, int action, byte[] data, long srcAppId, long appId, long subAppId, byte[] authData) {
        this.nameAccount = nameAccount;
        this.action = action;
        this.data = data;
    }

    public void setBeginTime(long time) {
        beginTime = time;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getAction() {
        return action;
    }

    public String getNameAccount() {
        return nameAccount;
    }

    public String getExtra() {
        return "action=" + action;
    }

    public void setListener(WtLoginListener listener) {
        this.listener = listener;
    }

    public void start() {
        new Thread(this, "WtLoginTask-" + taskId).start();
    }

    @Override
    public void run() {
        AccountInfo account = ServerHook.signIn(nameAccount, data, action);
        WtLoginResult result;
        if (account == null) {
            result = new WtLoginResult(1, "sign-in refused", null, null);
        } else {
            A2Ticket a2 = new A2Ticket(account.getNameAccount().getBytes());
            AccountDB.saveAccount(account);
            AccountDB.cacheA2Ticket(account.getNameAccount(), a2);
            result = new WtLoginResult(0, null, account, a2);
        }
        if (listener != null) {
            listener.onWtLoginComplete(this, result);
        }
    }

    @Override
    public String toString() {
        return "WtLoginTask[" + taskId + ", " + nameAccount + ", action=" + action + "]";
    }
}
