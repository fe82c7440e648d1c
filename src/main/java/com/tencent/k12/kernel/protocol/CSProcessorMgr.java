/*
 * Turns a command and a serialized body into a WNS transfer and submits it through
 * WnsClientWrapper, anonymously for noauth commands sent before phone authentication. Each
 * listener is stored in a synchronized map under a small integer id, carried in the request's
 * RequestExtra together with the ext mode; findListener and removeListener let package code
 * resolve and drop it later. The instance comes from the app core. It also holds a PB delay value
 * and the last WNS error, and it reports how old the skey is.
 */
package com.tencent.k12.kernel.protocol;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.push.tinypush.WnsReport;
import com.tencent.wns.ipc.RemoteData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CSProcessorMgr extends AppMgrBase {

    private static final String TAG = "CSMgr";

    private long pbDelayTime = 0;

    /**
     * Attached to each TransferArgs as its extra, pairing the listener's map id with the ext mode
     * used for the request.
     */
    static final class RequestExtra {
        public int listenerId;
        public int pbType;

        private RequestExtra() {}
    }

    int lastErrorCode = 0; // wns最后一次错误码
    long lastErrorTime = 0;

    public CSProcessorMgr() {
        WnsReport.init();
    }

    public static final class CSConfigParam {

        public static boolean enabled = true;
        public static boolean debugMode = false;

        public static int retryCount = 0;
        public static int maxRetry = 0;
        public static int timeoutMs = 6000;

        public static long startTime = System.currentTimeMillis();
    }



    final class PendingTransfer {
        public RemoteData.TransferArgs args = null;
        public RemoteData.TransferResult result = null;

        public PendingTransfer(RemoteData.TransferArgs a, RemoteData.TransferResult r) {
            this.args = a;
            this.result = r;
        }
    }

    /**
     * Maps listener ids to listeners; registerListener also locks the map so the free-id search
     * and the put happen together.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, CSMessageImp.IReceivedListener> listeners = Collections.synchronizedMap(new HashMap<Integer, CSMessageImp.IReceivedListener>());

    public static CSProcessorMgr getInstance() {
        return getAppCore().getAppMgr(CSProcessorMgr.class);
    }

    @Override
    public void onTerminate() {

    }
    public void send(String accountId, String command, int extMode, byte[] buffer, CSMessageImp.IReceivedListener listener) {

        // 检查合法性
        if (command == null || buffer == null || listener == null)
            return;

        RemoteData.TransferArgs t = new RemoteData.TransferArgs();
        // A null accountId is sent as uin 999; a non-numeric one throws NumberFormatException to
        // the caller.
        t.setAccountUin(Long.parseLong(accountId == null ? "999" : accountId));
        t.setCommand(command);
        t.setBusiData(buffer);
        // The transfer timeout is fixed at 60000 ms, independent of CSConfigParam.timeoutMs.
        t.setTimeout(60000); // 设置60秒的超时时间

        final RequestExtra extra = new RequestExtra();
        // The id stays registered until removeListener is called with it.
        extra.listenerId = this.registerListener(listener);
        extra.pbType = extMode;
        t.setExtra(extra);

        final long startms = System.currentTimeMillis();
        TransferFinishCallback finish = new TransferFinishCallback(this, startms, command, command);
        if(command.contains("noauth") && KernelUtil.isMobileLogin() && !PhoneLogin.isAuthSuccess()) {
            WnsClientWrapper.getInstance().transferAnonymous(t, finish);
        }else {
            WnsClientWrapper.getInstance().transfer(t, finish);
        }
    }

    void setPBDelayTimeInMS(long mscost){
        pbDelayTime = mscost;
    }
    public long getPBDelayTimeInMS(){
        return pbDelayTime;
    }

    /**
     * The window is 32 seconds: an error recorded at t is returned at t+10 s, but at t+40 s this
     * gives 0.
     */
    public int getLastWNSErrorCodeinLast5S() {
        if ((System.currentTimeMillis() - lastErrorTime) > 32 * 1000) {
            return 0;
        } else {
            return lastErrorCode;
        }
    }

    public int getWNSServerState() {
        return WnsClientWrapper.getInstance().getServerState();
    }

    // 缓存监听器
    private int registerListener(CSMessageImp.IReceivedListener l) {
        if (l == null)
            return -1;
        synchronized (listeners) {
            // Picks the smallest free id starting from 1, and the iterator test only checks that
            // the map is not empty; with keys {1, 2, 4} it returns 3, and with an empty map it
            // returns 1.
            int hashCode = 1;
            while (listeners.entrySet().iterator().hasNext()) {
                if (!listeners.containsKey(hashCode))
                    break;
                hashCode++;
            }
            listeners.put(Integer.valueOf(hashCode), l);
            return hashCode;
        }
    }

    CSMessageImp.IReceivedListener findListener(int hashCode) {
        // -1 is the id registerListener gives a null listener.
        if (hashCode == -1)
            return null;
        return listeners.get(Integer.valueOf(hashCode));
    }

    final void removeListener(int hashCode) {
        listeners.remove(Integer.valueOf(hashCode));
    }

    /**
     * Reports the seconds since the stored skey refresh time. With no stored time the age is
     * measured from 0, and a negative age after a clock change sends nothing; a stored time of now
     * minus 90000 ms reports 90.
     */
    final void reportSkeyPeriod() {
        String skeyFreshTime = UserDB.readValue("login_skey_freshtime");
        String uin = UserDB.readValue("login_userAccout");
        Long Lskeytime = 0L;
        if (skeyFreshTime != null && !TextUtils.isEmpty(skeyFreshTime)) {
            Lskeytime = Long.parseLong(skeyFreshTime);
        }
        Long time = System.currentTimeMillis() - Lskeytime;
        time = time / 1000;
        if (time < 0) {
            return;
        }
        Map<String, String> buffer = new HashMap<>();
        buffer.put("time", String.valueOf(time) + "");
        buffer.put("uin", uin);
        Report.reportCustomData("kernel_skey_period", true, -1L, buffer, false);
    }
}
