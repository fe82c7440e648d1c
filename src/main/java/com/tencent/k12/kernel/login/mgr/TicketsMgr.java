/*
 * Holds the login tickets in memory and refreshes them. The a2 string, the mobile a2 string, and
 * the a2, skey and PS key map values are set by callers and read back through getters; the mobile
 * a2 string is also persisted in UserDB and lazily reloaded. A2Ticket objects are saved to or
 * deleted from AccountDB storage. refreshTicketsAsync either requests fresh signatures without a
 * password through the shared helper or, when refresh is throttled or does not apply, posts the
 * callback straight to the UI thread. The throttle uses lastRequestTime and lastRefreshTime, which
 * onLogout resets.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.action.LoginListener;
import com.tencent.k12.kernel.login.action.WTLoginHelpSingle;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.A2Ticket;

import java.util.Map;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 *
 * qq票据管理类
 */
public class TicketsMgr extends AppMgrBase {
    public static final String LOG_TAG = "loginTicketsMgr";
    private static final String MOBILE_TICKET_KEY = "mobile_ticket";

    /**
     * Static helper and parameters, reassigned on every getInstance call and used by
     * refreshTicketsAsync.
     */
    private static  WtloginHelper wtloginHelper;
    private static WtloginHelper.QuickLoginParam quickLoginParam;

    private String a2Tickets = null;
    private String mobileA2Tickets = null;
    private byte[] a2;
    private byte[] skey;
    private Map<String, byte[]> psKeyMap;
    /**
     * Millisecond timestamps used by isRefreshAllowed; a value of 0 means no limit applies from
     * that timestamp.
     */
    long lastRequestTime = 0;
    long lastRefreshTime = 0;
    int maxTries = 10;

    public static TicketsMgr getInstance()
    {
        // getInstance must run before refreshTicketsAsync so that these statics are set.
        quickLoginParam = WTLoginHelpSingle.getQuickLoginParam();
        wtloginHelper = WTLoginHelpSingle.getHelpInstance(AppRunTime.getInstance().getApplication());
        return getAppCore().getAppMgr(TicketsMgr.class);
    }

    /**
     * Refuses when logged out, within 1000 ms of the last request, or within 300000 ms (five
     * minutes) of the last refresh. For example, with lastRequestTime 10000 and a current time of
     * 10500, the 500 ms gap fails the first check.
     */
    private boolean isRefreshAllowed()
    {
        if(!LoginStatus.isLogin())
        {
            return false;
        }

        long currentTime = KernelUtil.currentTimeMillis();
        if(currentTime - lastRequestTime < 1000 && lastRequestTime > 0)
        {
            return false;
        }
        if(currentTime  - lastRefreshTime < 300 * 1000 && lastRefreshTime > 0)
        {
            return false;
        }
        return true;
    }

    @Override
    public void onTerminate() {

    }

    /**
     * Zeroing both timestamps disables both throttle checks, so the first refresh after the next
     * login can run at once.
     */
    public void onLogout()
    {
        LogUtils.d(LOG_TAG, "onLogout, reset refresh key time");
        lastRequestTime = 0;
        lastRefreshTime = 0;

    }

    public interface ITicketsCallback
    {
        public void onTicketsBack(String skey , String pskey);
    }

    /**
     * Ticket persistence goes to AccountDB keyed by the account id; saveTickets and deleteTickets
     * do not touch the in-memory fields.
     */
    public void saveTickets(String qqId, A2Ticket ticket) {
        AccountDB.getStorage().updateA2Ticket(qqId, ticket);

    }
    public void deleteTickets(String qqId) {
        AccountDB.getStorage().deleteA2Ticket(qqId);


    }

    public void  saveA2Tickets(String a2Tikets)
    {
        // The notifier is queued to the UI thread; the string itself is kept only in memory and is
        // not persisted.
        ThreadMgr.postToUIThread(new TicketsRefreshNotifier(this));
        this.a2Tickets = a2Tikets;
    }
    
    public String getA2Tickets()
    {
        return  this.a2Tickets;
    }

    // 手机短信登陆时，保存a2tickets
    public void saveMobileA2Tickets(String a2Tikets) {
        // The in-memory copy is set at once, so getMobileA2Tickets returns it even before the
        // delayed write below reaches UserDB.
        this.mobileA2Tickets = a2Tikets;
        int waitTime = 500;
        // MobileTicketWriter runs on a sub thread 500 ms later.
        ThreadMgr.postToSubThread(new MobileTicketWriter(this, a2Tikets), waitTime);
        //notify refresh
        ThreadMgr.postToUIThread(new MobileTicketRefreshNotifier(this));
    }
    /**
     * Falls back to UserDB only while the cached value is null; a null read stays null and is
     * retried on the next call.
     */
    public String getMobileA2Tickets()
    {
        if (mobileA2Tickets == null) {
            mobileA2Tickets = UserDB.readUserValue(MOBILE_TICKET_KEY);
        }

        return  this.mobileA2Tickets;
    }

    public Map<String, byte[]> getPSKeyMap() {
        return psKeyMap;
    }

    /***
     * 保存pskey的列表信息
     * @param ps_Key_map
     */
    public void setPSKeyMap(Map<String, byte[]> ps_Key_map) {
        // Keeps the caller's map reference; the debug log records only whether the lookup key is
        // present.
        this.psKeyMap = ps_Key_map;
        LogUtils.d("ticketsDebug","pskey:"+  (getPSKey() != null ? "set" : "null"));
    }

    /***
     * 保存skey
     * @param skey
     */
    public void setSkey(byte[] skey) {
        this.skey = skey;
        LogUtils.d("ticketsDebug","skey"+  (getSKey() != null ? "set" : "null"));
    }

    public void setA2(byte[] a2) {
        this.a2 = a2;
    }

    public String getSKey() {
        if (null == this.skey)
            return null;
        // Decodes the bytes with the platform default charset.
        return new String(this.skey);
    }
    public byte[] getSkeyByte()
    {
        return skey;
    }
    /**
     * Looks up one fixed domain entry; returns null when the map is null, is empty or lacks that
     * entry.
     */
    public String getPSKey() {
        if (null == this.psKeyMap || this.psKeyMap.isEmpty()) {
            return null;
        }
        byte[] result = psKeyMap.get("fudao.qq.com");
        if (null == result) {
            return null;
        }
        return new String(result);
    }
    public byte[] getPSkeyByte()
    {
        if (null == this.psKeyMap ||this.psKeyMap.isEmpty() ) {
            return null;
        }
        return psKeyMap.get("fudao.qq.com");
    }
    public Map<String, byte[]> getPSKeyList() {
        return this.psKeyMap;
    }

    // 获取a2
    public byte[] getA2Key() {
        // Returns a2 only when the current account's login type is 0; any other type yields null.
        // Expects current account data to exist.
        if (AccountMgr.getInstance().getCurrentAccountData().getLoginType() == 0) {
            if (a2 == null) {
                LogUtils.e(LOG_TAG, "getA2Key is null");
            }

            return a2;
        } else {
            LogUtils.e(LOG_TAG, "getA2Key is null");
            return null;
        }

    }


    /**
     *  wtlogin 刷新ticket
     */

    public void refreshTicketsAsync(final ITicketsCallback callback)
    {
        LogUtils.i(LOG_TAG, "refreshTicketsAsync");
        // When refresh is throttled or a mobile or isWXLogin login is active, the callback still
        // fires, through TicketsCallbackTask posted to the UI thread.
        if(!isRefreshAllowed() || KernelUtil.isWXLogin() || KernelUtil.isMobileLogin()) // wx登录和手机登录没有直接刷新的方法
        {
            LogUtils.i(LOG_TAG, "no need to refresh wtlogin ticket");
            ThreadMgr.postToUIThread(new TicketsCallbackTask(this, callback));

            return;
        }

        // The listener is installed before the request so that its result reaches
        // StWithoutPasswdListener, which wraps the caller's callback.
        wtloginHelper.SetListener(new LoginListener(AppRunTime.getInstance().getApplication(), new StWithoutPasswdListener(this, callback)));
        long lAppidAppid = 1600000712L;
        long lSubAppidAppid = 1600000712L;
        long client_id = 1L;
        LogUtils.i(LOG_TAG, "refreshTicketsAsync:getStWithoutPasswd");
        // Uses the current account id and the signature map from quickLoginParam set in
        // getInstance.
        wtloginHelper.GetStWithoutPasswd(AccountMgr.getInstance().getCurrentAccountData().getAccountId(),lAppidAppid, lSubAppidAppid , client_id ,quickLoginParam.sigMap ,quickLoginParam.userSigInfo );
        // Stamped after the request is issued, so a second call within 1000 ms is rejected by
        // isRefreshAllowed.
        lastRequestTime = KernelUtil.currentTimeMillis();
    }


}
